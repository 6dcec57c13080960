/*
 * Re-exposes IntentUtils.DataManagerEntryPoint as a top-level interface, adding no members.
 */
package com.obmemex.nowetv.utils;

public interface HiltWrapper_IntentUtils_DataManagerEntryPoint extends IntentUtils.DataManagerEntryPoint {}
