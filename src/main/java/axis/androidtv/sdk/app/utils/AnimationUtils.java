/*
 * Animates views with ValueAnimator. dropView and closeView grow or shrink a view's layout height
 * between 0 and a target. moveDown and moveUp slide a view vertically by the navigation_bar_height
 * dimension. Each public method builds its animator through one of two private factories and
 * starts it at once; the factories only attach update listeners that write the animated value into
 * the view on every frame.
 */
package axis.androidtv.sdk.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import axis.android.sdk.client.util.UiUtils;
import axis.android.sdk.client.util.objects.functional.Action;
import axis.androidtv.sdk.app.R;

public class AnimationUtils {

    /**
     * Divisor for the threshold at which the drop action fires: the height must pass the end value
     * divided by 10.
     */
    private static final int MIN_HEIGHT_PERCENTAGE = 10;

    public static void dropView(View view, int viewHeight, Action actionListener) {
        // Made visible before the first frame so the height is seen growing from 0.
        view.setVisibility(View.VISIBLE);
        ValueAnimator a = createDropAnimator(view, 0, viewHeight, actionListener);
        a.start();
    }

    public static void closeView(final View view) {
        // Starts from the current height, so a view not laid out yet (height 0) animates from 0 to
        // 0 and is then hidden.
        ValueAnimator a = createDropAnimator(view, view.getHeight(), 0, null);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so a cancelled close still hides the
                // view.
                view.setVisibility(View.GONE);
            }
        });
        a.start();
    }

    private static ValueAnimator createDropAnimator(View view, int start, int end, Action actionListener) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // ensures the action is called only once
            private boolean hasOnCalled = false;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // setLayoutParams requests a new layout, so the view's real size follows the
                // animation and not just its drawing.
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
                // Integer division: for end 250 the threshold is 25, so the action runs on the
                // first frame above 25. For an end below 10 the threshold is 0, so any frame above
                // 0 triggers it.
                if (actionListener != null && !hasOnCalled && value > end / MIN_HEIGHT_PERCENTAGE) {
                    actionListener.call();
                    hasOnCalled = true;
                }
            }
        });
        return animator;
    }

    public static void moveDown(View view) {
        // The value read for navigation_bar_height is the travel distance; moveDown leaves the
        // view translated down by that much and moveUp brings it back to 0.
        float height = UiUtils.getDimensionRes(view.getContext(), R.dimen.navigation_bar_height);
        ValueAnimator animator = createTranslateAnimator(view, 0, height);
        animator.start();
    }

    public static void moveUp(View view) {
        float height = UiUtils.getDimensionRes(view.getContext(), R.dimen.navigation_bar_height);
        ValueAnimator animator = createTranslateAnimator(view, height, 0);
        animator.start();
    }

    private static ValueAnimator createTranslateAnimator(View view, float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the translation changes, so the view's layout slot and its neighbours stay
                // put while it moves.
                view.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        return animator;
    }
}
