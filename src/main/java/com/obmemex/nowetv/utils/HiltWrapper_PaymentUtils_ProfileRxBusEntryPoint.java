/*
 * Re-exposes PaymentUtils.ProfileRxBusEntryPoint as a top-level interface, adding no members.
 */
package com.obmemex.nowetv.utils;

public interface HiltWrapper_PaymentUtils_ProfileRxBusEntryPoint extends PaymentUtils.ProfileRxBusEntryPoint {}
