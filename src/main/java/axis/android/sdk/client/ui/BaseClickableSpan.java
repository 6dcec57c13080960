/*
 * Abstract ClickableSpan carrying one item and a callback: a click hands the item to the callback,
 * and drawing applies an optional color and an underline flag. The callback arrives as generic
 * type S and must implement Action1.
 */
package axis.android.sdk.client.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import axis.android.sdk.client.util.objects.functional.Action1;

/**
 * Clickable span allow to process click actions within text
 */
public abstract class BaseClickableSpan<T, S> extends ClickableSpan {

    private final T item;
    private Action1<T> clickListener;

    @ColorInt
    private int spanColor;
    private boolean isSpanUnderline = false;

    public BaseClickableSpan(final T item, S clickListener) {
        this.item = item;

        try {
            // The cast checks only the raw Action1 type; an argument that is not an Action1
            // becomes an IllegalStateException.
            this.clickListener = (Action1<T>) clickListener;
        } catch (ClassCastException e) {
            throw new IllegalStateException("Action1 not implemented");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A color of 0 counts as unset and leaves the paint's color as it is, so fully transparent
        // black cannot be chosen; underline defaults to false, removing the usual link underline.
        if (spanColor != 0) {
            ds.setColor(spanColor);
        }
        ds.setUnderlineText(isSpanUnderline);
    }

    @Override
    public void onClick(View widget) {
        clickListener.call(item);
    }

    public void setSpanColor(int spanColor) {
        this.spanColor = spanColor;
    }

    public void setSpanUnderline(boolean spanUnderline) {
        isSpanUnderline = spanUnderline;
    }
}
