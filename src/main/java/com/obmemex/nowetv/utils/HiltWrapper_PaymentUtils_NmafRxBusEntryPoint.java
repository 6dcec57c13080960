/*
 * Re-exposes PaymentUtils.NmafRxBusEntryPoint as a top-level interface, adding no members.
 */
package com.obmemex.nowetv.utils;

public interface HiltWrapper_PaymentUtils_NmafRxBusEntryPoint extends PaymentUtils.NmafRxBusEntryPoint {}
