/*
 * Runs view animations built on ObjectAnimator. translationYAnim slides a view vertically, resizes
 * its layout height in step, calls back once past a fraction threshold and can toggle visibility
 * at the end. selfScaleAnim scales X and Y together and calls back when done.
 * translationXWithFadeAnim builds, but does not start, a horizontal slide whose alpha follows the
 * fraction. The two static ratios are the thresholds the update listeners compare against.
 */
package com.obmemex.nowetv.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.obmemex.nowetv.utils.callback.CallBack;

public class AnimUtils {

    /**
     * Compared by exact equality with the animated fraction to detect the final frame, which
     * reports exactly 1.
     */
    private static float mAnimEndRatio = 1f;
    /**
     * Fraction that must be exceeded before translationYAnim fires its callback: a frame at 0.8
     * does not fire it, and the next one above does.
     */
    private static float mAnimThresholdRatio = 0.8f;

    public static void translationYAnim(final View view,
                                        final int transY,
                                        long duration,
                                        final boolean isPositive,
                                        final boolean needToHideView,
                                        final CallBack callBack) {
        ObjectAnimator objectAnimator;
        // Positive slides from -transY to 0 while the height grows from 0 to transY; otherwise it
        // slides from 0 to -transY while the height shrinks.
        if (isPositive) {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationY", -(transY), 0).setDuration(duration);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -(transY));
        }

        // For the sliding-out branch this is the only place the duration is applied, so a duration
        // of 0 or less keeps ObjectAnimator's default.
        if (duration > 0) {
            objectAnimator.setDuration(duration);
        }

        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Many frames lie past the threshold, so this flag keeps callBack.apply to a single
            // call per animation.
            private boolean hasCanceled = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = animation.getAnimatedFraction();
                if (callBack != null && ratio > mAnimThresholdRatio && !hasCanceled) {
                    hasCanceled = true;
                    callBack.apply();
                }

                ViewGroup.LayoutParams params   = view.getLayoutParams();
                // Example: transY 200 at fraction 0.25 gives height 50 when positive and 150
                // otherwise, truncated to int.
                int currentHeight = (int) (isPositive ? (transY * ratio) : (transY * (1 - ratio)));
                // Height is assigned and a layout pass is requested, so it takes effect on the next
                // frame.
                params.height   = currentHeight;
                view.setLayoutParams(params);

                // The visibility change happens only on the last frame, and only if needToHideView
                // is set.
                if ((animation.getAnimatedFraction() == mAnimEndRatio) && needToHideView) {
                    view.setVisibility(isPositive ? View.VISIBLE : View.GONE);
                }
            }
        });
        objectAnimator.start();
    }

    /**
     * The callback is called unconditionally on end, so it must not be null; the ratios are shared
     * keyframes for both axes, such as 1f, 1.1f, 1f.
     */
    public static void selfScaleAnim(View view, long duration, CallBack callback, float... ratios) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", ratios);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", ratios);

        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                callback.apply();
            }
        });
        animatorSet.start();
    }

    public static ObjectAnimator translationXWithFadeAnim(
            final View view,
            float fromValue,
            float toValue,
            long duration,
            final boolean needToHideView) {
        // The animator is returned unstarted, so the caller decides when to start it or combine it
        // with others.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", fromValue, toValue).setDuration(duration);

        if (duration > 0) {
            objectAnimator.setDuration(duration);
        }

        objectAnimator.addUpdateListener(animation -> {
            float ratio = animation.getAnimatedFraction();
            // In both branches alpha equals the fraction, so the view goes from transparent to
            // opaque. The flag only changes visibility: true makes the view visible on every
            // frame, and false hides it on the final frame.
            if (needToHideView) {
                view.setAlpha(ratio);
                view.setVisibility(View.VISIBLE);
            } else {
                view.setAlpha(ratio);
                if (ratio == mAnimEndRatio) {
                    view.setVisibility(View.GONE);
                }
            }
        });

        return objectAnimator;
    }

}
