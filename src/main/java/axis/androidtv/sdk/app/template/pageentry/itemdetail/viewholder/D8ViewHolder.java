/*
 * Row holder for a horizontal list of credits on an item-detail page. When the CreditsViewModel
 * reports a valid row, the constructor inflates the row layout and sets up the title and the
 * horizontal RecyclerView. bindPageEntry then calls populate, which attaches a
 * D8ListRowItemAdapter once and refreshes the title. Credit clicks are tracked for analytics and
 * then passed to the view model to open the credit.
 */
package axis.androidtv.sdk.app.template.pageentry.itemdetail.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.BaseListEntryViewHolder;
import axis.androidtv.sdk.app.template.pageentry.base.viewholder.PageEntrySetup;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.adapter.D8ListRowItemAdapter;
import axis.androidtv.sdk.app.template.pageentry.itemdetail.viewmodel.CreditsViewModel;

public class D8ViewHolder extends BaseListEntryViewHolder
        implements PageEntrySetup<CreditsViewModel> {

    /**
     * Number of items the horizontal layout manager prefetches when the list first comes into
     * view.
     */
    private static final int INITIAL_PREFETCH_COUNT = 6;
    private final CreditsViewModel creditsViewModel;
    private TextView rowListTitle;
    private final int listItemRes;
    private D8ListRowItemAdapter listRowItemAdapter;

    public D8ViewHolder(View itemView,
                        CreditsViewModel creditsViewModel,
                        @LayoutRes int rowResourceId,
                        @LayoutRes int listItemRes) {
        super(itemView, rowResourceId);
        this.creditsViewModel = creditsViewModel;
        this.listItemRes = listItemRes;
        // Runs from the constructor, so the view model must already answer isRowEntryValid and
        // getTextColor at this point.
        registerViewItems();
    }

    @Override
    protected void setupRowLayout() {
        rowListTitle = itemView.findViewById(R.id.txt_list_title);
        // Without a view-model text colour the title keeps its layout colour.
        if (creditsViewModel.getTextColor() != null) {
            UiUtils.setTextThemeColor(rowListTitle, creditsViewModel.getTextColor());
        }
    }

    @Override
    protected void setupListView() {
        listEntryView = itemView.findViewById(R.id.list_view_horizontal);
        listEntryView.setHasFixedSize(true);
        listEntryView.setTag(itemView.getContext().getResources().getString(R.string.key_dh_view_holder_tag));

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(INITIAL_PREFETCH_COUNT);
        listEntryView.setLayoutManager(layoutManager);
    }

    @Override
    public void registerViewItems() {
        // An invalid row skips inflation, which leaves listEntryView and rowListTitle unset;
        // populate repeats the same check, so it never touches them in that case.
        if (validateRowEntry()) {
            addView(rowResourceId);
            setupLayout();
        }
    }

    @Override
    protected boolean validateRowEntry() {
        return creditsViewModel.isRowEntryValid();
    }

    @Override
    public void bindPageEntry(Fragment fragment) {
        super.bindPageEntry(fragment);
        populate();
    }

    @Override
    public void populate() {
        if (validateRowEntry()) {
            // The adapter is created only on the first populate; later binds keep the existing
            // adapter and only refresh the title.
            if (listEntryView.getAdapter() == null) {
                listRowItemAdapter = new D8ListRowItemAdapter(creditsViewModel,
                        listItemRes,
                        creditsViewModel.getLinkColor(), creditsViewModel.getHoverColor());

                listRowItemAdapter.setOnCreditClickListener(onCreditClickListener);
                listEntryView.setAdapter(listRowItemAdapter);
            }

            UiUtils.setTextWithVisibility(rowListTitle, creditsViewModel.getRowTitle(), true);
        }
    }

    @Override
    public void initialise(CreditsViewModel viewModel) {

    }

    /**
     * handle click on a credit: track it and open the credit
     */
    private Action1<String> onCreditClickListener = new Action1<String>() {
        @Override
        public void call(String creditId) {
            // Tracking runs before navigation and uses the item detail and account actions taken
            // from the view model.
            AnalyticsUtils.clickCastCrewTrack(itemView.getContext(),
                    creditsViewModel.getItemDetail(),
                    creditsViewModel.getItemDetailViewModel().getAccountActions());

            creditsViewModel.onItemClick(itemView.getContext(), creditId);
        }
    };

    @Override
    public void unbind() {

    }
}
