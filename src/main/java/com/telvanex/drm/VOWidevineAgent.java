package com.telvanex.drm;

/**
 * The Widevine agent, with its own license acquisition types.
 */
public interface VOWidevineAgent extends VOMediaDrmAgent {

    enum EDrmLicenseAcquisitionType {
        TEMPORARY,
        PERSISTENT
    }

    void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type);
}
