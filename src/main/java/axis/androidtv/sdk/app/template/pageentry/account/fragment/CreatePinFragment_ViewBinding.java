/*
 * ButterKnife creates this when CreatePinFragment calls ButterKnife.bind. The constructor looks up
 * four views by id in the inflated layout and assigns them to the fragment's fields, and unbind
 * clears those fields again. The binding keeps a reference to the fragment until unbind, which may
 * run only once.
 */
package axis.androidtv.sdk.app.template.pageentry.account.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;

public class CreatePinFragment_ViewBinding implements Unbinder {
  private CreatePinFragment target;

  @UiThread
  public CreatePinFragment_ViewBinding(CreatePinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has another type.
    target.pinEntryEditText = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'pinEntryEditText'", PinEntryEditText.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.pin_result_title, "field 'resultTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.load_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.pinTitle = Utils.findRequiredViewAsType(source, R.id.pin_title, "field 'pinTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.pinEntryEditText = null;
    target.resultTitle = null;
    target.progressBar = null;
    target.pinTitle = null;
  }
}
