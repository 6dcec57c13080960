/*
 * Wraps a ListEntryViewModel for branded rows that draw a background image, passing most getters
 * through to it and adding background-specific logic. It picks the image key to use (tile before
 * wallpaper), reports whether that image exists, and works out the background height from the item
 * image aspect, the grid row count and padding dimensions. The list container height is held here
 * but only set by callers, and BrandedImageViewModel treats 0 as not yet measured.
 */
package axis.androidtv.sdk.app.template.pageentry.branded.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.content.listentry.ListItemConfigHelper;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.ImageLoader;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

import java.util.List;
import java.util.Map;

public class BrandedBackgroundViewModel {
    private final ListEntryViewModel listEntryViewModel;
    /**
     * Set by callers through setListContainerHeight and stays 0 until then.
     */
    private int listContainerHeight;

    public BrandedBackgroundViewModel(@NonNull ListEntryViewModel listEntryViewModel) {
        this.listEntryViewModel = listEntryViewModel;
    }

    /**
     * The null check comes first because getImageTypeBackground reads the map without checking it.
     */
    public boolean isBackgroundImageAvailable() {
        return getItemListImages() != null && getItemListImages().containsKey(getImageTypeBackground().toString());
    }

    public PageEntryProperties getPageEntryProperties() {
        return listEntryViewModel.getPageEntryProperties();
    }

    public ListItemConfigHelper getListItemConfigHelper() {
        return listEntryViewModel.getListItemConfigHelper();
    }

    public ImageLoader getImageLoader() {
        return listEntryViewModel.getImageLoader();
    }

    public int getGridItems() {
        return listEntryViewModel.getGridItems();
    }

    /**
     * Height is the item image height for each row times the row count, plus twice the top
     * padding, plus one gutter per row when there is more than one row. For example, image 200, 2
     * rows, padding 20 and gutter 10 give 400 + 40 + 20 = 460. With 1 row the gutter is 0, giving
     * 200 + 40 = 240.
     */
    public int calculateBackgroundImageHeight(Context context) {
        int standardImageHeight = UiUtils.getAspectHeight(listEntryViewModel.getListItemImageType(), listEntryViewModel.getListItemWidth());
        int listPadding = (int) UiUtils.getDimensionRes(context, R.dimen.branded_list_padding_top) * 2;
        int bottomGutterPadding = getGridItems() > 1 ? (int) UiUtils.getDimensionRes(context, R.dimen.grid_horizontal_gutter_size_double_row) : 0;
        return (standardImageHeight * getGridItems()) + listPadding + (bottomGutterPadding * getGridItems());
    }

    public ThemeColor getBackgroundThemeColor() {
        return ThemeUtils.getPrimaryColor(getThemes(), Theme.TypeEnum.BACKGROUND);
    }

    /**
     * Returns TILE when the map has that key and otherwise returns WALLPAPER without checking that
     * it exists. The images map must be non-null here.
     */
    public ImageType getImageTypeBackground() {
        return getItemListImages().containsKey(ImageType.TILE.toString()) ?  ImageType.TILE :  ImageType.WALLPAPER;
    }

    public int getListContainerHeight() {
        return listContainerHeight;
    }

    public void setListContainerHeight(int listContainerHeight) {
        this.listContainerHeight = listContainerHeight;
    }

    public boolean isRowMetadataAvailable() {
        return listEntryViewModel.isRowMetadataAvailable();
    }

    public List<Theme> getThemes() {
        return listEntryViewModel.getThemes();
    }

    public Map<String, String> getItemListImages() {
        return listEntryViewModel.getItemListImages();
    }

    public ListEntryViewModel getListEntryViewModel() {
        return listEntryViewModel;
    }
}
