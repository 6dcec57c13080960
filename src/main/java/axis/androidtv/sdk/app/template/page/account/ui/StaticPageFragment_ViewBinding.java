/*
 * Connects the fragment's annotated fields and handlers to views in a given layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * fragment. A missing view or one of the wrong type causes a failure that names the field. The
 * edit and undo buttons share one click handler, finish and delete-all share another, and the
 * button row gets a focus listener. unbind may run once; it nulls every field and removes each
 * listener.
 */
package axis.androidtv.sdk.app.template.page.account.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import axis.androidtv.sdk.app.R;
import axis.androidtv.sdk.app.ui.widget.CustomRecycleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StaticPageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private StaticPageFragment target;

  /**
   * Views that carry listeners are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View view7f0a03b4;

  private View view7f0a03b5;

  private View view7f0a03b7;

  private View view7f0a03b6;

  private View view7f0a00fc;

  private View view7f0a004d;

  @UiThread
  public StaticPageFragment_ViewBinding(final StaticPageFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_page_load, "field 'progressBar'", ProgressBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", CustomRecycleView.class);
    target.emptyPrompt = Utils.findRequiredViewAsType(source, R.id.page_empty_prompt_txt, "field 'emptyPrompt'", TextView.class);
    target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title_txt, "field 'pageTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.static_page_delete_all_btn, "field 'deleteAllBtn' and method 'onFinishDeleteAllBtnClick'");
    target.deleteAllBtn = Utils.castView(view, R.id.static_page_delete_all_btn, "field 'deleteAllBtn'", TextView.class);
    view7f0a03b4 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // press does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishDeleteAllBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.static_page_edit_btn, "field 'editBtn' and method 'onEditUndoBtnClick'");
    target.editBtn = Utils.castView(view, R.id.static_page_edit_btn, "field 'editBtn'", TextView.class);
    view7f0a03b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Edit and undo both call onEditUndoBtnClick, which tells them apart by view id.
        target.onEditUndoBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.static_page_undo_btn, "field 'undoBtn' and method 'onEditUndoBtnClick'");
    target.undoBtn = Utils.castView(view, R.id.static_page_undo_btn, "field 'undoBtn'", TextView.class);
    view7f0a03b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditUndoBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.static_page_finish_btn, "field 'finishBtn' and method 'onFinishDeleteAllBtnClick'");
    target.finishBtn = Utils.castView(view, R.id.static_page_finish_btn, "field 'finishBtn'", TextView.class);
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishDeleteAllBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_button_layout, "field 'btnsLayout' and method 'onBtnLayoutFocusChange'");
    target.btnsLayout = Utils.castView(view, R.id.edit_button_layout, "field 'btnsLayout'", RelativeLayout.class);
    view7f0a00fc = view;
    // A plain focus listener that forwards every focus gain and loss to onBtnLayoutFocusChange.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onBtnLayoutFocusChange(hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_top, "field 'backToTop' and method 'onBackToTopClick'");
    target.backToTop = Utils.castView(view, R.id.back_to_top, "field 'backToTop'", TextView.class);
    view7f0a004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackToTopClick();
      }
    });
    target.pageScrollView = Utils.findRequiredViewAsType(source, R.id.page_scroll_view, "field 'pageScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.listView = null;
    target.emptyPrompt = null;
    target.pageTitle = null;
    target.deleteAllBtn = null;
    target.editBtn = null;
    target.undoBtn = null;
    target.finishBtn = null;
    target.btnsLayout = null;
    target.backToTop = null;
    target.pageScrollView = null;

    view7f0a03b4.setOnClickListener(null);
    view7f0a03b4 = null;
    view7f0a03b5.setOnClickListener(null);
    view7f0a03b5 = null;
    view7f0a03b7.setOnClickListener(null);
    view7f0a03b7 = null;
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a00fc.setOnFocusChangeListener(null);
    view7f0a00fc = null;
    view7f0a004d.setOnClickListener(null);
    view7f0a004d = null;
  }
}
