/*
 * Has a single generic method, so a two-parameter lambda fits.
 */
package com.obmemex.nowetv.utils.callback;

/**
 * 普通回调,需要返回2个结果 可以替代自定义接口,
 */
public interface CallBack2<T1, T2> {
    void apply(T1 t1, T2 t2);
}
