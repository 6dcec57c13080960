/*
 * Contract for injecting a PlayerActivity instance's fields.
 */
package com.obmemex.nowetv.mvp.ui.player;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
