/*
 * View model base for page entries whose content width is derived from entry properties. The
 * property getters substitute a default when a property is absent. getDynamicWidth combines the
 * width property, the screen width and the stored content margin into a pixel width. Height, width
 * and margin are plain stored ints that stay 0 until their setters are called. initDimensions is
 * left to subclasses.
 */
package axis.androidtv.sdk.app.template.pageentry.base.viewmodels;

import android.content.Context;

import androidx.annotation.NonNull;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.service.model.Page;
import axis.android.sdk.service.model.PageEntry;

public abstract class BaseDynamicContentEntryVm extends BasePageEntryViewModel {
    private int contentMargin, height, width;

    public BaseDynamicContentEntryVm(@NonNull Page page, @NonNull PageEntry pageEntry) {
        super(page, pageEntry);
    }

    /* can be extended for layout hinting for children */
    public abstract void initDimensions(Context context);

    public PageEntryProperties.PropertyValue getContentHorizontalAlignment() {
        PageEntryProperties.PropertyValue alignment = getPageEntryProperties().getImageHorizontalAlignment();
        if (alignment == null) alignment = PageEntryProperties.PropertyValue.CENTER;
        return alignment;
    }

    public PageEntryProperties.PropertyValue getContentVerticalSpacing() {
        PageEntryProperties.PropertyValue spacing = getPageEntryProperties().getVerticalSpacing();
        if (spacing == null) spacing = PageEntryProperties.PropertyValue.DEFAULT;
        return spacing;
    }

    public PageEntryProperties.PropertyValue getWidthProperty() {
        PageEntryProperties.PropertyValue width = getPageEntryProperties().getImageWidth();
        if (width == null) width = PageEntryProperties.PropertyValue.CONTENT_WIDTH;
        return width;
    }

    /**
     * A missing percentage means 100, so WIDTH_PERCENTAGE then gives the same result as
     * CONTENT_WIDTH.
     */
    public double getWidthPercentage() {
        Double widthPercentage = getPageEntryProperties().getWidthPercentage();
        if (widthPercentage != null) {
            return widthPercentage;
        }
        return 100d;
    }

    /**
     * Computes the content width from the width property and the screen width
     */
    public int getDynamicWidth(Context context) {
        int computeWidth;
        switch (getWidthProperty()) {
            case FULL_WIDTH:
                computeWidth = UiUtils.getScreenWidth(context);
                break;
            case CONTENT_WIDTH:
                // The margin is removed on both sides: on a 1920 px screen with margin 48 the
                // width is 1920 - 96 = 1824. While the margin is still 0, this equals the full
                // screen width.
                computeWidth = UiUtils.getScreenWidth(context) - 2 * getContentMargin();
                break;
            case WIDTH_PERCENTAGE:
                double widthPercentage = getWidthPercentage();
                // The percentage applies to the margin-reduced width and is truncated to int:
                // margin 48 and 50 percent on a 1920 px screen give (1920 - 96) * 0.5 = 912. A
                // percentage of 0 yields 0.
                computeWidth = widthPercentage != 0 ?
                        (int) ((UiUtils.getScreenWidth(context) - (2 * getContentMargin())) * (widthPercentage / 100.0)) : 0;
                break;
            // Any other width property value falls back to the full screen width.
            default:
                computeWidth = UiUtils.getScreenWidth(context);
        }
        return computeWidth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getContentMargin() {
        return contentMargin;
    }

    public void setContentMargin(int contentMargin) {
        this.contentMargin = contentMargin;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
