/*
 * Shows a list item summary with an extra subtitle line that holds the item's event date,
 * formatted with a string resource pattern. It extends the standard list item holder and overrides
 * its setup hooks. Each hook first runs the parent's step and then applies the same colour,
 * visibility or layout treatment to the subtitle. The exception is the overlay layout, which is
 * replaced outright. On each row element bind, the sport view model reads the date from the
 * element, and the subtitle text is set or cleared.
 */
package axis.androidtv.sdk.app.template.pageentry.sports.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.sports.viewmodel.SportItemViewModel;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

public class SportItemSummaryVHWithSubtitle extends ListItemSummaryViewHolder
{
    /**
     * Field initialisers run after the parent constructor returns, so this reads pageActions as
     * the parent left it.
     */
    private SportItemViewModel listItemViewModel = new SportItemViewModel(pageActions);
    protected TextView txtAssetSubtitle;

    public SportItemSummaryVHWithSubtitle(Fragment pageFragment, View itemView, ListItemConfigHelper listItemConfigHelper)
    {
        super(pageFragment, itemView, listItemConfigHelper);
    }

    public SportItemSummaryVHWithSubtitle(Fragment pageFragment, View itemView, ListItemConfigHelper listItemConfigHelper, String presentation)
    {
        super(pageFragment, itemView, listItemConfigHelper, presentation);
    }

    @Override
    protected void registerViewItems()
    {
        // The subtitle is looked up before the parent's registration runs, so the field is already
        // assigned during that call.
        txtAssetSubtitle = itemView.findViewById(R.id.subtitleView);
        super.registerViewItems();
    }

    @Override
    protected void setupHoverColor()
    {
        super.setupHoverColor();
        UiUtils.setTextThemeColor(txtAssetSubtitle, listItemConfigHelper.getHoverColor());
    }

    @Override
    protected void resetTextColor()
    {
        super.resetTextColor();
        PageEntryProperties pageEntryProperties = listItemConfigHelper.getRowProperties();

        // In overlay mode the subtitle sits on the image and is drawn white; otherwise it uses the
        // dedicated subtitle colour.
        if (pageEntryProperties != null && pageEntryProperties.getAssetTitlePosition() == PageEntryProperties.PropertyValue.OVERLAY)
        {
            txtAssetSubtitle.setTextColor(Color.parseColor(UiUtils
                    .getColorResource(itemView.getContext(),
                            R.color.white)));
        }
        else
        {
            txtAssetSubtitle.setTextColor(Color.parseColor(UiUtils
                    .getColorResource(itemView.getContext(),
                            R.color.sub_title_text_color)));
        }
    }

    @Override
    protected void setupLinkColor()
    {
        super.setupLinkColor();
        UiUtils.setTextThemeColor(txtAssetSubtitle, listItemConfigHelper.getLinkColor());
    }

    @Override
    protected void setupAssetTitleOverlay(RelativeLayout.LayoutParams titleParams)
    {
        // The cast requires the subtitle's parent to be a RelativeLayout. The parent overlay setup
        // is not called, so this method alone positions both title and subtitle.
        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) txtAssetSubtitle.getLayoutParams();

        // The subtitle is pinned to the bottom, start and end of the image container. Its BELOW
        // rule is removed so it no longer stacks under the image.
        subtitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_container);
        subtitleParams.addRule(RelativeLayout.ALIGN_START, R.id.img_container);
        subtitleParams.addRule(RelativeLayout.ALIGN_END, R.id.img_container);
        subtitleParams.removeRule(RelativeLayout.BELOW);

        // The dimension is truncated to whole pixels, e.g. 12.75 px becomes 12.
        int paddingValue = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.sports_subtitle_padding);
        subtitleParams.bottomMargin = paddingValue;
        subtitleParams.leftMargin = paddingValue;
        subtitleParams.rightMargin = paddingValue;

        // The title stacks directly above the subtitle, separated by its own bottom margin, with
        // the same side margins.
        titleParams.addRule(RelativeLayout.ABOVE, R.id.subtitleView);
        titleParams.bottomMargin = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.sports_title_overlay_bottom_margin);
        titleParams.leftMargin = paddingValue;
        titleParams.rightMargin = paddingValue;

        txtAssetTitle.setLayoutParams(titleParams);
        txtAssetSubtitle.setLayoutParams(subtitleParams);
        txtAssetSubtitle.setTextColor(Color.parseColor(UiUtils.getColorResource(itemView.getContext(), R.color.white)));
        txtAssetTitle.setTextColor(Color.parseColor(UiUtils.getColorResource(itemView.getContext(), R.color.white)));
        imageContainer.getGradientView()
                .setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupAssetTitleNone()
    {
        super.setupAssetTitleNone();
        // In the no-title mode the subtitle is hidden as well, so no date shows without a title.
        txtAssetSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void setupRowElement()
    {
        super.setupRowElement();

        // The view model must receive the current row element before its event date is read.
        listItemViewModel.setListItemRowElement(listItemRowElement);

        // No date means the subtitle text is cleared, so a recycled holder does not keep the text it
        // had before.
        if (listItemViewModel.getEventDate() != null)
        {
            populateSubtitle(R.string.sports_date_format1, listItemViewModel.getEventDate());
        }
        else
        {
            txtAssetSubtitle.setText(null);
        }
    }

    private void populateSubtitle(int sportDateFormatStringResId, DateTime dateTime)
    {
        // A null date leaves the subtitle unchanged; setupRowElement already clears it in that
        // case.
        if (dateTime == null) return;

        // The pattern comes from the given string resource. The Joda DateTime is converted to a
        // java.util.Date because SimpleDateFormat only formats that type.
        SimpleDateFormat simpleDateFormat = listItemViewModel.getSimpleDateFormat(itemView.getContext(), sportDateFormatStringResId);

        txtAssetSubtitle.setText(simpleDateFormat.format(dateTime.toDate()));
    }
}
