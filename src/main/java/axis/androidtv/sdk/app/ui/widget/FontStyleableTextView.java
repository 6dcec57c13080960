/*
 * A text view that applies typeface settings read from its XML attributes through TypeFaceUtils
 * when inflated, skipping this in the layout editor preview.
 */
package axis.androidtv.sdk.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import axis.androidtv.sdk.app.typeface.TypeFaceUtils;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class FontStyleableTextView extends TextView {

    // This code-only constructor has no attributes, so no typeface is applied.
    public FontStyleableTextView(Context context) {
        super(context);
    }

    public FontStyleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            TypeFaceUtils.initView(this, context, attrs);
        }
    }

    public FontStyleableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            TypeFaceUtils.initView(this, context, attrs);
        }
    }
}
