/*
 * Routes both NumberPicker callbacks to a single update call. Settling after a scroll and every
 * value change both end up in update. A fling can therefore call update for its value change and
 * again at rest, so update should give the same result when applied twice.
 */
package com.obmemex.nowtv.nmaf.ui;

import android.widget.NumberPicker;

/**
 * One listener for a settings picker (audio, subtitle, quality): the picker calls it when its
 * value changes and when a scroll comes to rest, and the player screens call update themselves
 * for a choice made with the D-pad (they keep the listener as the picker's tag).
 */
public abstract class PickerListener implements NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

    /** Applies the picker's current value. */
    public abstract void update(NumberPicker picker);

    @Override
    public void onScrollStateChange(NumberPicker picker, int scrollState) {
        // Only the idle state applies the value, so the moving states of a fling do not each
        // trigger an update.
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            update(picker);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        update(picker);
    }
}
