package com.telvanex.drm.impl;

/**
 * License acquisition data of a content, as the player hands it to its engine.
 */
public class DrmLicenseInfo {

    private String mLicenseAcquisitionUrl;
    private String mCustomData;
    private String mUrlParameters;
    private String mAdditionalData;

    public String getLicenseAcquisitionUrl() {
        return mLicenseAcquisitionUrl;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getUrlParameters() {
        return mUrlParameters;
    }

    public String getAdditionalData() {
        return mAdditionalData;
    }
}
