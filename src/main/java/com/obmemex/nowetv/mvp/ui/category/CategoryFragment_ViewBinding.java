/*
 * Binds the eight CategoryFragment view fields to views found in a given root by their ids, and
 * clears them again on unbind. findRequiredViewAsType fails for a missing or wrongly typed view
 * and names the field in its message.
 */
package com.obmemex.nowetv.mvp.ui.category;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.widget.CustomTextView;
import com.obmemex.nowetv.widget.TvLinearRecyclerView;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Each lookup both checks that the view exists and casts it to the field's type.
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'mTvTitle'", CustomTextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'mRv'", TvLinearRecyclerView.class);
    target.mEditBtn = Utils.findRequiredViewAsType(source, R.id.tv_edit_btn, "field 'mEditBtn'", CustomTextView.class);
    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.cl_edit_mode_btn_container, "field 'mBtnContainer'", ConstraintLayout.class);
    target.mDeleteAllBtn = Utils.findRequiredViewAsType(source, R.id.tv_delete_all_btn, "field 'mDeleteAllBtn'", CustomTextView.class);
    target.mUndoBtn = Utils.findRequiredViewAsType(source, R.id.tv_undo_btn, "field 'mUndoBtn'", CustomTextView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.tv_finish_btn, "field 'mFinishBtn'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // unbind may run only once: target is nulled first, so a second call throws
    // IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRoot = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mEditBtn = null;
    target.mBtnContainer = null;
    target.mDeleteAllBtn = null;
    target.mUndoBtn = null;
    target.mFinishBtn = null;
  }
}
