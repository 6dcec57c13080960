/*
 * Single-method callback raised when a count animation finishes.
 */
package com.teldetor.sdk.listener;

public interface AnimatorOverCallback {
    void onCountAnimatorOver();
}
