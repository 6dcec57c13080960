/*
 * Plain holder of analytics start-up settings; callers fill the public fields directly, nothing
 * here checks them, and any field left unset stays null.
 */
package a;

import android.content.Context;

/**
 * Settings the analytics library (VOFmaManager) is initialised with, in the order of the
 * player's init parameters (VOPlayer.VOPlayerInitParameters) they come from.
 */
public class AnalyticsConfig {
    /** Required. */
    public Context applicationContext;
    public String applicationName;
    public String applicationVersion;
    public String deviceCategory;
    public String deviceId;
    public String firmwareVersion;
    /** Backend URL of the FMA service. */
    public String configurationUrl;
    public String playerId;
    public String serialNumber;
    public String terminalId;
}
