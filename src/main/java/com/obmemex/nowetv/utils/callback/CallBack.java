/*
 * Has a single method, so callers can pass a no-argument lambda.
 */
package com.obmemex.nowetv.utils.callback;

/**
 * 普通回调,不需要返回结果 可以替代自定义接口
 */
public interface CallBack {
    void apply();
}
