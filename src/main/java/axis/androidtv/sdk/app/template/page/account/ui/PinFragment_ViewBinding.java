/*
 * Connects a PinFragment to the views in its inflated layout. The constructor looks up each
 * required view by resource id inside the source view and writes it into the matching fragment
 * field, and unbind clears those same fields. Calls must come in order, bind once and then unbind
 * once, because the stored target is the only record of which fragment to clear.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PinFragment_ViewBinding implements Unbinder {
    private PinFragment target;

    @UiThread
    public PinFragment_ViewBinding(PinFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is not of the given class,
        // and the quoted field name labels that failure.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.resultTitle = Utils.findRequiredViewAsType(source, R.id.pin_result_title, "field 'resultTitle'", TextView.class);
        target.editText1 = Utils.findRequiredViewAsType(source, R.id.pin_edit_text_1, "field 'editText1'", EditText.class);
        target.editText2 = Utils.findRequiredViewAsType(source, R.id.pin_edit_text_2, "field 'editText2'", EditText.class);
        target.editText3 = Utils.findRequiredViewAsType(source, R.id.pin_edit_text_3, "field 'editText3'", EditText.class);
        target.editText4 = Utils.findRequiredViewAsType(source, R.id.pin_edit_text_4, "field 'editText4'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PinFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw above instead of touching the
        // fragment again.
        this.target = null;

        target.progressBar = null;
        target.resultTitle = null;
        target.editText1 = null;
        target.editText2 = null;
        target.editText3 = null;
        target.editText4 = null;
    }
}
