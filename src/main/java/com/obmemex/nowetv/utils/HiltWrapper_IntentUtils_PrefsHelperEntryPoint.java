/*
 * Re-exposes IntentUtils.PrefsHelperEntryPoint as a top-level interface, adding no members.
 */
package com.obmemex.nowetv.utils;

public interface HiltWrapper_IntentUtils_PrefsHelperEntryPoint extends IntentUtils.PrefsHelperEntryPoint {}
