/*
 * Binds PlayerActivity's progress bar field to the pb_player_activity view and clears that field
 * again on unbind.
 */
package com.obmemex.nowetv.mvp.ui.player;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmemex.nowetv.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // With only the activity given, the lookup searches the window's decor view, which is the
    // whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_player_activity, "field 'mPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
  }
}
