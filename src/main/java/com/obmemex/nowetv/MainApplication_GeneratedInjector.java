/*
 * Interface that the root component implements so that it can inject MainApplication's
 * dependencies.
 */
package com.obmemex.nowetv;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
