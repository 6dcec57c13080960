package com.telvanex.drm;

/**
 * A PlayReady agent.
 */
public interface VOPlayreadyAgent extends VOCommonDrmAgent {

    void setLicenseAcquisitionType(VOMediaDrmAgent.EDrmLicenseAcquisitionType type);

    String getMaxSecurityLevelString();

    int getSecurityLevel();

    int getMaxSecurityLevel();

    String getSecurityLevelString();
}
