/*
 * Has a single generic method, so a one-parameter lambda fits.
 */
package com.obmemex.nowetv.utils.callback;

/**
 * 普通回调,需要返回1个结果 可以替代自定义接口,
 */
public interface CallBack1<T1> {
    void apply(T1 t1);
}
