/*
 * Configures a MediaDrm-based agent for a second scheme and creates its sessions, passing on the
 * agent's acquisition type, thresholds and renew-key policy. A static block probes the scheme once
 * per class load for its security-level property, vendor, version and device unique id. The
 * maximum security level is derived from that property, except on the listed device models, where
 * it is set to 1. Defaults stay in place when the API level is below 18, the scheme is
 * unsupported, or a read throws. Static getters expose the raw security-level string and the
 * device id converted to a UUID.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.media.MediaDrm;
import android.os.Build;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.drm.VOWidevineAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.MediaHeaders;
import com.telvanex.voplayer.VOPlayer;

import java.util.UUID;

public final class WidevineMediaDrmAgent extends VOBaseMediaDrmAgent implements VOWidevineAgent {
    public static final UUID WIDEVINE_UUID;
    private static int maxSecurityLevel;
    private static String securityLevelProperty;
    private static byte[] deviceUniqueId;
    private static String vendorName;
    private static String versionName;

    static {
        UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        WIDEVINE_UUID = uuid;
        maxSecurityLevel = 0;
        vendorName = "Vendor: N/A";
        versionName = "Version: N/A";
        securityLevelProperty = "N/A";
        deviceUniqueId = null;
        if (Build.VERSION.SDK_INT >= 18 && MediaDrm.isCryptoSchemeSupported(uuid)) {
            MediaDrm mediaDrm = null;
            try {
                // If a read throws, the fields read before it keep their new values and the later
                // ones keep their defaults.
                mediaDrm = new MediaDrm(WIDEVINE_UUID);
                securityLevelProperty = mediaDrm.getPropertyString("securityLevel");
                vendorName = mediaDrm.getPropertyString("vendor");
                versionName = mediaDrm.getPropertyString("version");
                deviceUniqueId = mediaDrm.getPropertyByteArray("deviceUniqueId");
                String model = Build.MODEL;
                // these Nexus models are capped at security level 1
                if ((model.contains("Nexus 5") && !model.contains("Nexus 5X")) || model.contains("Nexus 7") || model.contains("Nexus 9")) {
                    maxSecurityLevel = 1;
                } else {
                    maxSecurityLevel = DrmAgent.convertSecurityLevelProperty(securityLevelProperty);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
        }
    }

    public WidevineMediaDrmAgent(Context context, VOPlayer vOPlayer) {
        super(context, DrmAgent.EDrmType.DRM_TYPE_WIDEVINE, WIDEVINE_UUID, "wvOffline.json", vOPlayer, "WidevineMediaDrmAgent#" + sessionCounter++);
    }

    public static UUID getDeviceUuid() {
        // deviceUniqueId is still null when the probe did not run or threw before reading it, and
        // that null is what bytesToUUID receives.
        return VOUtils.bytesToUUID(deviceUniqueId);
    }

    public static String getSecurityLevelProperty() {
        return securityLevelProperty;
    }

    @Override
    protected VOBaseMediaDrmAgent createAgent(VOPlayer vOPlayer) {
        return (VOBaseMediaDrmAgent) vOPlayer.getAgentWidevine();
    }

    @Override
    protected VOMediaDrmSession createSession(Context context, MediaHeaders mediaHeaders, VOMediaDrmSession.OnMediaDrmSessionListener onMediaDrmSessionListener) {
        // Unlike the other agent's sessions, these receive the agent's acquisition type and
        // renewKeyPolicy unchanged.
        return new WidevineMediaDrmSession(this, this.licenseStore, this.schemeUuid, this.mediaDrm, this.acquisitionType, this.securityLevel, mediaHeaders, onMediaDrmSessionListener, this.licenseValidityThreshold, this.licenseDurationThreshold, this.renewKeyPolicy);
    }

    @Override
    public int getMaxSecurityLevel() {
        return maxSecurityLevel;
    }

    @Override
    public String getVersion() throws VOException {
        return versionName + " " + vendorName;
    }

    @Override
    public void setLicenseAcquisitionType(VOWidevineAgent.EDrmLicenseAcquisitionType eDrmLicenseAcquisitionType) {
        VOMediaDrmAgent.EDrmLicenseAcquisitionType mediaDrmType;
        switch (eDrmLicenseAcquisitionType) {
            case TEMPORARY:
                mediaDrmType = VOMediaDrmAgent.EDrmLicenseAcquisitionType.TEMPORARY;
                break;
            case PERSISTENT:
                mediaDrmType = VOMediaDrmAgent.EDrmLicenseAcquisitionType.PERSISTENT;
                break;
            default:
                mediaDrmType = VOMediaDrmAgent.EDrmLicenseAcquisitionType.UNKNOWN;
                break;
        }
        setLicenseAcquisitionType(mediaDrmType);
    }
}
