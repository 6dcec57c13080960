/*
 * Re-exposes NMAFUtils.NmafRxBusEntryPoint as a top-level interface, adding no members.
 */
package com.obmemex.nowetv.utils;

public interface HiltWrapper_NMAFUtils_NmafRxBusEntryPoint extends NMAFUtils.NmafRxBusEntryPoint {}
