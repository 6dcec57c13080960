/*
 * Has a single generic method, so a three-parameter lambda fits.
 */
package com.obmemex.nowetv.utils.callback;

/**
 * 普通回调,需要返回3个结果 可以替代自定义接口,
 */
public interface CallBack3<T1, T2, T3> {
    void apply(T1 t1, T2 t2, T3 t3);
}
