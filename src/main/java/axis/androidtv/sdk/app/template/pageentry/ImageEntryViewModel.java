/*
 * Turns a single-image page entry into one Image and its pixel size. The image is the entry's
 * first map key, read as an ImageType, with the URL stored under it; a row with no such image is
 * not valid. The caller sets contentMargin, then calls initDimensions; only after that do getWidth
 * and getHeight return values. openPage passes a link on to PageActions.
 */
package axis.androidtv.sdk.app.template.pageentry;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.page.PageActions;
import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;
import axis.androidtv.sdk.app.template.pageentry.base.viewmodels.BasePageEntryViewModel;

import java.util.Map;

/**
 * View model of an entry that shows one image (H9, ED1): the first image of the entry, sized
 * from the entry's width properties.
 */
public class ImageEntryViewModel extends BasePageEntryViewModel {

    private final PageActions pageActions;
    /**
     * Pixels on each side of the content; 0 until set, and read only by initDimensions.
     */
    private int contentMargin;
    /**
     * Boxed so that null means initDimensions has not run yet.
     */
    private Integer width;
    private Integer height;

    public ImageEntryViewModel(@NonNull Page page, @NonNull PageEntry pageEntry, PageActions pageActions) {
        super(page, pageEntry);
        this.pageActions = pageActions;
    }

    /**
     * Nothing to load; everything comes from the page entry already given.
     */
    @Override
    public void init() {
    }

    @Override
    public boolean isRowEntryValid() {
        // An entry with no images gives no image, so its row is not valid.
        return getImage() != null;
    }

    public Map<String, String> getImages() {
        return getPageEntry().getImages();
    }

    /**
     * The type of the entry's first image, or null when it has none.
     */
    public ImageType getImageType() {
        Map<String, String> images = getImages();
        // "First" follows the iteration order of whatever map the entry returns; with several
        // images, that order alone decides which one is used.
        return images == null || images.isEmpty() ? null
                : ImageType.fromString(images.keySet().iterator().next());
    }

    public Image getImage() {
        ImageType imageType = getImageType();
        // The URL is looked up again in the same map using the type's string form.
        return imageType == null ? null : new Image(imageType, getImages().get(imageType.toString()));
    }

    public void openPage(Context context, String link) {
        pageActions.changePageWithExternal(context, link, false);
    }

    public PageEntryProperties.PropertyValue getContentHorizontalAlignment() {
        return getPageEntryProperties().getImageHorizontalAlignment();
    }

    public PageEntryProperties.PropertyValue getContentVerticalSpacing() {
        return getPageEntryProperties().getVerticalSpacing();
    }

    public PageEntryProperties.PropertyValue getWidthProperty() {
        return getPageEntryProperties().getImageWidth();
    }

    public Double getWidthPercentage() {
        return getPageEntryProperties().getWidthPercentage();
    }

    public int getContentMargin() {
        return contentMargin;
    }

    public void setContentMargin(int contentMargin) {
        this.contentMargin = contentMargin;
    }

    /**
     * Works out the image's width from the width property (the screen, the screen less the
     * content margins, or a percentage of that) and its height from the image's aspect ratio.
     */
    public void initDimensions(Context context) {
        int screenWidth = UiUtils.getScreenWidth(context);
        PageEntryProperties.PropertyValue widthProperty = getWidthProperty();
        if (widthProperty == PageEntryProperties.PropertyValue.CONTENT_WIDTH) {
            // Example: on a 1920 px screen with a 60 px margin, the width is 1920 − 120 = 1800.
            width = screenWidth - contentMargin * 2;
        } else if (widthProperty == PageEntryProperties.PropertyValue.WIDTH_PERCENTAGE) {
            Double percentage = getWidthPercentage();
            // The arithmetic runs in double and is truncated by the cast. Example: 1920 px screen,
            // 60 px margin, 50 % gives 1800 × 50 / 100 = 900. A null percentage counts as 100,
            // giving 1800.
            width = (int) ((screenWidth - contentMargin * 2) * (percentage != null ? percentage : 100) / 100);
        } else {
            // Any other property value, including null, uses the full screen width.
            width = screenWidth;
        }
        Image image = getImage();
        // Without an image, the height is 0 while the width stays set.
        height = image != null ? image.calculateHeight(width) : 0;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
