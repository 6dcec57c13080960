package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOPlayreadyAgent;
import com.telvanex.voplayer.MediaHeaders;
import com.telvanex.voplayer.VOPlayer;

import java.util.UUID;

/**
 * MediaDrm-based agent for PlayReady.
 */
public final class EmbeddedDrmAgent extends VOBaseMediaDrmAgent implements VOPlayreadyAgent {

    public static final UUID PLAYREADY_UUID = UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95");
    private static int sessionCounter = 0;

    public EmbeddedDrmAgent(Context context, VOPlayer player) {
        super(context, DrmAgent.EDrmType.DRM_TYPE_PLAYREADY, PLAYREADY_UUID, "prOffline.json", player,
                "EmbeddedDrmAgent#" + sessionCounter++);
    }

    @Override
    protected VOBaseMediaDrmAgent createAgent(VOPlayer player) {
        return new EmbeddedDrmAgent(context, player);
    }

    @Override
    protected VOMediaDrmSession createSession(Context context, MediaHeaders mediaHeaders,
            VOMediaDrmSession.OnMediaDrmSessionListener listener) {
        return new VOMediaDrmSession(this, licenseStore, schemeUuid, mediaDrm, acquisitionType, securityLevel,
                mediaHeaders, listener, licenseValidityThreshold, licenseDurationThreshold, renewKeyPolicy,
                "EmbeddedDrmSession#" + VOMediaDrmSession.instanceCount++) {
            // PlayReady licenses are kept for streaming only.
            @Override
            protected boolean isOfflineSupported() {
                return false;
            }
        };
    }

    // PlayReady over MediaDrm reports no security level of its own.
    @Override
    public int getMaxSecurityLevel() {
        return 0;
    }
}
