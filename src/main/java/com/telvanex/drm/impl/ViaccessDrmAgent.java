/*
 * Reads and sets maturity-rating thresholds through native calls, and gives fixed values or empty
 * bodies for the rest of the agent interface. Each native getter returns a status/value pair. A
 * null pair becomes a general-failure exception, a non-success status is passed to
 * DrmHelperUtils.throwVOException, and a success pair yields the integer value. Getters and the
 * setter on drmHandle call checkInitialized first, while the content query opens its content
 * handler on first use. The license, SSL-context and security-level setters, enableMultiDrmSession
 * and unlockSession have empty bodies, so calling them changes nothing here.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOViaccessAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.util.Map;

import javax.net.ssl.SSLContext;

public final class ViaccessDrmAgent extends DrmAgent implements VOViaccessAgent {
    public ViaccessDrmAgent(Context context, VOPlayer vOPlayer) {
        super(context, DrmAgent.EDrmType.DRM_TYPE_VODRM, vOPlayer);
        // A failure of the shared initialize step is only printed, so the constructor returns
        // normally even when initialization throws.
        try {
            DrmAgent.initialize(context);
        } catch (VOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the content maturity threshold for one content handler: the entry key carries the
     * native status and the value carries the threshold.
     */
    private int getMaturityRatingByHandler(int i) throws VOException {
        Map.Entry<VOStatusCode, Integer> GetContentMaturityRatingThresholdByHandler = JniDrmManager.GetContentMaturityRatingThresholdByHandler(i);
        if (GetContentMaturityRatingThresholdByHandler == null) {
            throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
        }
        VOStatusCode key = GetContentMaturityRatingThresholdByHandler.getKey();
        if (key != VOStatusCode.SUCCESS) {
            DrmHelperUtils.throwVOException(key);
        }
        return GetContentMaturityRatingThresholdByHandler.getValue().intValue();
    }

    @Override
    public void enableMultiDrmSession() {
    }

    @Override
    public int getContentMaturityRatingThreshold() throws VOException {
        // the content handler is opened lazily on first use
        if (this.contentHandler == -1) {
            initContentHandler();
        }
        return getMaturityRatingByHandler(this.contentHandler);
    }

    @Override
    public int getMaturityRatingMaxAuthorizedThreshold() throws VOException {
        checkInitialized();
        // Same null, status and value handling as getMaturityRatingByHandler, but queried against
        // the agent-wide drmHandle instead of a content handler.
        Map.Entry<VOStatusCode, Integer> GetMaturityRatingMaxAuthorizedThreshold = JniDrmManager.GetMaturityRatingMaxAuthorizedThreshold(this.drmHandle);
        if (GetMaturityRatingMaxAuthorizedThreshold == null) {
            throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
        }
        VOStatusCode key = GetMaturityRatingMaxAuthorizedThreshold.getKey();
        if (key != VOStatusCode.SUCCESS) {
            DrmHelperUtils.throwVOException(key);
        }
        return GetMaturityRatingMaxAuthorizedThreshold.getValue().intValue();
    }

    @Override
    public int getMaturityRatingThreshold() throws VOException {
        checkInitialized();
        // Returns the threshold currently set, as opposed to the maximum authorized one returned
        // by getMaturityRatingMaxAuthorizedThreshold.
        Map.Entry<VOStatusCode, Integer> GetMaturityRatingThreshold = JniDrmManager.GetMaturityRatingThreshold(this.drmHandle);
        if (GetMaturityRatingThreshold == null) {
            throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE);
        }
        VOStatusCode key = GetMaturityRatingThreshold.getKey();
        if (key != VOStatusCode.SUCCESS) {
            DrmHelperUtils.throwVOException(key);
        }
        return GetMaturityRatingThreshold.getValue().intValue();
    }

    @Override
    public int getMaxSecurityLevel() {
        // The maximum equals the current level, and getSecurityLevel is fixed at 1, so both string
        // forms are built from 1.
        return getSecurityLevel();
    }

    @Override
    public String getMaxSecurityLevelString() {
        return DrmAgent.buildSecurityLevelProperty(getMaxSecurityLevel());
    }

    @Override
    public int getSecurityLevel() {
        return 1;
    }

    @Override
    public String getSecurityLevelString() {
        return DrmAgent.buildSecurityLevelProperty(getSecurityLevel());
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public synchronized void setLicenseAcquisitionSslContext(SSLContext sSLContext) {
    }

    @Override
    public void setLicenseAcquisitionType(VOMediaDrmAgent.EDrmLicenseAcquisitionType eDrmLicenseAcquisitionType) {
    }

    @Override
    public void setLicenseDurationThreshold(long j) {
    }

    @Override
    public void setLicenseRenewKeyPolicy(VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy eDrmLicenseRenewKeyPolicy) {
    }

    @Override
    public void setLicenseValidityThreshold(long j) {
    }

    @Override
    public void setMaturityRatingThreshold(int i) throws VOException {
        checkInitialized();
        // Unlike the getters, the native setter returns a bare status, so there is no null case;
        // any non-success status is thrown as-is.
        VOStatusCode SetMaturityRatingThreshold = JniDrmManager.SetMaturityRatingThreshold(this.drmHandle, i);
        if (SetMaturityRatingThreshold != VOStatusCode.SUCCESS) {
            throw new VOException(SetMaturityRatingThreshold);
        }
    }

    @Override
    public synchronized void setPersonalizationSslContext(SSLContext sSLContext) {
    }

    @Override
    public void setSecurityLevel(int i) {
    }

    @Override
    public void unlockSession() {
    }
}
