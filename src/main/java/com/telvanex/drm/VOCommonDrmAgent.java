package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * What every DRM agent of the player offers: license acquisition settings and rights.
 */
public interface VOCommonDrmAgent {

    /** A request the application sends to a DRM server itself. */
    class VODrmChallenge {
        public String url;
        public byte[] data;

        public VODrmChallenge(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }
    }

    /** Rights held for one content. */
    interface VODrmRightsInfo {
        enum ELicenseType {
            UNKNOWN,
            STREAMING,
            OFFLINE
        }

        ELicenseType getLicenseType();

        boolean isPlayAllowed();

        long getLicenseDurationRemaining();

        long getPlaybackDurationRemaining();
    }

    void acquireRights() throws VOException;

    void deleteRights() throws VOException;

    void deleteStore() throws VOException;

    VODrmRightsInfo[] getRightsInfo() throws VOException;

    void setContentIdentifier(String id) throws VOException;

    void setLicenseAcquisitionURL(String url);

    void setLicenseAcquisitionCookies(String[] cookies);

    void useVOSecurityGateway(boolean enable) throws VOException;

    void setPersonalizationURL(String url) throws VOException;

    void setLicenseAcquisitionCustomData(String customData);
}
