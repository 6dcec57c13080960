package com.telvanex.drm;

import javax.net.ssl.SSLContext;

/**
 * A DRM agent over Android's MediaDrm.
 */
public interface VOMediaDrmAgent extends VOCommonDrmAgent {

    enum EContentType {
        VIDEO,
        AUDIO
    }

    enum EDrmLicenseAcquisitionType {
        UNKNOWN,
        TEMPORARY,
        PERSISTENT
    }

    enum EDrmLicenseRenewKeyPolicy {
        AUTOMATIC,
        MANUAL
    }

    void enableMultiDrmSession();

    int getMaxSecurityLevel();

    String getMaxSecurityLevelString();

    int getSecurityLevel();

    String getSecurityLevelString();

    boolean isSupported();

    void setLicenseAcquisitionSslContext(SSLContext sslContext);

    void setLicenseAcquisitionType(EDrmLicenseAcquisitionType type);

    void setLicenseDurationThreshold(long threshold);

    void setLicenseRenewKeyPolicy(EDrmLicenseRenewKeyPolicy policy);

    void setLicenseValidityThreshold(long seconds);

    void setPersonalizationSslContext(SSLContext sslContext);

    void setSecurityLevel(int level);
}
