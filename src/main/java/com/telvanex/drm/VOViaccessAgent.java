package com.telvanex.drm;

import com.telvanex.exceptions.VOException;

/**
 * The Viaccess (VO DRM) agent: maturity rating on top of the MediaDrm agent.
 */
public interface VOViaccessAgent extends VOMediaDrmAgent {

    int getContentMaturityRatingThreshold() throws VOException;

    int getMaturityRatingMaxAuthorizedThreshold() throws VOException;

    int getMaturityRatingThreshold() throws VOException;

    void setMaturityRatingThreshold(int threshold) throws VOException;

    void unlockSession();
}
