package axis.androidtv.sdk.app.ui.widget;

import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same as the horizontal scroller, but uses the vertical offset and smoothScrollBy on the y axis,
 * with a default cap of 600.
 */
@TargetApi(23)
public class CustomRvVerticalScroller extends RecyclerView.OnScrollListener implements View.OnScrollChangeListener {
    public static final float ALPHA_CHANGE_OFFSET_DEFAULT = 0.0175F;
    public static final float INTERPOLATOR_FACTOR_DEFAULT = 0.5F;
    public static final float MAX_ALPHA_DEFAULT = 1.0F;
    public static final float MAX_TRANSLATION_Y_DEFAULT = 600.0F;
    public static final float MIN_ALPHA_DEFAULT = 0.0F;
    public static final float TRANSLATION_Y_CHANGE_OFFSET_DEFAULT = 10.0F;
    private final OnScrollPropertyChangeListener propertyChangeListener;
    private float alpha = 1;
    private float translationY;
    private int startPosition;
    private int actualStartPosition;
    private int verticalMargin;
    private float minAlpha = MIN_ALPHA_DEFAULT;
    private Interpolator interpolator = new DecelerateInterpolator(INTERPOLATOR_FACTOR_DEFAULT);
    private float translationYMax = MAX_TRANSLATION_Y_DEFAULT;
    private boolean isTranslationXChangeAvailable = true;
    private boolean isAlphaChangeAvailable = true;
    private boolean isSnapToEdgeAvailable = true;
    private float translationChangeOffset = TRANSLATION_Y_CHANGE_OFFSET_DEFAULT;
    private float alphaChangeOffset = ALPHA_CHANGE_OFFSET_DEFAULT;
    private boolean isScrolledAvailable = true;
    private boolean isScrollChangeAvailable = true;
    private boolean isTranslationYMaxAvailable = true;
    private int oldScrollOffset;
    private int currentScrollOffset;

    public CustomRvVerticalScroller(int startPosition, int verticalMargin, OnScrollPropertyChangeListener propertyChangeListener) {
        super();
        this.startPosition = startPosition;
        this.verticalMargin = verticalMargin;
        this.propertyChangeListener = propertyChangeListener;
        // Edge position, for example startPosition 300 minus margin 40 gives 260. It is not
        // recomputed when the margin setter is called.
        this.actualStartPosition = this.startPosition - this.verticalMargin;
        // Throw exception if not implemented
        if (propertyChangeListener == null) {
            throw new IllegalStateException("OnScrollPropertyChangeListener is not implemented");
        }
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        if (isSnapToEdgeAvailable) {
            int scrollDif = 0;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Within one margin past the edge: scroll back onto it. Beyond that, at the edge,
                // or at offset 0: leave it alone.
                if (currentScrollOffset > actualStartPosition && (currentScrollOffset - actualStartPosition) <= verticalMargin) {
                    scrollDif = actualStartPosition - currentScrollOffset;
                } else if (actualStartPosition <= currentScrollOffset || currentScrollOffset == 0) {
                    scrollDif = 0;
                } else if ((actualStartPosition - currentScrollOffset) <= (actualStartPosition / 2)) {
                    scrollDif = actualStartPosition - currentScrollOffset;
                } else {
                    scrollDif = -(actualStartPosition - currentScrollOffset);
                }
                if (scrollDif != 0) {
                    recyclerView.smoothScrollBy(0, scrollDif, interpolator);
                }
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!isScrolledAvailable) return;
        currentScrollOffset = recyclerView.computeVerticalScrollOffset();
        // Float division: offset 250 gives -25 with the default divisor of 10. A divisor of 0
        // gives infinite or NaN values.
        translationY = -currentScrollOffset / translationChangeOffset;
        if (actualStartPosition > currentScrollOffset) {
            updateAlpha();
        } else {
            alpha = minAlpha;
        }
        // Validate value.
        validateAlpha();
        // Report property changes.
        validatePropertyChanges(currentScrollOffset > oldScrollOffset);

        // Must stay last, because the alpha step and the direction flag compare against the
        // previous offset.
        oldScrollOffset = currentScrollOffset;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (!isScrollChangeAvailable) return;
        currentScrollOffset = ((RecyclerView) v).computeVerticalScrollOffset();
        translationY = -currentScrollOffset / translationChangeOffset;
        // Alpha is clamped on this path and in onScrolled. onScrolled also sets minAlpha past the
        // edge.
        if (actualStartPosition > currentScrollOffset) {
            updateAlpha();
        }
        // Validate value.
        validateAlpha();
        // Report property changes.
        validatePropertyChanges(currentScrollOffset > oldScrollOffset);
        oldScrollOffset = currentScrollOffset;
    }

    /**
     * Update alpha value.
     */
    protected void updateAlpha() {
        if (currentScrollOffset == 0) {
            alpha = 1;
        } else if (oldScrollOffset > currentScrollOffset) {
            alpha += alphaChangeOffset;
        } else {
            alpha -= alphaChangeOffset;
        }
    }

    /**
     * Validate alpha value bounds.
     */
    protected void validateAlpha() {
        if (alpha < minAlpha) {
            alpha = minAlpha;
        } else if (alpha > MAX_ALPHA_DEFAULT) {
            alpha = MAX_ALPHA_DEFAULT;
        }
    }

    /**
     * Validate and report property changes
     *
     * @param isScrollingRightDirection flag for checking last direction.
     */
    protected void validatePropertyChanges(boolean isScrollingRightDirection) {
        propertyChangeListener.onAlphaChange(alpha);

        if (translationY <= 0) {
            if (isTranslationYMaxAvailable) {
                if (Math.abs(translationY) <= translationYMax) {
                    propertyChangeListener.onTranslationYChange(translationY, isScrollingRightDirection);
                }
            } else {
                propertyChangeListener.onTranslationYChange(translationY, isScrollingRightDirection);
            }
        }
    }

    /**
     * @return min alpha value that can the view reach.
     */
    public float getMinAlpha() {
        return minAlpha;
    }

    /**
     * @param minAlpha min alpha value that can the view reach.
     */
    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
    }

    /**
     * @return the interpolator used when scrolling {@link RecyclerView}.
     */
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * @param interpolator the interpolator that will be used when scrolling {@link RecyclerView}
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * @return the recycler view's scroll offset on y-axes.
     */
    public int getCurrentScrollOffset() {
        return currentScrollOffset;
    }

    /**
     * @param currentScrollOffset the recycler view's scroll offset on y-axes to set.
     */
    public void setCurrentScrollOffset(int currentScrollOffset) {
        this.currentScrollOffset = currentScrollOffset;
    }

    /**
     * @return the real margin value of the recycler view's item.
     */
    public int getVerticalMargin() {
        return verticalMargin;
    }

    /**
     * @param verticalMargin the vertical margin value of the recycler view's item.
     */
    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    /**
     * @return max y-axes translation value that can the view reach.
     */
    public float getTranslationYMax() {
        return translationYMax;
    }

    /**
     * @param translationYMax max y-axes translation value that can the view reach.
     */
    public void setTranslationYMax(float translationYMax) {
        this.translationYMax = translationYMax;
    }

    /**
     * @return flag that indicates if the translation changes is available.
     */
    public boolean isTranslationXChangeAvailable() {
        return isTranslationXChangeAvailable;
    }

    /**
     * @param translationXChangeAvailable flag that indicates if the translation changes is available.
     */
    public void setTranslationXChangeAvailable(boolean translationXChangeAvailable) {
        isTranslationXChangeAvailable = translationXChangeAvailable;
    }

    /**
     * @return flag that indicates if the alpha changes is available.
     */
    public boolean isAlphaChangeAvailable() {
        return isAlphaChangeAvailable;
    }

    /**
     * @param alphaChangeAvailable flag that indicates if the alpha changes is available.
     */
    public void setAlphaChangeAvailable(boolean alphaChangeAvailable) {
        isAlphaChangeAvailable = alphaChangeAvailable;
    }

    /**
     * @return flag that indicates if the snap to edge is available.
     */
    public boolean isSnapToEdgeAvailable() {
        return isSnapToEdgeAvailable;
    }

    /**
     * @param snapToEdgeAvailable flag that indicates if the snap to edge is available.
     */
    public void setSnapToEdgeAvailable(boolean snapToEdgeAvailable) {
        isSnapToEdgeAvailable = snapToEdgeAvailable;
    }

    /**
     * @return the value of offset while using it to calculate the translationY value.
     */
    public float getTranslationChangeOffset() {
        return translationChangeOffset;
    }

    /**
     * @param offset that will be used while calculating the translationY value.
     */
    public void setTranslationChangeOffset(float offset) {
        this.translationChangeOffset = offset;
    }

    /**
     * @return the value of offset while using it to calculate the alpha value.
     */
    public float getAlphaChangeOffset() {
        return alphaChangeOffset;
    }

    /**
     * @param alphaChangeOffset that will be used while calculating the alpha value.
     */
    public void setAlphaChangeOffset(float alphaChangeOffset) {
        this.alphaChangeOffset = alphaChangeOffset;
    }

    /**
     * @return flag that indicates if the onScrolled changes is available.
     */
    public boolean isScrolledAvailable() {
        return isScrolledAvailable;
    }

    /**
     * @param scrolledAvailable flag that indicates if the onScrolled changes is available.
     */
    public void setScrolledAvailable(boolean scrolledAvailable) {
        isScrolledAvailable = scrolledAvailable;
    }

    /**
     * @return flag that indicates if the onScrollChange changes is available.
     */
    public boolean isScrollChangeAvailable() {
        return isScrollChangeAvailable;
    }

    /**
     * @param scrollChangeAvailable flag that indicates if the onScrollChange changes is available.
     */
    public void setScrollChangeAvailable(boolean scrollChangeAvailable) {
        isScrollChangeAvailable = scrollChangeAvailable;
    }

    /**
     * @return flag that indicates if the translationYMax changes is available.
     */
    public boolean isTranslationYMaxAvailable() {
        return isTranslationYMaxAvailable;
    }

    /**
     * @param translationYMaxAvailable flag that indicates if the translationYMax changes is available.
     */
    public void setTranslationYMaxAvailable(boolean translationYMaxAvailable) {
        isTranslationYMaxAvailable = translationYMaxAvailable;
    }

    public interface OnScrollPropertyChangeListener {
        void onAlphaChange(float alpha);

        void onTranslationYChange(float translationY, boolean isScrollingRightDirection);
    }
}
