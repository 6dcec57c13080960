/*
 * Backs an H5 hero that shows the list entry's items together with a separately configured
 * thumbnail strip. setupThumbnailConfigHelper must run before getThumbnailConfigHelper is used,
 * because the thumbnail helper field is only assigned there. The hero's image type and layout size
 * depend on how many items the list really holds. Clicks on thumbnails are routed to onItemClick,
 * which navigates and then records analytics.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewmodel;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.ItemSummary;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.segment.AnalyticsUtils;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class H5ViewModel {

    private final ListEntryViewModel listEntryViewModel;
    /**
     * Stays null until setupThumbnailConfigHelper is called.
     */
    private ListItemConfigHelper thumbnailConfigHelper;

    public H5ViewModel(ListEntryViewModel listEntryViewModel) {
        this.listEntryViewModel = listEntryViewModel;
    }

    public void setupThumbnailConfigHelper(Context context) {
        thumbnailConfigHelper = new ListItemConfigHelper(R.layout.list_item, ImageType.WALLPAPER,
                UiUtils.getIntegerRes(context, R.integer.column_count_h5));
        // The item width is derived from the shared grid margin, column and gutter resources,
        // using the H5 column count stored in the helper just above.
        int calculatedItemWidth = UiUtils.getCalculatedItemWidth(context, R.dimen.grid_offset_margin_size, R.integer.num_of_grid_columns,
                R.dimen.grid_gutter_size, thumbnailConfigHelper.getItemColumns());
        thumbnailConfigHelper.setCalculatedItemWidth(calculatedItemWidth);
        // A method reference, so every thumbnail click ends up in onItemClick with the clicked
        // item and its context.
        thumbnailConfigHelper.setItemClickListener(this::onItemClick);
    }

    public void onItemClick(@NonNull ItemSummary itemSummary, Context context) {
        // Navigation comes first, using the item's path with the false flag, and the banner click
        // is tracked afterwards.
        listEntryViewModel.getPageActions().changePageWithExternal(context, itemSummary.getPath(), false);
        AnalyticsUtils.clickBannerTrack(context, itemSummary, listEntryViewModel.getAccountActions());
    }

    public ListEntryViewModel getListEntryViewModel() {
        return listEntryViewModel;
    }

    public int getItemSize() {
        return listEntryViewModel.getActualListSize();
    }

    public ListItemConfigHelper getListItemConfigHelper() {
        // This is the list entry's own helper for the main items, not the thumbnail helper built
        // in setupThumbnailConfigHelper.
        return listEntryViewModel.getListItemConfigHelper();
    }

    public ListItemConfigHelper getThumbnailConfigHelper() {
        return thumbnailConfigHelper;
    }

    /**
     * The width is the full screen width and the height follows getImageType's aspect ratio,
     * centered horizontally: one item gives the wide 3x1 hero shape, anything else gives wallpaper
     * proportions.
     */
    public RelativeLayout.LayoutParams getLayoutParam(Context context) {
        int width = UiUtils.getScreenWidth(context);
        int height = UiUtils.getAspectHeight(getImageType(), width);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return rlp;
    }

    public ImageType getImageType() {
        ImageType currentImageType = ImageType.WALLPAPER;
        // Only a list of exactly one item switches to HERO_3_X_1. Lists of zero items or of two or
        // more keep WALLPAPER.
        if (getItemSize() == 1) {
            currentImageType = ImageType.HERO_3_X_1;
        }
        return currentImageType;
    }
}
