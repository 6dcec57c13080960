/*
 * Exposes an item list's title, tagline, description and images, plus page theme colours and
 * layout properties, for a list detail header. The constructor checks that the item list exists,
 * so every getter that reads the item list can dereference it directly. Image lookups all go
 * through one availability check keyed by image type, and each alignment getter substitutes a
 * default when the page entry leaves that property unset.
 */
package axis.androidtv.sdk.app.template.pageentry.listdetail.viewmodel;

import androidx.annotation.NonNull;

import axis.android.sdk.client.ui.pageentry.ColorProperty;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.ThemeUtils;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.android.sdk.service.model.Theme;
import axis.android.sdk.service.model.ThemeColor;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BaseItemListViewModel;

import java.util.Map;

/**
 * ViewModel for list detail info pageEntry
 */
public class ListHeaderViewModel extends BaseItemListViewModel {

    /**
     * @param page  the page uses the view model
     * @param pageEntry item list based on
     */
    public ListHeaderViewModel(@NonNull Page page,
                               @NonNull PageEntry pageEntry) {
        // The third base argument is passed as null. init() runs right after the base constructor,
        // so a missing item list fails while the object is being built rather than later in a
        // getter.
        super(page, pageEntry, null);
        init();
    }

    @Override
    public void init() {
        // The getters below call getItemList() without a null check, so they rely on this guard.
        if (getItemList() == null) {
            throw new IllegalStateException("ItemList should not be null");
        }
    }

    public Image getBrandedTitleImage() {
        return new Image(getBrandedTitleImageType(), getBrandedTitlePath());
    }

    public Image getChannelLogoImage() {
        return new Image(getChannelLogoImageType(), getChannelLogoPath());
    }

    public ImageType getHeroBgImageType() {
        return ImageType.WALLPAPER;
    }

    public ImageType getBrandedTitleImageType() {
        return ImageType.BRAND;
    }

    public ImageType getChannelLogoImageType() {
        return ImageType.LOGO;
    }

    public String getBrandedTitlePath() {
        return getImagePath(getBrandedTitleImageType());
    }

    public String getChannelLogoPath() {
        return getImagePath(getChannelLogoImageType());
    }

    /**
     * The image map is keyed by the enum's toString(). The method returns null instead of a path
     * when the availability check fails, so Image objects built from it may carry a null path.
     */
    public String getImagePath(@NonNull ImageType imageType) {
        return isImageAvailable(imageType) ? getImages().get(imageType.toString()) : null;
    }
    /**
     * Unlike the brand and logo checks, this one short-circuits to false when the image map itself
     * is null, before UiUtils is consulted.
     */
    public boolean isHeaderHeroBgAvailable() {
        return getImages() != null && isImageAvailable(getHeroBgImageType());
    }

    public boolean isBrandedTitleAvailable() {
        return isImageAvailable(getBrandedTitleImageType());
    }

    public boolean isChannelLogoAvailable() {
        return isImageAvailable(getChannelLogoImageType());
    }

    public boolean isImageAvailable(@NonNull ImageType imageType) {
        return UiUtils.isImageAvailable(imageType, getImages());
    }

    @Override
    public String getTitle() {
        return getItemList().getTitle();
    }

    @Override
    public String getTagLine() {
        return getItemList().getTagline();
    }

    public String getDescription() {
        return getItemList().getDescription();
    }

    public Map<String, String> getImages() {
        return getItemList().getImages();
    }

    /**
     * The primary colour of the page's TEXT theme is used as the header text colour.
     */
    public ThemeColor getTextColor() {
        return ThemeUtils.getPrimaryColor(getPage().getThemes(), Theme.TypeEnum.TEXT);
    }

    /**
     * Hover and link colours are looked up by the names "Hover" and "Link" among the page's custom
     * theme colours.
     */
    public ThemeColor getHoverColor() {
        return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(getPage().getThemes()), "Hover");
    }

    public ThemeColor getLinkColor() {
        return ThemeUtils.getThemeColor(ThemeUtils.getCustomThemeColors(getPage().getThemes()), "Link");
    }

    /**
     * When the page entry has no vertical alignment set, the text sits at BOTTOM.
     */
    public PageEntryProperties.PropertyValue getTextVerticalAlignment() {
        PageEntryProperties.PropertyValue textVerticalAlignment = getPageEntryProperties().getTextVerticalAlignment();
        return textVerticalAlignment == null ? PageEntryProperties.PropertyValue.BOTTOM : textVerticalAlignment;
    }

    /**
     * When the page entry has no horizontal text alignment set, the text defaults to LEFT.
     */
    public PageEntryProperties.PropertyValue getTextHorizontalAlignment() {
        PageEntryProperties.PropertyValue textHorizontalAlignment = getPageEntryProperties().getTextHorizontalAlignment();
        return textHorizontalAlignment == null ? PageEntryProperties.PropertyValue.LEFT : textHorizontalAlignment;
    }

    /**
     * The colour property is read under the key "textColor"; no fallback is applied here.
     */
    public ColorProperty getTextColorProperty() {
        return getPageEntryProperties().getColorProperty("textColor");
    }

    /**
     * When the page entry has no horizontal image alignment set, the image defaults to LEFT.
     */
    public PageEntryProperties.PropertyValue getImgHorizontalAlignment() {
        PageEntryProperties.PropertyValue imgHorizontalAlignment = getPageEntryProperties().getImageHorizontalAlignment();
        return imgHorizontalAlignment == null ? PageEntryProperties.PropertyValue.LEFT : imgHorizontalAlignment;
    }

    /**
     * This is always valid, unlike the people view model, which rejects an empty list.
     */
    @Override
    public boolean isRowEntryValid() {
        return true;
    }
}
