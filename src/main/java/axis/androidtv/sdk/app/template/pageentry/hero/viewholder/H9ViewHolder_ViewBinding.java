/*
 * Connects H9ViewHolder's three view fields to views found by id in the inflated row and forwards
 * the image container's focus changes to its OnFocusChangeListener method. unbind clears those
 * fields and the listener; calling it a second time throws IllegalStateException.
 */
package axis.androidtv.sdk.app.template.pageentry.hero.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.android.sdk.client.ui.widget.ImageContainer;
import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.FontStyleableTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class H9ViewHolder_ViewBinding implements Unbinder {
  private H9ViewHolder target;

  /**
   * Kept so unbind can detach the focus listener from the same view.
   */
  private View view7f0a01c7;

  @UiThread
  public H9ViewHolder_ViewBinding(H9ViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names the field and method in the error
    // message.
    view = Utils.findRequiredView(source, R.id.img_container, "field 'imageContainer' and method 'OnFocusChangeListener'");
    target.imageContainer = Utils.castView(view, R.id.img_container, "field 'imageContainer'", ImageContainer.class);
    view7f0a01c7 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnFocusChangeListener(p0, p1);
      }
    });
    target.txtImageText = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'txtImageText'", FontStyleableTextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H9ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContainer = null;
    target.txtImageText = null;
    target.titleLayout = null;

    view7f0a01c7.setOnFocusChangeListener(null);
    view7f0a01c7 = null;
  }
}
