/*
 * Re-exposes IntentUtils.RouterRxBusEntryPoint as a top-level interface, adding no members.
 */
package com.obmemex.nowetv.utils;

public interface HiltWrapper_IntentUtils_RouterRxBusEntryPoint extends IntentUtils.RouterRxBusEntryPoint {}
