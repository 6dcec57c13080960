/*
 * Displays one tile in a list rail whose config helper decides edit mode, item type and click
 * handling. Setup shows the edit icon in edit mode, sends clicks to the helper's listener, and
 * calls an optional callback with the item's custom id. updateSubtitle then applies watch and
 * rental data to the subtitle, play icon, gradient and progress bar. Each cast assumes
 * listItemConfigHelper is a MyListRowItemConfigHelper; any other helper type fails with
 * ClassCastException.
 */
package axis.androidtv.sdk.app.template.pageentry.account.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.content.listentry.ListItemType;
import axis.android.sdk.client.util.objects.functional.Action2;
import axis.android.sdk.service.model.Watched;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.nmaf.model.TvodEndDateTime;
import axis.androidtv.sdk.app.template.pageentry.account.MyListRowItemConfigHelper;
import axis.androidtv.sdk.app.template.pageentry.account.MyRentalItemsHelper;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

public class MyListRowItemSummaryViewHolder extends ListItemSummaryViewHolder {

    private Action2<MyListRowItemSummaryViewHolder, String> setupRowElementCallBack;

    @BindView(R.id.item_subtitle)
    TextView subTitleTxt;

    @BindView(R.id.edit_image)
    ImageView editImageView;

    @BindView(R.id.play_icon)
    ImageView playIcon;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.gradient_view)
    View gradientView;

    /**
     * Formats the last-watched date as the day without a leading zero, the short month name and a
     * four-digit year, in the device's default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");


    public MyListRowItemSummaryViewHolder(Fragment parentFragment, View itemView, ListItemConfigHelper listItemConfigHelper) {
        super(parentFragment, itemView, listItemConfigHelper);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void setupRowElement() {
        super.setupRowElement();
        editImageView.setVisibility(((MyListRowItemConfigHelper) listItemConfigHelper).isEdit() ? View.VISIBLE : View.GONE);
        // The listener receives the item summary, the context and the holder's position, and
        // decides what the click does.
        itemView.setOnClickListener(v -> ((MyListRowItemConfigHelper) listItemConfigHelper).getMyListItemClickListen().call(listItemRowElement.getItemSummary(), itemView.getContext(), getPosition()));
        if (setupRowElementCallBack != null) {
            setupRowElementCallBack.call(this, listItemRowElement.getItemSummary().getCustomId());
        }
    }


    /**
     * Returns a string resource that takes a formatted date for WATCHED items. Every other type
     * gets 0, which updateSubtitle treats as "no watched subtitle".
     */
    private int getString(ListItemConfigHelper listItemConfigHelper) {
        ListItemType listItemType = ((MyListRowItemConfigHelper) listItemConfigHelper).getItemType();
        if (listItemType == ListItemType.WATCHED) {
            return R.string.static_page_watched_sub_title;
        }
        return 0;
    }

    public void setSetupRowElementCallBack(Action2<MyListRowItemSummaryViewHolder, String> setupRowElementCallBack) {
        this.setupRowElementCallBack = setupRowElementCallBack;
    }

    public void updateSubtitle(TvodEndDateTime tvodEndDateTime, Watched watched) {
        String subTitle = null;
        int stringRes = getString(listItemConfigHelper);
        if (watched != null && stringRes > 0) {
            // This branch needs watched to carry a last-watched date; that date fills the
            // resource's format argument.
            subTitle = itemView.getResources().getString(stringRes, simpleDateFormat.format(watched.getLastWatchedDate().toDate()));
            subTitleTxt.setTextColor(itemView.getResources().getColor(R.color.sub_title_text_color));
        }
        ListItemType listItemType = ((MyListRowItemConfigHelper) listItemConfigHelper).getItemType();
        // The play icon appears only for entitled LIBRARY or CONTINUEWATCHING items. It is hidden
        // in every other case, so a reused holder never keeps it.
        if ((listItemType == ListItemType.LIBRARY || listItemType == ListItemType.CONTINUEWATCHING) &&
                EntitlementUtils.getInstance().hasEntitlement(listItemRowElement.getItemSummary())) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        // Rental end text replaces any watched-date subtitle set above and switches the text
        // color.
        if (tvodEndDateTime != null) {
            subTitle = MyRentalItemsHelper.formatEndDateTime(itemView.getContext(),
                    MyRentalItemsHelper.getAvailableEndDate(tvodEndDateTime),
                    MyRentalItemsHelper.isPartialWatchedByEndDate(tvodEndDateTime) ?
                            R.string.rent_rail_end_date_watched_partially_watched :
                            R.string.rent_rail_end_date_not_watched);
            subTitleTxt.setTextColor(itemView.getResources().getColor(R.color.btn_tint));
            gradientView.setVisibility(View.VISIBLE);
            // The progress bar needs both a LIBRARY item and partial watching. For example,
            // duration 5400 with position 2700 shows half, and a null duration sets a max of 0.
            if (listItemType == ListItemType.LIBRARY && MyRentalItemsHelper.isPartialWatched(watched)) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(listItemRowElement.getItemSummary().getDuration() == null ? 0 : listItemRowElement.getItemSummary().getDuration().intValue());
                progressBar.setProgress(watched.getPosition().intValue());
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Without rental data, both the gradient and the progress bar are hidden, whatever the
            // watch state.
            gradientView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        subTitleTxt.setText(subTitle);
        // A null or empty subtitle collapses the view; for example, a LIBRARY item with no rental
        // data gets none.
        subTitleTxt.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);


    }

}
