package axis.androidtv.sdk.app.ui.widget;

import android.annotation.TargetApi;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

@TargetApi(23)
public class CustomRvHorizontalScroller extends RecyclerView.OnScrollListener implements View.OnScrollChangeListener {
    public static final float ALPHA_CHANGE_OFFSET_DEFAULT = 0.0175F;
    public static final float INTERPOLATOR_FACTOR_DEFAULT = 0.5F;
    public static final float MAX_ALPHA_DEFAULT = 1.0F;
    public static final float MAX_TRANSLATION_X_DEFAULT = 100.0F;
    public static final float MIN_ALPHA_DEFAULT = 0.0F;
    public static final float TRANSLATION_X_CHANGE_OFFSET_DEFAULT = 10.0F;
    private final OnScrollPropertyChangeListener propertyChangeListener;
    private float alpha = MAX_ALPHA_DEFAULT;
    private float translationX;
    private int actualStartPosition;
    private int startPosition;
    private int horizontalMargin;
    private float minAlpha = MIN_ALPHA_DEFAULT;
    private Interpolator interpolator = new DecelerateInterpolator(INTERPOLATOR_FACTOR_DEFAULT);
    private float translationXMax = MAX_TRANSLATION_X_DEFAULT;
    private boolean isTranslationXChangeAvailable = true;
    private boolean isAlphaChangeAvailable = true;
    private boolean isSnapToEdgeAvailable = true;
    private float translationChangeOffset = TRANSLATION_X_CHANGE_OFFSET_DEFAULT;
    private float alphaChangeOffset = ALPHA_CHANGE_OFFSET_DEFAULT;
    private boolean isScrolledAvailable = true;
    private boolean isScrollChangeAvailable = true;
    private boolean isTranslationXMaxAvailable = true;
    private int oldScrollOffset;
    private int currentScrollOffset;

    public CustomRvHorizontalScroller(int startPosition, int horizontalMargin, OnScrollPropertyChangeListener propertyChangeListener) {
        super();
        this.startPosition = startPosition;
        this.horizontalMargin = horizontalMargin;
        this.propertyChangeListener = propertyChangeListener;
        // actualStartPosition is where the start edge sits once the margin is taken off. For
        // example, startPosition 300 and margin 40 give 260. It is only computed here, so the
        // setters do not move it.
        this.actualStartPosition = this.startPosition - this.horizontalMargin;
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
                // Scrolled past the start edge by no more than one margin: scroll back to the
                // edge. For example, offset 280 with edge 260 and margin 40 gives scrollDif -20.
                if (currentScrollOffset > actualStartPosition && (currentScrollOffset - actualStartPosition) <= horizontalMargin) {
                    scrollDif = actualStartPosition - currentScrollOffset;
                } else if (actualStartPosition <= currentScrollOffset || currentScrollOffset == 0) {
                    scrollDif = 0;
                } else if ((actualStartPosition - currentScrollOffset) <= (actualStartPosition / 2)) {
                    scrollDif = actualStartPosition - currentScrollOffset;
                } else {
                    scrollDif = -(actualStartPosition - currentScrollOffset);
                }
                // The smooth scroll ends in IDLE again, which re-enters this method with offset
                // equal to the edge or zero, so the snap does not repeat.
                if (scrollDif != 0) {
                    recyclerView.smoothScrollBy(scrollDif, 0, interpolator);
                }
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!isScrolledAvailable) {
            return;
        }
        currentScrollOffset = recyclerView.computeHorizontalScrollOffset();
        // Float division: offset 250 with the default offset of 10 gives translationX -25. A
        // translationChangeOffset of 0 gives -Infinity, or NaN at offset 0.
        translationX = -currentScrollOffset / translationChangeOffset;
        if (actualStartPosition > currentScrollOffset) {
            updateAlpha();
        } else {
            // Past the start edge, alpha drops straight to the minimum.
            alpha = minAlpha;
        }
        // Validate value.
        validateAlpha();
        // Report property changes.
        validatePropertyChanges(currentScrollOffset > oldScrollOffset);

        // This must stay last, because updateAlpha and the direction flag above read the previous
        // offset.
        oldScrollOffset = currentScrollOffset;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (!isScrollChangeAvailable) {
            return;
        }
        currentScrollOffset = ((RecyclerView) v).computeHorizontalScrollOffset();
        translationX = -currentScrollOffset / translationChangeOffset;
        if (actualStartPosition > currentScrollOffset) {
            // Unlike onScrolled, this path leaves alpha unchanged past the edge.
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
        if (translationX <= 0) {
            if (isTranslationXMaxAvailable) {
                if (Math.abs(translationX) <= translationXMax) {
                    propertyChangeListener.onTranslationXChange(translationX, isScrollingRightDirection);
                }
            } else {
                propertyChangeListener.onTranslationXChange(translationX, isScrollingRightDirection);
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
     * @return the recycler view's scroll offset on x-axes.
     */
    public int getCurrentScrollOffset() {
        return currentScrollOffset;
    }

    /**
     * @param currentScrollOffset the recycler view's scroll offset on x-axes to set.
     */
    public void setCurrentScrollOffset(int currentScrollOffset) {
        this.currentScrollOffset = currentScrollOffset;
    }

    /**
     * @return the real margin value of the recycler view's item.
     */
    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * @param horizontalMargin the horizontal margin value of the recycler view's item.
     */
    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    /**
     * @return max x-axes translation value that can the view reach.
     */
    public float getTranslationXMax() {
        return translationXMax;
    }

    /**
     * @param translationXMax max x-axes translation value that can the view reach.
     */
    public void setTranslationXMax(float translationXMax) {
        this.translationXMax = translationXMax;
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
     * @return the value of offset while using it to calculate the translationX value.
     */
    public float getTranslationChangeOffset() {
        return translationChangeOffset;
    }

    /**
     * @param offset that will be used while calculating the translationX value.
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
     * @return flag that indicates if the translationXMax changes is available.
     */
    public boolean isTranslationXMaxAvailable() {
        return isTranslationXMaxAvailable;
    }

    /**
     * @param translationXMaxAvailable flag that indicates if the translationXMax changes is available.
     */
    public void setTranslationXMaxAvailable(boolean translationXMaxAvailable) {
        isTranslationXMaxAvailable = translationXMaxAvailable;
    }

    public interface OnScrollPropertyChangeListener {
        void onAlphaChange(float alpha);

        void onTranslationXChange(float translationX, boolean isScrollingRightDirection);
    }
}
