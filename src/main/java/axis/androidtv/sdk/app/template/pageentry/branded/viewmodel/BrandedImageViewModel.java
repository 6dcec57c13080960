/*
 * Extends the background view model for branded rows that have a custom image, and works out that
 * image's height from the row height and the breakout settings. setupCustomProperties must run
 * before getCustomImageHeight, because it loads the top, bottom and left breakout values, each
 * defaulting to INSET, that the height rules compare. updateHeights fills the cached row height
 * before it is used. The custom image width comes from the image entry under the custom type key,
 * scaled to the window width.
 */
package axis.androidtv.sdk.app.template.pageentry.branded.viewmodel;

import android.content.Context;

import androidx.annotation.DimenRes;

import axis.android.sdk.client.ui.pageentry.PageEntryProperties.PropertyValue;
import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.image.Image;
import axis.android.sdk.client.util.image.ImageType;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.template.pageentry.standard.viewmodel.ListEntryViewModel;

public class BrandedImageViewModel extends BrandedBackgroundViewModel {

    /**
     * Breakout values held as fields so the comparisons in getCustomImageHeight can use them.
     */
    public final PropertyValue outset = PropertyValue.OUTSET;
    public final PropertyValue inset = PropertyValue.INSET;
    public final PropertyValue edge = PropertyValue.EDGE;

    /**
     * Cached row height; it stays 0 until updateHeights computes it.
     */
    private int backgroundImageHeight;
    private ImageType imageTypeCustom = ImageType.CUSTOM;
    private PropertyValue breakoutTop;
    private PropertyValue breakoutBottom;
    private PropertyValue breakoutLeft;

    public BrandedImageViewModel(ListEntryViewModel listEntryViewModel) {
        super(listEntryViewModel);
    }

    public void setupCustomProperties() {
        breakoutTop = getPageEntryProperties().getBreakoutTop();
        breakoutTop = breakoutTop == null ? PropertyValue.INSET : breakoutTop;
        breakoutBottom = getPageEntryProperties().getBreakoutBottom();
        breakoutBottom = breakoutBottom == null ? PropertyValue.INSET : breakoutBottom;
        breakoutLeft = getPageEntryProperties().getBreakoutLeft();
        breakoutLeft = breakoutLeft == null ? PropertyValue.INSET : breakoutLeft;
    }

    public int getCustomImageHeight(@DimenRes int dimen, Context context) {
        int customHeight = (int) UiUtils.getDimensionRes(context, dimen);
        // The base is the row height plus the custom image dimension plus one pixel.
        int uiRows = backgroundImageHeight + 1 + customHeight;

        // Adjusts the base for the top/bottom breakout pair. Both outset add two paddings, and
        // outset with edge adds one. Outset with inset, or edge with edge, add nothing. Inset with
        // edge subtracts one padding, and the remaining case, both inset, subtracts two. For
        // example, row 460, custom 100 and padding 16 give a base of 561; both outset give 593 and
        // both inset give 529.
        if (breakoutTop.equals(outset) && breakoutBottom.equals(outset)) {
            return uiRows + (getBreakOutPadding(context) * 2);
        } else if ((breakoutTop.equals(outset) && breakoutBottom.equals(inset))
                || (breakoutBottom.equals(outset) && breakoutTop.equals(inset))) {
            return uiRows;
        } else if ((breakoutTop.equals(outset) && breakoutBottom.equals(edge))
                || (breakoutBottom.equals(outset) && breakoutTop.equals(edge))) {
            return uiRows + (getBreakOutPadding(context));
        } else if ((breakoutTop.equals(inset) && breakoutBottom.equals(edge))
                || (breakoutBottom.equals(inset) && breakoutTop.equals(edge))) {
            return uiRows - getInsetHeight(1, context);
        } else if ((breakoutTop.equals(edge) && breakoutBottom.equals(edge))) {
            return uiRows;
        } else {
            return uiRows - getInsetHeight(2, context);
        }
    }

    /**
     * True while either height is still 0, so updateHeights computes only until both are set.
     */
    public boolean doHeightCalculation() {
        return getListContainerHeight() == 0 || backgroundImageHeight == 0;
    }

    /**
     * Stores the computed background height as both the container height and the cached row height
     * that getCustomImageHeight uses.
     */
    public void updateHeights(Context context) {
        if (doHeightCalculation()) {
            setListContainerHeight(calculateBackgroundImageHeight(context));
            backgroundImageHeight = getListContainerHeight();
        }
    }

    /**
     * Reads the entry under the current custom type key, so the images map must be non-null.
     */
    public int getCustomImageWidth(int windowWidth) {
        return new Image(getImageTypeCustom(), getItemListImages().get(getImageTypeCustom().toString()))
                .calculateWidth(windowWidth);
    }

    public boolean isImageContentAvailable() {
        return isCustomImageAvailable() || isBackgroundImageAvailable();
    }

    public int getInsetHeight(int rows, Context context) {
        return rows * getBreakOutPadding(context);
    }

    public int getBreakOutPadding(Context context) {
        return (int) UiUtils.getDimensionRes(context, R.dimen.tb4_breakout_padding);
    }

    /**
     * Checks the key of imageTypeCustom, which setImageTypeCustom can change from CUSTOM.
     */
    public boolean isCustomImageAvailable() {
        return getItemListImages() != null && getItemListImages().containsKey(imageTypeCustom.toString());
    }

    public ImageType getImageTypeCustom() {
        return imageTypeCustom;
    }

    public void setImageTypeCustom(ImageType imageTypeCustom) {
        this.imageTypeCustom = imageTypeCustom;
    }

    public PropertyValue getBreakoutTop() {
        return breakoutTop;
    }

    public void setBreakoutTop(PropertyValue breakoutTop) {
        this.breakoutTop = breakoutTop;
    }

    public PropertyValue getBreakoutBottom() {
        return breakoutBottom;
    }

    public void setBreakoutBottom(PropertyValue breakoutBottom) {
        this.breakoutBottom = breakoutBottom;
    }

    public PropertyValue getBreakoutLeft() {
        return breakoutLeft;
    }

    public void setBreakoutLeft(PropertyValue breakoutLeft) {
        this.breakoutLeft = breakoutLeft;
    }
}
