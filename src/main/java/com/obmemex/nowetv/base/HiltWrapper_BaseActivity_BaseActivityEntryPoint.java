package com.obmemex.nowetv.base;

/**
 * Marker interface that carries the nested entry point so the DI graph can expose it; it declares
 * no members of its own.
 */
public interface HiltWrapper_BaseActivity_BaseActivityEntryPoint extends BaseActivity.BaseActivityEntryPoint {
}
