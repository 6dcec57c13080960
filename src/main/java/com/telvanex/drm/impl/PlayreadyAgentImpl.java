/*
 * Exposes the base DRM agent's license settings under the getter names the downloader's engine
 * reads, and derives a provisioning folder from the personalization URL. Every getter reads the
 * base agent's value at the moment of the call.
 */
package com.telvanex.drm.impl;

import android.content.Context;

/**
 * PlayReady agent of the downloader: the license settings its engine is given before a
 * download (server URLs and the folder of the local provisioning data).
 */
public class PlayreadyAgentImpl extends DefaultDrmAgent {

    public PlayreadyAgentImpl(Context context) {
        super(context, null);
    }

    /** License server URL. */
    public String getDrmSecondary() {
        return getLicenseAcquisitionURL();
    }

    /** Parameters added to the license server URL. */
    public String getDrmTertiary() {
        return getLicenseAcquisitionURLParameters();
    }

    /** Personalization server URL. */
    public String getDrmQuaternary() {
        return getPersonalizationServerUrl();
    }

    /** Folder of local provisioning data; none unless a debug personalization URL names one. */
    public String getResolvedPath() {
        String url = getPersonalizationServerUrl();
        return url != null && url.startsWith("debug://") ? url.substring("debug://".length()) : null;
    }
}
