package a;

import android.content.Context;

/**
 * Settings the analytics library (VOFmaManager) is initialised with, in the order of the
 * player's init parameters (VOPlayer.VOPlayerInitParameters) they come from.
 */
public class AnalyticsConfig {
    /** Application context (required). */
    public Context firstSetting;
    /** Application name. */
    public String secondSetting;
    /** Application version. */
    public String thirdSetting;
    /** Device category. */
    public String fourthSetting;
    /** Device id. */
    public String fifthSetting;
    /** Firmware version. */
    public String sixthSetting;
    /** Configuration (backend) URL of the FMA service. */
    public String seventhSetting;
    /** Player id. */
    public String eighthSetting;
    /** Serial number. */
    public String ninthSetting;
    /** Terminal id. */
    public String tenthSetting;
}
