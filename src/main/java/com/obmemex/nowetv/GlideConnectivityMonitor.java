/*
 * Supplies Glide with a connectivity monitor whose lifecycle callbacks do nothing; it only holds
 * the creating module, and it never receives or stores a listener.
 */
package com.obmemex.nowetv;

import com.bumptech.glide.manager.ConnectivityMonitor;

class GlideConnectivityMonitor implements ConnectivityMonitor {
  final MyGlideModule glideModule;

  GlideConnectivityMonitor(MyGlideModule glideModule) {
    this.glideModule = glideModule;
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
