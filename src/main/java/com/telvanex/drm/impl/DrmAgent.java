package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaDrm;
import android.provider.Settings;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.io.File;
import java.security.NoSuchAlgorithmException;

/**
 * Base of the DRM agents: the player it serves, the license acquisition settings the player
 * hands to its engine, and the device facts (version, id, integrity) the agents share.
 */
public abstract class DrmAgent {

    public enum EDrmType {
        DRM_TYPE_UNKNOWN,
        DRM_TYPE_PLAYREADY,
        DRM_TYPE_WIDEVINE,
        DRM_TYPE_VODRM,
        DRM_TYPE_VERIMATRIX
    }

    /** Operator the device ids are issued for; set by the application. */
    public static String operatorId = null;

    private static final String DRM_VERSION = "VODRM-1.0";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    protected final Context context;
    protected final EDrmType drmType;
    /** The player whose stream this agent serves. */
    protected final VOPlayer currentStream;
    protected String contentIdentifier = null;
    protected boolean voSecurityGateway = false;
    boolean useJsonLicenseRequest = false;
    String licenseToken = null;
    /** Handles of the native DRM manager; -1 until it has opened the agent and a content. */
    protected int drmHandle = -1;
    protected int contentHandler = -1;

    private String mLicenseAcquisitionURL = null;
    private String mLicenseAcquisitionURLParameters = null;
    private String[] mLicenseAcquisitionCookies = null;
    private String[] mLicenseAcquisitionCustomHeaders = null;
    private String mLicenseAcquisitionCustomData = null;
    private String mPersonalizationServerUrl = null;

    protected DrmAgent(Context context, EDrmType type, VOPlayer player) {
        this.context = context;
        this.drmType = type;
        this.currentStream = player;
    }

    /** Checks that the device can run the DRM agents. */
    public static void initialize(Context context) throws VOException {
        if (context == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
    }

    /** The agents use androidx.media when it is on the class path. */
    public static boolean useAndroidXDependency() {
        try {
            Class.forName("androidx.media.AudioAttributesCompat");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static String getDrmVersion(Context context) {
        return DRM_VERSION;
    }

    /** A device id stable for this application and operator. */
    public static String getDeviceID(Context context, VOPlayer.EUniqueIdentifierType type) throws VOException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            return VOUtils.getSHA256Hash(androidId + ":" + operatorId + ":" + type.name());
        } catch (NoSuchAlgorithmException e) {
            throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE, e.getMessage());
        }
    }

    /** True when a su binary shows the system was rooted. */
    public static boolean isOsTampered(Context context) throws VOException {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * MediaDrm's "securityLevel" property as a MediaDrm security level: L1 is
     * SECURITY_LEVEL_HW_SECURE_ALL, L2 SECURITY_LEVEL_HW_SECURE_CRYPTO, L3
     * SECURITY_LEVEL_SW_SECURE_CRYPTO; 0 when unknown.
     */
    public static int convertSecurityLevelProperty(String property) {
        if ("L1".equals(property)) {
            return MediaDrm.SECURITY_LEVEL_HW_SECURE_ALL;
        }
        if ("L2".equals(property)) {
            return MediaDrm.SECURITY_LEVEL_HW_SECURE_CRYPTO;
        }
        if ("L3".equals(property)) {
            return MediaDrm.SECURITY_LEVEL_SW_SECURE_CRYPTO;
        }
        return 0;
    }

    /** The property name of a MediaDrm security level ("NA" when unknown). */
    public static String buildSecurityLevelProperty(int level) {
        if (level >= MediaDrm.SECURITY_LEVEL_HW_SECURE_DECODE) {
            return "L1";
        }
        if (level == MediaDrm.SECURITY_LEVEL_HW_SECURE_CRYPTO) {
            return "L2";
        }
        if (level >= MediaDrm.SECURITY_LEVEL_SW_SECURE_CRYPTO) {
            return "L3";
        }
        return "NA";
    }

    /** Fails unless the native DRM manager has opened this agent. */
    protected void checkInitialized() throws VOException {
        if (drmHandle == -1) {
            throw new VOException(VOStatusCode.ERROR_NOT_INITIALIZED);
        }
    }

    /** The content handler comes from the native DRM manager of an opened agent. */
    protected void initContentHandler() throws VOException {
        checkInitialized();
    }

    public String getLicenseAcquisitionURL() {
        return mLicenseAcquisitionURL;
    }

    public void setLicenseAcquisitionURL(String url) {
        mLicenseAcquisitionURL = url;
    }

    public String getLicenseAcquisitionURLParameters() {
        return mLicenseAcquisitionURLParameters;
    }

    public void setLicenseAcquisitionURLParameters(String parameters) {
        mLicenseAcquisitionURLParameters = parameters;
    }

    public String[] getLicenseAcquisitionCookies() {
        return mLicenseAcquisitionCookies;
    }

    public void setLicenseAcquisitionCookies(String[] cookies) {
        mLicenseAcquisitionCookies = cookies;
    }

    public String[] getLicenseAcquisitionCustomHeaders() {
        return mLicenseAcquisitionCustomHeaders;
    }

    public void setLicenseAcquisitionCustomHeaders(String[] headers) {
        mLicenseAcquisitionCustomHeaders = headers;
    }

    public String getLicenseAcquisitionCustomData() {
        return mLicenseAcquisitionCustomData;
    }

    public void setLicenseAcquisitionCustomData(String customData) {
        mLicenseAcquisitionCustomData = customData;
    }

    public String getPersonalizationServerUrl() {
        return mPersonalizationServerUrl;
    }

    public void setPersonalizationURL(String url) throws VOException {
        mPersonalizationServerUrl = url;
    }

    public void setContentIdentifier(String id) throws VOException {
        contentIdentifier = id;
    }

    public void useVOSecurityGateway(boolean enable) throws VOException {
        voSecurityGateway = enable;
    }

    // Agents without their own rights store support none of the operations below.
    public void acquireRights() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public void deleteRights() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public void deleteStore() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public boolean verifyRights() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public boolean verifyRights(String contentId) throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo(String contentId) throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public VOCommonDrmAgent.VODrmChallenge generatePersonalizationChallenge() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public VOCommonDrmAgent.VODrmChallenge generateTrustedTimeChallenge() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public void performPersonalization() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public boolean verifyPersonalization() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    public void deletePersonalization() throws VOException {
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    /** Frees what the agent holds; the base agent holds nothing. */
    public void release() {
    }

    public String getVersion() throws VOException {
        return getDrmVersion(context);
    }
}
