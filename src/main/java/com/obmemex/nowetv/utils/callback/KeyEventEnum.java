/*
 * Four key-dispatch outcomes; declaration order fixes each constant's ordinal.
 */
package com.obmemex.nowetv.utils.callback;

public enum  KeyEventEnum {
    DISPATCH_TRUE,
    DISPATCH_FALSE,
    DISPATCH_SUPER,
    DISPATCH_NONE
}
