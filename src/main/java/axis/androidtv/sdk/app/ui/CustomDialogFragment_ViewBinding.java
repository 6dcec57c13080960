/*
 * Connects a CustomDialogFragment's title, text and menu layout fields to views found by id in an
 * inflated layout, and clears those fields again on unbind.
 */
package axis.androidtv.sdk.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomDialogFragment_ViewBinding implements Unbinder {
    private CustomDialogFragment target;

    @UiThread
    public CustomDialogFragment_ViewBinding(CustomDialogFragment target, View source) {
        this.target = target;

        // The quoted field names label the field in the error raised when a view is absent.
        target.title = Utils.findRequiredViewAsType(source, R.id.sub_category_title, "field 'title'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.sub_category_text, "field 'text'", TextView.class);
        target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDialogFragment target = this.target;
        // A binding can be cleared once: target is nulled before the fields are reset, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.text = null;
        target.menuLayout = null;
    }
}
