/*
 * Looks up SearchByActorFragment's required title view in the given root on construction and
 * clears it again on unbind; unbinding a second time throws IllegalStateException.
 */
package com.obmemex.nowetv.mvp.ui.serchbyactor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

/**
 * Binds the fragment's title from the given root; the rails are looked up in initViews.
 */
public class SearchByActorFragment_ViewBinding implements Unbinder {
  private SearchByActorFragment target;

  public SearchByActorFragment_ViewBinding(SearchByActorFragment target, View source) {
    this.target = target;

    // Throws if the root holds no view with this id or it is not a TextView, so a mismatched
    // layout fails at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_by_actor_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchByActorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
