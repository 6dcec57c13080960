package com.teldetor.sdk.listener;

/**
 * 请求结果的监听器
 */
public interface OnRespListener<T> {

    /**
     * 请求成功
     *
     * @param respBean 请求结果
     */
    void onSuccess(T respBean);

    /**
     * 请求失败
     *
     * @param throwable 异常信息
     */
    void onError(Throwable throwable);
}
