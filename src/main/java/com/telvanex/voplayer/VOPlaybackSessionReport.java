/*
 * Holds one playback session report as "KEY = value" text and exposes its fields as typed values.
 * The public constructor also tries to submit app and device details through a native call. Once a
 * submission succeeds, later ones in the process are skipped. Reading is lazy: getValue and
 * getValues parse reportText into one map and internalReportText into a second map. Lookups check
 * the public map before the internal one. Both text fields are null after either constructor, so
 * parsing reads whatever they hold at the time of the call.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class VOPlaybackSessionReport {
    public static final String NETWORK_TYPE_CELLULAR = "CELLULAR";
    public static final String NETWORK_TYPE_ETHERNET = "ETHERNET";
    public static final String NETWORK_TYPE_MIXED = "MIXED";
    public static final String NETWORK_TYPE_OFFLINE = "OFFLINE";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String SESSION_TYPE_ABORTED = "Aborted";
    public static final String SESSION_TYPE_EVENT = "EVENT";
    public static final String SESSION_TYPE_LIVE = "LIVE";
    public static final String SESSION_TYPE_LIVEMABR = "LIVE_MABR";
    public static final String SESSION_TYPE_VOD = "VOD";
    public static final String SES_CONTENT_DURATION = "SES_CONTENT_DURATION";
    public static final String SES_SESSION_DURATION = "SES_SESSION_DURATION";
    public static final String SES_SESSION_NETWORK_TYPE = "SES_SESSION_NETWORK-TYPE";
    public static final String SES_SESSION_TYPE = "SES_SESSION_TYPE";
    public static final String STR_ALTERNATE_AVG = "STR_ALTERNATE_AVG";
    public static final String STR_ALTERNATE_SWITCH_DN = "STR_ALTERNATE_SWITCH-DN";
    public static final String STR_ALTERNATE_SWITCH_UP = "STR_ALTERNATE_SWITCH-UP";
    public static final String STR_BANDWIDTH_AVG = "STR_BANDWIDTH_AVG";
    public static final String STR_REBUFFERING_NB = "STR_REBUFFERING_NB";
    public static final String STR_REBUFFERING_TIME_AVG = "STR_REBUFFERING_TIME_AVG";
    public static final String UNKNOWN_SVALUE = "Unknown";
    /**
     * A static gate on the native submission. It is set to true only after the native call returns
     * 0, so failed attempts are retried by the next report constructed.
     */
    static Boolean reportSent;
    private Context appContext;
    /**
     * Takes the stationary-device hint passed to the public constructor.
     */
    private boolean cacheEnabled;
    /**
     * Built at most once, on the first parse that reaches internalReportText. Later parses never
     * refresh it.
     */
    private Map<String, Object> parsedInternalValues;
    /**
     * Created on the first parse and refilled on each later one. Keys present again overwrite
     * older values; other keys stay.
     */
    private Map<String, Object> parsedValues;
    private int sessionMode;
    protected String internalReportText;
    protected String reportText;

    static {
        reportSent = Boolean.FALSE;
    }

    /**
     * Leaves every field empty and submits nothing.
     */
    VOPlaybackSessionReport() {
        this.sessionMode = 0;
        this.appContext = null;
        this.cacheEnabled = false;
        this.parsedValues = null;
        this.parsedInternalValues = null;
        this.reportText = null;
        this.internalReportText = null;
    }

    /**
     * The submission runs before the fields are stored, and its result is ignored. The report text
     * and parsed maps are cleared again afterward, so a new report starts empty whether or not the
     * submission worked.
     */
    public VOPlaybackSessionReport(Context context, boolean stationaryDeviceHint, boolean canReuseSession, String applicationVersionString, String playerVersionString, int sessionMode) {
        this.appContext = null;
        this.parsedValues = null;
        this.parsedInternalValues = null;
        this.cacheEnabled = false;
        this.sessionMode = 0;
        this.reportText = null;
        this.internalReportText = null;
        sendSessionReport(context, stationaryDeviceHint, canReuseSession, applicationVersionString, playerVersionString, sessionMode);
        this.appContext = context;
        this.cacheEnabled = stationaryDeviceHint;
        this.sessionMode = sessionMode;
        this.parsedValues = null;
        this.parsedInternalValues = null;
        this.reportText = null;
        this.internalReportText = null;
    }

    private static native boolean MzYwOTdDRkZENDY5NDAxQUJBMDVBNUQ1QUMyMTY4M0QK(int secondsSinceEpoch);

    private static native int MzdFQTdFOUNFMEQ0NDI1NUI2N0ExRjg1QUY4NzlEOEIK(String filesDirPath, Object appInfos, boolean stationaryDevice, boolean canReuseSession, String playerVersionString, int sessionMode);

    private static native int NkE4ODRBQzdFQjMyNEE4MUE1NjlCMEU3MTU5Q0Y5N0UK();

    private static native String NzJDOTcxQTQ4QzI3NDlFNkE3RjkwREZDQ0M0RDYyN0QK(int position);

    /**
     * Returns true at once if a submission already succeeded. Returns false for a null context or
     * files directory, for any exception while gathering data, or when the native call returns
     * nonzero.
     */
    private static Boolean sendSessionReport(Context context, boolean deviceIsStatic, boolean canReuseSession, String applicationVersionString, String playerVersionString, int sessionMode) {
        if (reportSent) {
            return true;
        }
        if (context == null) {
            return false;
        }
        File appDir = context.getFilesDir();
        if (appDir == null) {
            return false;
        }
        try {
            KeepClassClearAppInfos appInfos = new KeepClassClearAppInfos();
            String appPackageName = context.getPackageName();
            VOSystemInfo deviceSpecs = VOSystemInfoRetriever.getSystemInfo(context);
            appInfos.m329t7p6390828478448 = appDir.getAbsolutePath();

            appInfos.m329t7p6390828478465 = appDir.getAbsolutePath() + "/";
            appInfos.m329t7p6390828478449 = appPackageName;
            appInfos.m329t7p6390828478467 = playerVersionString;
            appInfos.m329t7p6390828478468 = Build.HARDWARE;
            appInfos.m329t7p6390828478469 = Build.MODEL;
            appInfos.m329t7p6390828478513 = Build.BRAND;
            // The larger screen side always comes first, whatever the orientation. For example,
            // 1080 wide by 1920 high gives "1920x1080".
            appInfos.m329t7p6390828478470 = Math.max(deviceSpecs.screenWidth, deviceSpecs.screenHeight) + "x" + Math.min(deviceSpecs.screenWidth, deviceSpecs.screenHeight);
            // A failure on one property stores "" for that property only. If the MediaDrm itself
            // cannot be created, both properties stay null and the report still goes on.
            try {
                MediaDrm mDrm = new MediaDrm(UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"));
                try {
                    appInfos.m329t7p6390828478514 = mDrm.getPropertyString("maxHdcpLevel");
                } catch (Exception e2) {
                    appInfos.m329t7p6390828478514 = "";
                }
                try {
                    appInfos.m329t7p6390828478515 = mDrm.getPropertyString("systemId");
                } catch (Exception e22) {
                    appInfos.m329t7p6390828478515 = "";
                }
            } catch (Exception e3) {
            }
            String osFamilyName;
            // subDeviceFamily is used as an index into the DeviceType values. An out-of-range
            // number throws, and the outer catch turns that into false.
            switch (VOSystemInfoRetriever.DeviceType.values()[deviceSpecs.subDeviceFamily]) {
                case DEVICE_FIRETV:
                    osFamilyName = "Fire-TV";
                    break;
                case DEVICE_CHROMECAST:
                    osFamilyName = "Chromecast";
                    break;
                case DEVICE_CHROMEOS:
                    osFamilyName = "Chrome-OS";
                    break;
                default:
                    if (deviceSpecs.isTV) {
                        if (deviceSpecs.isAOSP) {
                            osFamilyName = "AOSP-TV";
                            break;
                        } else {
                            osFamilyName = "Android-TV";
                            break;
                        }
                    } else if (deviceSpecs.isAOSP) {
                        osFamilyName = "AOSP";
                        break;
                    } else {
                        osFamilyName = "Android";
                        break;
                    }
            }
            appInfos.m329t7p6390828478472 = osFamilyName;
            appInfos.m329t7p6390828478473 = Build.VERSION.RELEASE;
            appInfos.m329t7p6390828478474 = applicationVersionString;
            TimeZone timeZone = TimeZone.getDefault();
            timeZone.getID();
            // Offset in hours
            appInfos.m329t7p6390828478485 = ((float) timeZone.getOffset(new Date().getTime())) / 3.6E06F;
            String playerVersion = null;
            try {
                // The version sent natively comes from VOPlayer.getSdkVersion, not from
                // playerVersionString, which only goes into appInfos. It stays null if the lookup
                // throws.
                playerVersion = VOPlayer.getSdkVersion(context);
            } catch (Exception e4) {
            }
            if (MzdFQTdFOUNFMEQ0NDI1NUI2N0ExRjg1QUY4NzlEOEIK(context.getFilesDir().getPath(), appInfos, deviceIsStatic, canReuseSession, playerVersion, sessionMode) != 0) {
                return false;
            }
            reportSent = true;
            return true;
        } catch (Exception e5) {
            return false;
        }
    }

    public static int getLastSentReportsTime() {
        return NkE4ODRBQzdFQjMyNEE4MUE1NjlCMEU3MTU5Q0Y5N0UK();
    }

    public static String getStoredReport(int position) {
        return NzJDOTcxQTQ4QzI3NDlFNkE3RjkwREZDQ0M0RDYyN0QK(position);
    }

    public static boolean setLastSentReportsTime(int secondsSinceEpoch) {
        return MzYwOTdDRkZENDY5NDAxQUJBMDVBNUQ1QUMyMTY4M0QK(secondsSinceEpoch);
    }

    /**
     * Splits the text on ", " and then on " = ". Items with fewer than two parts are skipped, and
     * parts after the second are dropped. Listed counter keys become Integer, listed time and
     * ratio keys become Float, and the rest stay String. A duplicate key keeps its last value.
     */
    final void parseReportFields() {
        Object parsed;
        String key;
        String[] items;
        String[] keyValue;
        if (this.parsedValues == null) {
            this.parsedValues = new HashMap();
        }
        if (this.reportText == null) {
            return;
        }
        try {
            // A bad number in this loop jumps to the outer catch. That abandons the remaining
            // public items and the whole internal pass, keeping only what was stored so far.
            for (String item : this.reportText.split(", ")) {
                if (!(item == null || (keyValue = item.split(" = ")) == null || keyValue.length <= 1)) {
                    key = keyValue[0];
                    if (!(key == null || keyValue[1] == null)) {
                        parsed = keyValue[1];
                        if (key.equals(STR_BANDWIDTH_AVG) || key.equals(STR_ALTERNATE_AVG) || key.equals(STR_REBUFFERING_NB) || key.equals(STR_ALTERNATE_SWITCH_UP) || key.equals(STR_ALTERNATE_SWITCH_DN)) {
                            parsed = Integer.valueOf(Integer.parseInt(keyValue[1]));
                        } else if (key.equals(SES_SESSION_DURATION) || key.equals(SES_CONTENT_DURATION) || key.equals(STR_REBUFFERING_TIME_AVG)) {
                            parsed = Float.valueOf(Float.parseFloat(keyValue[1]));
                        }
                        this.parsedValues.put(key, parsed);
                    }
                }
            }
            // A null reportText returns earlier, so the internal text is never parsed without the
            // public text.
            if (this.internalReportText == null) {
                return;
            }
            if (this.parsedInternalValues == null) {
                this.parsedInternalValues = new HashMap();
                for (String item2 : this.internalReportText.split(", ")) {
                    if (!(item2 == null || (items = item2.split(" = ")) == null || items.length <= 1)) {
                        key = items[0];
                        if (!(key == null || items[1] == null)) {
                            parsed = items[1];
                            // Unlike the public loop, a bad number here skips only that item. For
                            // example, "STR_BANDWIDTH_MAX = 4500000" is stored as Integer 4500000,
                            // while "APP_SEEK_NB = x" is dropped.
                            try {
                                if (key.equals("MDA_DEVICE_OS_ROOTED") || key.equals("STR_BANDWIDTH_MAX") || key.equals("STR_BANDWIDTH_MIN") || key.equals(STR_REBUFFERING_NB + "_LAST-0.5MIN") || key.equals(STR_REBUFFERING_NB + "_LAST-01MIN") || key.equals(STR_REBUFFERING_NB + "_LAST-02MIN") || key.equals(STR_REBUFFERING_NB + "_LAST-05MIN") || key.equals(STR_REBUFFERING_NB + "_LAST-10MIN") || key.equals("STR_CONTINUOUS-PLAYBACK_MIN") || key.equals("STR_CONTINUOUS-PLAYBACK_MAX") || key.equals("SVA_VIDEO-START-FAILURE") || key.equals("APP_PAUSE_NB") || key.equals("APP_SEEK_NB") || key.equals("STR_ALTERNATE_LAST") || key.equals("STR_ALTERNATE_MIN") || key.equals("STR_ALTERNATE_MAX") || key.equals("APP_PAUSE_NB_USER#")) {
                                    parsed = Integer.valueOf(Integer.parseInt(items[1]));
                                } else if (key.equals("STR_BANDWIDTH_STD") || key.equals("SES_TIME_OPTIMAL-QUALITY") || key.equals("STR_REBUFFERING_TIME_MIN") || key.equals("STR_REBUFFERING_TIME_MAX") || key.equals(STR_REBUFFERING_TIME_AVG) || key.equals("STR_REBUFFERING_TIME_STD") || key.equals("STR_CONTINUOUS-PLAYBACK_AVG") || key.equals("STR_CONTINUOUS-PLAYBACK_STD") || key.equals("STR_BUFFERING-TIME-INITIAL") || key.equals("SVA_REBUFFERING-RATIO") || key.equals("SES_TIME_SET-DATA-SOURCE") || key.equals("SVA_VIDEO-START-TIME") || key.equals("SES_TIME_ZAPPING") || key.equals("SES_SESSION_COMPLETION-PERCENT") || key.equals("MDA_DEVICE_TIME-ZONE")) {
                                    parsed = Float.valueOf(Float.parseFloat(items[1]));
                                }
                                this.parsedInternalValues.put(key, parsed);
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Re-parses on every call. Returns the public value if present, otherwise the internal one,
     * and null if the key is in neither map.
     */
    public final Object getValue(String parameterName) {
        parseReportFields();
        Object parameterValue = this.parsedValues.get(parameterName);
        if (parameterValue != null || this.parsedInternalValues == null) {
            return parameterValue;
        }
        return this.parsedInternalValues.get(parameterName);
    }

    /**
     * Returns the live public map after parsing. Internal fields are never included, and later
     * parses change the same map.
     */
    public final Map<String, Object> getValues() {
        parseReportFields();
        return this.parsedValues;
    }

    @Override
    public String toString() {
        return this.reportText;
    }

    protected String toStringWithInternalValues() {
        return this.internalReportText;
    }

    /**
     * A field bag filled by sendSessionReport and handed whole to the native submit call. Every
     * field is a string except the float, which holds the time-zone offset in hours.
     */
    public static class KeepClassClearAppInfos {
        public String m329t7p6390828478448;
        public String m329t7p6390828478449;
        public String m329t7p6390828478465;
        public String m329t7p6390828478467;
        public String m329t7p6390828478468;
        public String m329t7p6390828478469;
        public String m329t7p6390828478470;
        public String m329t7p6390828478472;
        public String m329t7p6390828478473;
        public String m329t7p6390828478474;
        public float m329t7p6390828478485;
        public String m329t7p6390828478513;
        public String m329t7p6390828478514;
        public String m329t7p6390828478515;

        public KeepClassClearAppInfos() {
        }
    }
}
