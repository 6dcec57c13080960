/*
 * Builds unstarted ObjectAnimators for a view's translationY or alpha. Each public method makes
 * the animator, then passes it through prepare, which sets the duration and adds the shared start
 * behaviour. The caller must call start() on the result.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The player screens' panel animations: a vertical slide (translationY from one value to
 * another) and a fade in or out. A view that slides or fades in is made visible when its
 * animation starts; hiding it at the end is left to the caller's listener.
 */
public class ViewAnimationHelper {

    /**
     * fromY and toY are offsets from the view's laid-out position, so for example 200f to 0f
     * slides the view up into its place.
     */
    public static ObjectAnimator move(View view, long duration, float fromY, float toY, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
        return prepare(animator, view, duration, listener);
    }

    public static ObjectAnimator fadeIn(View view, long duration, Animator.AnimatorListener listener) {
        return prepare(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f), view, duration, listener);
    }

    public static ObjectAnimator fadeOut(View view, long duration, Animator.AnimatorListener listener) {
        return prepare(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f), view, duration, listener);
    }

    /**
     * Listeners are called in the order they were added, so the view is already VISIBLE when the
     * caller's onAnimationStart runs. fadeOut also makes a hidden view visible first, then fades
     * it from full alpha.
     */
    private static ObjectAnimator prepare(ObjectAnimator animator, final View view, long duration, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        // A null listener is allowed; the animator then only carries the visibility listener.
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }
}
