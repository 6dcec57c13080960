/*
 * Renders one channel tile in an EPG row. When a schedule list is supplied, it looks for the
 * programme airing now. If one is found, it shows that programme's title, a start and end time
 * subtitle, elapsed progress, images and badge. Otherwise it falls back to the channel's own title
 * and images and hides the subtitle and progress. The play icon is then shown only for an
 * authorized, entitled account. The itemSchedule field carries the live programme from
 * setLiveScheduleEpg into setupSchedule and setupEpgItemProgress, so those two must run after it
 * is assigned.
 */
package axis.androidtv.sdk.app.template.pageentry.epg.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.StringUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemSchedule;
import axis.android.sdk.service.model.ItemScheduleList;
import axis.android.sdk.service.model.ItemSummary;
import axis.android.sdk.service.model.ItemSummaryShort;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.standard.viewholder.ListItemSummaryViewHolder;
import axis.androidtv.sdk.app.utils.EntitlementUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class LinearChannelItemViewHolder extends ListItemSummaryViewHolder {

    /**
     * A 24-hour hours:minutes pattern, used for both the start and the end time.
     */
    private static final String EXPIRY_DATE_FORMAT = "HH:mm";

    /**
     * Assigned only by setLiveScheduleEpg; the fallback path leaves whatever value a previous bind
     * stored.
     */
    private ItemSchedule itemSchedule;
    protected ProgressBar progressBar;
    protected TextView txtAssetSubtitle;
    protected AppCompatImageButton playIcon;

    public LinearChannelItemViewHolder(Fragment fragment, View itemView,
                                       ListItemConfigHelper listItemConfigHelper,
                                       String customLink) {
        super(fragment, itemView, listItemConfigHelper, customLink);

    }

    @Override
    protected void registerViewItems() {
        // The styling hooks overridden below use txtAssetSubtitle without null checks, so it must
        // be found here.
        txtAssetSubtitle = itemView.findViewById(R.id.subtitleView);
        progressBar = itemView.findViewById(R.id.progressBar);
        playIcon = itemView.findViewById(R.id.play_icon);
        super.registerViewItems();
    }

    @Override
    protected void setupHoverColor() {
        super.setupHoverColor();
        // The hover color is extended from the base views to the subtitle.
        UiUtils.setTextThemeColor(txtAssetSubtitle, listItemConfigHelper.getHoverColor());
    }

    @Override
    protected void resetTextColor() {
        super.resetTextColor();

        PageEntryProperties rowProperties = listItemConfigHelper.getRowProperties();
        // With the title overlaid on the image the subtitle is white; otherwise, including when
        // row properties are null, it uses sub_title_text_color.
        if (rowProperties != null &&
                rowProperties.getAssetTitlePosition() == PageEntryProperties.PropertyValue.OVERLAY) {
            txtAssetSubtitle.setTextColor(Color.parseColor(UiUtils.getColorResource(itemView.getContext(),
                    R.color.white)));
        } else {
            txtAssetSubtitle.setTextColor(Color.parseColor(UiUtils.getColorResource(itemView.getContext(),
                    R.color.sub_title_text_color)));
        }
    }

    @Override
    protected void setupLinkColor() {
        super.setupLinkColor();
        UiUtils.setTextThemeColor(txtAssetSubtitle, listItemConfigHelper.getLinkColor());
    }

    @Override
    protected void setupAssetTitleOverlay(RelativeLayout.LayoutParams params) {
        // This replaces the base overlay layout instead of calling it. The subtitle is pinned to
        // the bottom of the image container with equal side and bottom padding, and the title is
        // stacked above it. Both are white over a visible gradient.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtAssetSubtitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_container);
        layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.img_container);
        layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.img_container);
        // Drops any BELOW rule so the subtitle is placed only by the bottom, start and end
        // alignment rules.
        layoutParams.removeRule(RelativeLayout.BELOW);

        int sportsPadding = (int) UiUtils.getDimensionRes(itemView.getContext(), R.dimen.sports_subtitle_padding);

        layoutParams.bottomMargin = sportsPadding;
        layoutParams.leftMargin = sportsPadding;
        layoutParams.rightMargin = sportsPadding;

        // The title is positioned relative to the subtitle view, so the subtitle's own rules set
        // where the pair sits.
        params.addRule(RelativeLayout.ABOVE, R.id.subtitleView);
        params.bottomMargin = (int) UiUtils.getDimensionRes(itemView.getContext(),
                R.dimen.sports_title_overlay_bottom_margin);
        params.leftMargin = sportsPadding;
        params.rightMargin = sportsPadding;


        txtAssetTitle.setLayoutParams(params);
        txtAssetSubtitle.setLayoutParams(layoutParams);
        txtAssetSubtitle.setTextColor(Color.parseColor(UiUtils.getColorResource(itemView.getContext(), R.color.white)));
        txtAssetTitle.setTextColor(Color.parseColor(UiUtils.getColorResource(itemView.getContext(), R.color.white)));
        imageContainer.getGradientView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupAssetTitleNone() {
        super.setupAssetTitleNone();
        txtAssetSubtitle.setVisibility(View.GONE);
    }

    @Override
    protected void setupItemSchedule(ItemScheduleList itemScheduleList) {
        super.setupItemSchedule(itemScheduleList);

        // The first schedule that is live right now decides which branch runs.
        ItemSchedule itemSchedule = getLiveScheduleEpg();
        if(itemSchedule != null){
            setLiveScheduleEpg(itemSchedule);
            showBadge(itemSchedule);
        } else {
            setEpgFallback();
        }
        // The play icon is evaluated on both branches, whether or not a live programme was found.
        showPlayIcon();
    }

    private void showBadge(ItemSchedule itemSchedule){
        // The badge comes from the live programme; it is hidden when the programme has no item or
        // an empty badge. The fallback path does not touch the badge.
        if(itemSchedule.getItem() == null || StringUtils.isNullOrEmpty(itemSchedule.getItem().getBadge())){
            txtAssetBadge.setVisibility(View.GONE);
            return;
        }

        txtAssetBadge.setVisibility(View.VISIBLE);
        txtAssetBadge.setText(itemSchedule.getItem().getBadge());
    }

    private void showPlayIcon() {
        if (accountActions != null && accountActions.isAuthorized() &&
                EntitlementUtils.getInstance().hasChannelEntitlement(listItemRowElement.getItemSummary().getCustomId())) {
            playIcon.setVisibility(View.VISIBLE);
            return;
        }

        playIcon.setVisibility(View.INVISIBLE);
    }

    private void setLiveScheduleEpg(ItemSchedule itemSchedule) {
        this.itemSchedule = itemSchedule;
        ItemSummaryShort itemSummary = this.itemSchedule.getItem();

        setupSchedule();
        // The tile shows the programme title, not the channel title, while something is live.
        txtAssetTitle.setText(itemSummary.getTitle());
        setupEpgItemProgress();
        setEpgImages(itemSummary.getImages());
    }

    private void setupEpgItemProgress() {
        Integer duration = this.itemSchedule.getItem().getDuration();
        DateTime startDate = this.itemSchedule.getStartDate();
        if (duration != null) {
            // Elapsed time is measured in whole seconds from the programme start, and duration is
            // treated in the same unit.
            long timeDiffSeconds = TimeUnit.MILLISECONDS.toSeconds(DateTime.now().getMillis() - startDate.getMillis());
            // The cast binds before the multiplication, so this is integer math. For example, 1800
            // seconds elapsed of a 3600 duration gives 1800 * 100 / 3600 = 50.
            progressBar.setProgress((int) timeDiffSeconds * 100 / duration);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setupSchedule() {
        DateTime startDate = this.itemSchedule.getStartDate();
        DateTime endDate = this.itemSchedule.getEndDate();
        txtAssetSubtitle.setVisibility(View.VISIBLE);

        // A new formatter on each call uses the device locale and default time zone, so UTC-based
        // schedule times display as local clock times.
        SimpleDateFormat dateFormat = new SimpleDateFormat(EXPIRY_DATE_FORMAT, Locale.getDefault());
        String startDateString = dateFormat.format(startDate.toDate());
        String endDateString = dateFormat.format(endDate.toDate());
        // Both times fill the txt_schedule string as format arguments.
        txtAssetSubtitle.setText(itemView.getResources().getString(R.string.txt_schedule, startDateString, endDateString));
    }

    private void setEpgFallback() {
        // The fallback uses the channel's summary from the row element, not any schedule data.
        ItemSummary itemSummary = listItemRowElement.getItemSummary();
        txtAssetTitle.setText(itemSummary.getTitle());
        setEpgImages(itemSummary.getImages());
        txtAssetSubtitle.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void setEpgImages(Map<String, String> images) {
        // Missing or empty images return early, leaving both the image type and the current image
        // as they were.
        if (images == null || images.isEmpty()) {
            return;
        }
        // The image type is set on the config helper shared by every holder of this adapter, just
        // before loading.
        listItemConfigHelper.setImageType(ImageType.TILE);
        loadImage(images);
    }

    private ItemSchedule getLiveScheduleEpg() {
        // A null, missing or empty schedule list yields no live programme, which sends
        // setupItemSchedule to the fallback.
        if (itemScheduleList == null || itemScheduleList.getSchedules() == null || itemScheduleList.getSchedules().isEmpty())
            return null;

        // Schedules are scanned in list order, so if several overlap now, the earliest one listed
        // wins.
        for (ItemSchedule itemSchedule : itemScheduleList.getSchedules()) {
            if (isEpgItemScheduleLive(itemSchedule)) return itemSchedule;
        }

        return null;
    }

    private boolean isEpgItemScheduleLive(ItemSchedule itemSchedule) {
        DateTime startDate = itemSchedule.getStartDate();
        DateTime endDate = itemSchedule.getEndDate();
        // Live means start <= now < end. A 10:00 to 11:00 programme counts at 10:00 and at
        // 10:59:59, but not at 11:00.
        return (startDate.isBeforeNow() || startDate.isEqualNow()) && endDate.isAfterNow();
    }
}
