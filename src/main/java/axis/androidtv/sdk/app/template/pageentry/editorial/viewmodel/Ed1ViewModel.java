/*
 * Gives an image editorial row a narrower view over an ImageEntryViewModel. Almost every call is
 * forwarded to that wrapped model, or to its page entry properties or page themes. Row padding is
 * the only value stored here; it is set and read back without further use in this file. Text, link
 * and hover colours are looked up on each call from the wrapped model's page themes.
 */
package axis.androidtv.sdk.app.template.pageentry.editorial.viewmodel;

import android.content.Context;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.pageentry.ImageEntryViewModel;

import java.util.Map;

/**
 * Holds no image data of its own, so results depend on the ImageEntryViewModel passed at
 * construction.
 */
public class Ed1ViewModel {

    private final ImageEntryViewModel imageEntryViewModel;
    /**
     * Starts at 0 until setRowPadding is called.
     */
    private int rowPadding;

    public Ed1ViewModel(ImageEntryViewModel imageEntryViewModel) {
        this.imageEntryViewModel = imageEntryViewModel;
    }

    public String getLink() {
        return getPageEntryProperties().getLink();
    }

    public PageEntryProperties getPageEntryProperties() {
        return imageEntryViewModel.getPageEntryProperties();
    }

    public void openPage(Context context) {
        // Opens the page at the link from this entry's properties, so the target is fixed by
        // getLink.
        imageEntryViewModel.openPage(context, getLink());
    }

    public Map<String, String> getImages() {
        return imageEntryViewModel.getImages();
    }

    public ImageType getImageType() {
        return imageEntryViewModel.getImageType();
    }

    public boolean isCustomPropertiesAvailable() {
        return imageEntryViewModel.isCustomPropertiesAvailable();
    }

    public PageEntryProperties.PropertyValue getImgHorizontalAlignment() {
        // The image alignment is the wrapped model's content alignment. No image-specific property
        // is read.
        return imageEntryViewModel.getContentHorizontalAlignment();
    }

    public PageEntryProperties.PropertyValue getVerticalSpacing() {
        return imageEntryViewModel.getContentVerticalSpacing();
    }

    public ThemeColor getTextColor() {
        // Picks the primary colour of the TEXT theme type among the page's themes.
        return ThemeUtils.getPrimaryColor(imageEntryViewModel.getPage().getThemes(), Theme.TypeEnum.TEXT);
    }

    public ThemeColor getLinkColor() {
        // Searches the page's custom theme colours for the one named "Link". getHoverColor does
        // the same with "Hover".
        return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(imageEntryViewModel.getPage().getThemes()),
                "Link");
    }

    public ThemeColor getHoverColor() {
        return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(imageEntryViewModel.getPage().getThemes()),
                "Hover");
    }

    private Image getImage() {
        return imageEntryViewModel.getImage();
    }

    public String getRowTitle() {
        return imageEntryViewModel.getRowTitle();
    }

    public String getRowCustomTagLine() {
        return imageEntryViewModel.getRowCustomTagLine();
    }

    public String getCaption() {
        return getPageEntryProperties().getCaption();
    }

    public int getRowPadding() {
        return rowPadding;
    }

    public void setRowPadding(int rowPadding) {
        this.rowPadding = rowPadding;
    }

    public void setContentMargin(int contentMargin) {
        imageEntryViewModel.setContentMargin(contentMargin);
    }

    public PageEntryProperties.PropertyValue getImageWidth() {
        // Returns the width property value, while getWidthPercentage returns the percentage form
        // held by the wrapped model.
        return imageEntryViewModel.getWidthProperty();
    }

    public Double getWidthPercentage() {
        return imageEntryViewModel.getWidthPercentage();
    }

    public int getContentMargin() {
        return imageEntryViewModel.getContentMargin();
    }

    public void initDimensions(Context context) {
        imageEntryViewModel.initDimensions(context);
    }

    public Integer getImgWidth() {
        return imageEntryViewModel.getWidth();
    }

    public Integer getImgHeight() {
        return imageEntryViewModel.getHeight();
    }
}
