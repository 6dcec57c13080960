/*
 * Configures a MediaDrm-based agent for one DRM scheme and creates sessions that carry the agent's
 * maturity threshold. A static block probes the device once per class load for the scheme's
 * maximum security level, vendor and version. It keeps the defaults when the API level is below
 * 18, the scheme is unsupported, or the probe throws. The maturity threshold lives in this agent:
 * setMaturityRatingThreshold only stores it, createSession hands it to each new
 * VoDrmMediaDrmSession, and unlockSession refreshes it from the current session's key status. The
 * personalization calls first acquire a default session when none exists and then delegate to it;
 * most other overrides pass straight to VOBaseMediaDrmAgent.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;

import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.MediaHeaders;
import com.telvanex.voplayer.VOPlayer;

import java.util.UUID;

public final class VoDrmMediaDrmAgent extends VOBaseMediaDrmAgent implements VOViaccessAgent {
    public static final UUID VODRM_UUID;
    private static String AGENT_NAME = "VoDrmMediaDrmAgent";
    private static int maxSecurityLevel;
    private static String vendorName;
    private static String versionName;
    /**
     * Zero until set. Each new session clamps it to 0..15 before writing it to the engine, so
     * out-of-range values are not rejected here.
     */
    private int maturityThreshold = 0;

    static {
        UUID uuid = new UUID(-5458022420440088656L, -7735543098249644349L);
        VODRM_UUID = uuid;
        maxSecurityLevel = 0;
        vendorName = "Vendor: N/A";
        versionName = "Version: N/A";
        int sdkInt = Build.VERSION.SDK_INT;
        // MediaDrm needs API 18, and the scheme check avoids constructing a MediaDrm that the
        // device cannot back.
        if (sdkInt >= 18 && MediaDrm.isCryptoSchemeSupported(uuid)) {
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(VODRM_UUID);
                String securityLevel = "";
                // API 28 and later give the level; earlier ones give the property to convert.
                if (sdkInt >= 28) {
                    maxSecurityLevel = MediaDrm.getMaxSecurityLevel();
                } else {
                    securityLevel = mediaDrm.getPropertyString("securityLevel");
                    maxSecurityLevel = DrmAgent.convertSecurityLevelProperty(securityLevel);
                }
                vendorName = mediaDrm.getPropertyString("vendor");
                versionName = mediaDrm.getPropertyString("version");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The probe instance is only used to read properties, and it is released whether
                // or not a read threw.
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
        }
    }

    public VoDrmMediaDrmAgent(Context context, VOPlayer vOPlayer) {
        // sessionCounter is post-incremented on each construction, so consecutive agents get
        // suffixes n and n+1 in their names.
        super(context, DrmAgent.EDrmType.DRM_TYPE_VODRM, VODRM_UUID, "vodrmOffline.json", vOPlayer, AGENT_NAME + "#" + sessionCounter++);
    }

    @Override
    protected VOBaseMediaDrmAgent createAgent(VOPlayer vOPlayer) {
        return (VOBaseMediaDrmAgent) vOPlayer.getAgentVodrm();
    }

    @Override
    protected VOMediaDrmSession createSession(Context context, MediaHeaders mediaHeaders, VOMediaDrmSession.OnMediaDrmSessionListener onMediaDrmSessionListener) {
        // maturityThreshold is read only when a session is created, so a later
        // setMaturityRatingThreshold call does not reach a session that already exists.
        return new VoDrmMediaDrmSession(this, this.licenseStore, this.schemeUuid, this.mediaDrm, this.acquisitionType, this.securityLevel, mediaHeaders, onMediaDrmSessionListener, this.licenseValidityThreshold, this.licenseDurationThreshold, this.maturityThreshold);
    }

    @Override
    public void acquireRights() throws VOException {
        super.acquireRights();
    }

    @Override
    public void deletePersonalization() throws VOException {
        // Deleting personalization is not offered for this scheme, and every call throws
        // ERROR_NOT_SUPPORTED.
        throw new VOException(VOStatusCode.ERROR_NOT_SUPPORTED);
    }

    @Override
    public VOCommonDrmAgent.VODrmChallenge generatePersonalizationChallenge() throws VOException {
        return super.generatePersonalizationChallenge();
    }

    @Override
    public VOCommonDrmAgent.VODrmChallenge generateTrustedTimeChallenge() throws VOException {
        return super.generateTrustedTimeChallenge();
    }

    @Override
    public int getContentMaturityRatingThreshold() throws VOException {
        VOMediaDrmSession vOMediaDrmSession = this.currentSession;
        if (vOMediaDrmSession != null) {
            // The value comes from the session's key status, so it is -1 when the engine reports
            // no maturityLevel. With no session the result is 0.
            return ((VoDrmMediaDrmSession) vOMediaDrmSession).getMaturityLevel();
        }
        return 0;
    }

    @Override
    public String getLicenseAcquisitionCustomData() {
        return super.getLicenseAcquisitionCustomData();
    }

    @Override
    public int getMaturityRatingMaxAuthorizedThreshold() throws VOException {
        // No maximum authorized threshold is kept by this agent, so the result is fixed at 0.
        return 0;
    }

    @Override
    public int getMaturityRatingThreshold() throws VOException {
        return this.maturityThreshold;
    }

    @Override
    public int getMaxSecurityLevel() {
        return maxSecurityLevel;
    }

    @Override
    public VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo() throws VOException {
        return super.getRightsInfo();
    }

    @Override
    public VOCommonDrmAgent.VODrmRightsInfo[] getRightsInfo(String str) throws VOException {
        return super.getRightsInfo();
    }

    @Override
    public String getVersion() throws VOException {
        return versionName + " " + vendorName;
    }

    @Override
    public void performPersonalization() throws VOException {
        // Provisioning needs a session. When none exists, the rights mode goes to IDLE and a
        // default session is acquired. If currentSession is still null afterwards, the call
        // returns without provisioning.
        if (this.currentSession == null) {
            super.setRightsMode(VOBaseMediaDrmAgent.RightsMode.IDLE);
            super.acquireDefaultSession();
        }
        VOMediaDrmSession vOMediaDrmSession = this.currentSession;
        if (vOMediaDrmSession != null) {
            vOMediaDrmSession.requestProvisioning();
        }
    }

    @Override
    public synchronized void setLicenseAcquisitionCustomData(String str) {
        super.setLicenseAcquisitionCustomData(str);
    }

    @Override
    public void setMaturityRatingThreshold(int i) throws VOException {
        this.maturityThreshold = i;
    }

    @Override
    public void unlockSession() {
        // The content threshold is read before onSessionReady writes the unlock property, and a
        // VOException is mapped to -1. Only a value other than -1 replaces maturityThreshold. A
        // session with no maturityLevel entry also yields -1, so it leaves the stored threshold
        // unchanged.
        int i;
        if (this.currentSession != null) {
            try {
                i = getContentMaturityRatingThreshold();
            } catch (VOException unused) {
                i = -1;
            }
            this.currentSession.onSessionReady();
            if (-1 != i) {
                this.maturityThreshold = i;
            }
        }
    }

    @Override
    public boolean verifyPersonalization() throws VOException {
        // Uses the same lazy default-session setup as performPersonalization, and returns false
        // when no session can be obtained.
        if (this.currentSession == null) {
            super.setRightsMode(VOBaseMediaDrmAgent.RightsMode.IDLE);
            super.acquireDefaultSession();
        }
        VOMediaDrmSession vOMediaDrmSession = this.currentSession;
        if (vOMediaDrmSession != null) {
            return vOMediaDrmSession.isPersonalized();
        }
        return false;
    }

    @Override
    public boolean verifyRights() throws VOException {
        return super.verifyRights();
    }

    @Override
    public boolean verifyRights(String str) throws VOException {
        return super.verifyRights();
    }
}
