/*
 * Backs an image hero whose width can be the full screen, the content area, or a percentage of the
 * content area. The hero width and height are cached in fields. The calls must come in this order:
 * setContentMargin, then calculateImgHeroWidth, then getCalculatedImgHeroHeight, because each step
 * reads the value the previous one stored. Layout settings fall back to defaults when the entry
 * properties leave them unset, and link opening is passed on to the wrapped ImageEntryViewModel.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewmodel;

import android.content.Context;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.androidtv.sdk.app.template.pageentry.ImageEntryViewModel;

import java.util.Map;

public class H9ViewModel {
        private final ImageEntryViewModel imageEntryViewModel;
        /**
         * Written by calculateImgHeroWidth or setImgHeroWidth, and read when the height is
         * calculated. It stays 0 until one of them runs.
         */
        private int imgHeroWidth;
        private int imgHeroHeight;
        /**
         * Margin in pixels taken off each side in the CONTENT_WIDTH and WIDTH_PERCENTAGE modes. It
         * must be set before the width is calculated.
         */
        private int contentMargin;

    public H9ViewModel(ImageEntryViewModel imageEntryViewModel) {
        this.imageEntryViewModel = imageEntryViewModel;
    }

    public String getLink() {
        return getPageEntryProperties().getLink();
    }

    public String getImageText() {
        return getPageEntryProperties().getImageText();
    }

    public PageEntryProperties getPageEntryProperties() {
        return imageEntryViewModel.getPageEntryProperties();
    }

    public void openPage(Context mContext) {
        imageEntryViewModel.openPage(mContext, getLink());
    }

    public Map<String, String> getImages() {
        return imageEntryViewModel.getImages();
    }

    public ImageType getImageType() {
        return imageEntryViewModel.getImageType();
    }

    public PageEntryProperties.PropertyValue getImageWidth() {
        PageEntryProperties.PropertyValue propertyValue = getPageEntryProperties().getImageWidth();
        // An entry without an image width setting is treated as FULL_WIDTH, so the switch in
        // getDynamicImageWidth always receives a value.
        return propertyValue == null ? PageEntryProperties.PropertyValue.FULL_WIDTH : propertyValue;
    }

    public int getDynamicImageWidth(Context context) {
        int heroWidth;
        // Example with a 1920 px screen and a 60 px content margin: FULL_WIDTH gives 1920,
        // CONTENT_WIDTH gives 1800, and WIDTH_PERCENTAGE at 50 gives (1800 * 0.5) = 900.
        switch (getImageWidth()) {
            case FULL_WIDTH:
                heroWidth = UiUtils.getScreenWidth(context);
                break;
            case CONTENT_WIDTH:
                heroWidth = UiUtils.getScreenWidth(context) - (contentMargin * 2);
                break;
            case WIDTH_PERCENTAGE:
                double widthPercentage = getWidthPercentage();
                // A percentage of exactly 0 yields a zero width. Other results are truncated by
                // the int cast.
                heroWidth = widthPercentage != 0 ?
                        (int) (((UiUtils.getScreenWidth(context) - (contentMargin * 2)) * (widthPercentage / 100))) : 0;
                break;
            default:
                // Any other property value falls back to the full screen width.
                heroWidth = UiUtils.getScreenWidth(context);
        }
        return heroWidth;
    }

    public PageEntryProperties.PropertyValue getImgHorizontalAlignment() {
        PageEntryProperties.PropertyValue value = getPageEntryProperties().getImageHorizontalAlignment();
        // When unset, the image is centered horizontally.
        return value == null ? PageEntryProperties.PropertyValue.CENTER : value;
    }

    public PageEntryProperties.PropertyValue getTextVerticalAlignment() {
        PageEntryProperties.PropertyValue value = getPageEntryProperties().getTextVerticalAlignment();
        // When unset, the text sits at the bottom.
        return value == null ? PageEntryProperties.PropertyValue.BOTTOM : value;
    }

    public PageEntryProperties.PropertyValue getTextHorizontalAlignment() {
        PageEntryProperties.PropertyValue value = getPageEntryProperties().getTextHorizontalAlignment();
        return value == null ? PageEntryProperties.PropertyValue.LEFT : value;
    }

    public ColorProperty getTextColorProperty() {
        return getPageEntryProperties().getColorProperty("textColor");
    }

    public double getWidthPercentage() {
        Double width = getPageEntryProperties().getWidthPercentage();
        // An unset percentage counts as 100, so WIDTH_PERCENTAGE with no value gives the same
        // width as CONTENT_WIDTH.
        return width != null ? width : 100;
    }

    public void calculateImgHeroWidth(Context context) {
        imgHeroWidth = getDynamicImageWidth(context);
    }

    /**
     * Recomputes the height from the cached width on each call and stores it, so getImgHeroHeight
     * only returns a value once this has run.
     */
    public int getCalculatedImgHeroHeight(){
        imgHeroHeight = getImage().calculateHeight(imgHeroWidth);
        return imgHeroHeight;
    }

    public Image getImage() {
        return imageEntryViewModel.getImage();
    }

    public int getImgHeroWidth() {
        return imgHeroWidth;
    }

    public void setImgHeroWidth(int imgHeroWidth) {
        this.imgHeroWidth = imgHeroWidth;
    }

    public int getImgHeroHeight() {
        // Returns the last stored value without recalculating it.
        return imgHeroHeight;
    }

    public void setImgHeroHeight(int imgHeroHeight) {
        this.imgHeroHeight = imgHeroHeight;
    }

    public int getContentMargin() {
        return contentMargin;
    }

    public void setContentMargin(int contentMargin) {
        this.contentMargin = contentMargin;
    }
}
