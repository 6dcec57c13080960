/*
 * Static native calls that read or set maturity-rating thresholds, by content handler or DRM
 * handle; each getter returns a status code paired with the integer value, the setter only a
 * status.
 */
package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOStatusCode;

import java.util.Map;

/**
 * The native DRM manager's entry points (maturity rating of the Viaccess agent).
 */
final class JniDrmManager {

    /**
     * Private, so no code outside the class can create an instance; it only holds static native
     * entry points.
     */
    private JniDrmManager() {
    }

    static native Map.Entry<VOStatusCode, Integer> GetContentMaturityRatingThresholdByHandler(int contentHandler);

    static native Map.Entry<VOStatusCode, Integer> GetMaturityRatingMaxAuthorizedThreshold(int drmHandle);

    static native Map.Entry<VOStatusCode, Integer> GetMaturityRatingThreshold(int drmHandle);

    static native VOStatusCode SetMaturityRatingThreshold(int drmHandle, int threshold);
}
