/*
 * Binds SearchFragment's input field, progress bar and two ViewStubs to views looked up under a
 * given root view, and nulls those fields on unbind.
 */
package com.obmemex.nowetv.mvp.ui.search;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * The caller supplies the root view to search. findRequiredViewAsType throws if an id is missing
   * or its view is not of the expected type, so binding fails early.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'mSearchInput'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_search, "field 'mProgressBar'", ProgressBar.class);
    target.mSearchHistoryVS = Utils.findRequiredViewAsType(source, R.id.vs_search_history, "field 'mSearchHistoryVS'", ViewStub.class);
    target.mSearchResultVS = Utils.findRequiredViewAsType(source, R.id.vs_search_result, "field 'mSearchResultVS'", ViewStub.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInput = null;
    target.mProgressBar = null;
    target.mSearchHistoryVS = null;
    target.mSearchResultVS = null;
  }
}
