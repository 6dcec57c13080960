package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

/**
 * Helpers of the DRM agents.
 */
final class DrmHelperUtils {

    private DrmHelperUtils() {
    }

    static void throwVOException(VOStatusCode status) throws VOException {
        throw new VOException(status);
    }
}
