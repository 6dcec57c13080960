/*
 * ButterKnife binding for SearchHistoryViewHolder: the constructor finds the history text view by
 * id in the row view and stores it on the holder, and unbind clears that reference.
 */
package com.obmemex.nowetv.mvp.ui.search.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryViewHolder target;

  public SearchHistoryViewHolder_ViewBinding(SearchHistoryViewHolder target, View source) {
    this.target = target;

    target.mSearchHistoryItem = Utils.findRequiredViewAsType(source, R.id.tv_search_history_item, "field 'mSearchHistoryItem'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchHistoryItem = null;
  }
}
