package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.voplayer.VOPlayer;

/**
 * PlayReady agent of the player's own engine: the license settings the engine is opened with.
 */
public class DefaultDrmAgent extends DrmAgent implements VOPlayreadyAgent {

    private String mPersonalizationAppVersion = null;
    private String mPersonalizationPublicData = null;
    private VOMediaDrmAgent.EDrmLicenseAcquisitionType mAcquisitionType = VOMediaDrmAgent.EDrmLicenseAcquisitionType.TEMPORARY;

    public DefaultDrmAgent(Context context, VOPlayer player) {
        super(context, DrmAgent.EDrmType.DRM_TYPE_PLAYREADY, player);
    }

    @Override
    public void setLicenseAcquisitionType(VOMediaDrmAgent.EDrmLicenseAcquisitionType type) {
        mAcquisitionType = type;
    }

    /** The engine's PlayReady runs in software: no hardware security level. */
    @Override
    public String getMaxSecurityLevelString() {
        return DrmAgent.buildSecurityLevelProperty(0);
    }

    @Override
    public int getSecurityLevel() {
        return 0;
    }

    @Override
    public int getMaxSecurityLevel() {
        return 0;
    }

    @Override
    public String getSecurityLevelString() {
        return DrmAgent.buildSecurityLevelProperty(0);
    }

    public String getPersonalizationAppVersion() {
        return mPersonalizationAppVersion;
    }

    public String getPersonalizationPublicData() {
        return mPersonalizationPublicData;
    }

    /** The cookies as one HTTP "Cookie" header value. */
    public String generateCookiesHeader(String[] cookies) {
        StringBuilder header = new StringBuilder();
        for (String cookie : cookies) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie);
        }
        return header.toString();
    }
}
