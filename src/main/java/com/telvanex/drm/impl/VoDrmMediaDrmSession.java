/*
 * Runs one MediaDrm session for the scheme and always requests TEMPORARY licenses, whatever
 * acquisition type it is given. openSession writes the clamped maturity level to the engine right
 * after opening. stripPsshBox turns an XML rights-object envelope in the init data into PSSH data.
 * requestKeys sends the key request through the requester and feeds the reply to onKeyResponse.
 * Key state is read back with queryKeyStatus: isOfflineSupported uses the PlayAllowed entry,
 * isRenewalSupported uses sessionLocked, and getMaturityLevel uses maturityLevel. onSessionReady
 * writes the session id as the unlockSession property and emits event 7.
 */
package com.telvanex.drm.impl;

import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.voplayer.MediaHeaders;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public final class VoDrmMediaDrmSession extends VOMediaDrmSession {
    /**
     * Set from the agent's threshold at construction and written to the engine in openSession.
     * getMaturityLevel reads the engine's reported value, not this field.
     */
    private int maturityLevel;

    public VoDrmMediaDrmSession(VOBaseMediaDrmAgent vOBaseMediaDrmAgent, JSONObject jSONObject, UUID uuid, MediaDrm mediaDrm, VOMediaDrmAgent.EDrmLicenseAcquisitionType eDrmLicenseAcquisitionType, int i, MediaHeaders mediaHeaders, VOMediaDrmSession.OnMediaDrmSessionListener onMediaDrmSessionListener, long j, long j2, int i2) {
        // The acquisition-type argument is replaced by TEMPORARY, and null is passed where the
        // base class takes a renew-key policy.
        super(vOBaseMediaDrmAgent, jSONObject, uuid, mediaDrm, VOMediaDrmAgent.EDrmLicenseAcquisitionType.TEMPORARY, i, mediaHeaders, onMediaDrmSessionListener, j, j2, null, "VoDrmMediaDrmSession#" + VOMediaDrmSession.instanceCount++);
        this.maturityLevel = i2;
    }

    private HashMap<String, String> getKeyStatus(byte[] bArr) {
        HashMap<String, String> hashMap = new HashMap<>();
        MediaDrm mediaDrm = this.mediaDrm;
        // Falls back to an empty map when there is no engine, no session id, or the API level is
        // below 18, so callers test isEmpty instead of null.
        return (mediaDrm == null || bArr == null || Build.VERSION.SDK_INT < 18) ? hashMap : mediaDrm.queryKeyStatus(bArr);
    }

    private void setUnlockProperty(byte[] bArr) {
        try {
            MediaDrm mediaDrm = this.mediaDrm;
            if (mediaDrm != null) {
                // Any exception from the property write is swallowed, and event 7 is emitted only
                // after the write returns.
                mediaDrm.setPropertyByteArray("unlockSession", bArr);
                notifyEvent(7);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    protected void requestKeys(byte[] bArr, int i) {
        if (!this.released) {
            try {
                this.keyType = i;
                this.initData = bArr;
                byte[] responseData = null;
                HashMap<String, String> map = null;
                // customData is sent as an optional request parameter only when the agent holds
                // license-acquisition custom data.
                if (this.agent != null && this.agent.getLicenseAcquisitionCustomData() != null) {
                    map = new HashMap<>();
                    map.put("customData", this.agent.getLicenseAcquisitionCustomData());
                }
                MediaDrm.KeyRequest keyRequest = this.mediaDrm.getKeyRequest(this.sessionId, this.psshData, this.mimeType, this.keyType, map);
                // An empty request body, or request type 3 (MediaDrm.KeyRequest
                // REQUEST_TYPE_NONE), means no license round trip. The session goes to state 4,
                // and licenseState becomes 2 if the keys allow offline play and 1 otherwise,
                // before event 0 is sent.
                if (keyRequest == null || keyRequest.getData() == null || keyRequest.getData().length <= 0 || 3 == keyRequest.getRequestType()) {
                    this.state = 4;
                    if (isOfflineSupported()) {
                        this.licenseState = 2;
                    } else {
                        this.licenseState = 1;
                    }
                    notifyEvent(0);
                } else {
                    notifyEvent(2);
                    // A null response means null reaches onKeyResponse, which then deals with the
                    // missing reply.
                    VOUtils.RequestResponse response = this.requester.sendLicenseRequest(VoDrmMediaDrmAgent.VODRM_UUID, keyRequest);
                    if (response != null) {
                        responseData = response.data;
                    }
                    onKeyResponse(responseData);
                }
                if (map != null) {
                    map.clear();
                }
            } catch (Exception e) {
                // Any exception from building, sending or applying the request goes to
                // handleException instead of propagating.
                handleException(e);
            }
        }
    }

    @Override
    protected byte[] stripPsshBox(byte[] bArr) {
        // Looks first for the last <vodrm:ro ...>...</vodrm:ro> pair, then for the last <ro
        // ...>...</ro> pair. For example, with <ro id="x">QUJD</ro> the loop below moves start
        // just past '>', and the Base64 text taken is QUJD. The bytes are read with the platform
        // default charset.
        String str = new String(bArr);
        boolean found = true;
        boolean isPlainRo = false;
        int end = -1;
        int start;
        if (-1 != str.lastIndexOf("<vodrm:ro") && -1 != str.lastIndexOf("</vodrm:ro>")) {
            end = str.lastIndexOf("</vodrm:ro>");
            start = str.lastIndexOf("<vodrm:ro");
        } else if (-1 != str.lastIndexOf("<ro") && -1 != str.lastIndexOf("</ro>")) {
            end = str.lastIndexOf("</ro>");
            start = str.lastIndexOf("<ro");
            isPlainRo = true;
        } else {
            found = false;
            start = -1;
        }
        if (found) {
            // skip past the end of the opening tag
            while (start < end) {
                char c = str.charAt(start);
                start++;
                if (c == '>') {
                    break;
                }
            }
            // Flag 0 is Base64.DEFAULT, which tolerates line breaks in the payload.
            byte[] decode = Base64.decode(str.substring(start, end), 0);
            // For the plain <ro> form, the decoded text is cut to start at the first <VoDrm. If
            // that marker is absent, indexOf gives -1 and substring throws.
            if (isPlainRo) {
                String str2 = new String(decode);
                decode = str2.substring(str2.indexOf("<VoDrm")).getBytes(StandardCharsets.UTF_8);
            }
            // The extracted payload is wrapped by LicenseStore.buildPsshData under VODRM_UUID,
            // with null as its second argument.
            return LicenseStore.buildPsshData(VoDrmMediaDrmAgent.VODRM_UUID, null, decode);
        }
        // Init data without either tag pair is returned unchanged.
        return bArr;
    }

    @Override
    protected boolean isOfflineSupported() {
        HashMap<String, String> keyStatus = getKeyStatus(this.sessionId);
        // An empty status (no engine, no session, or old API) counts as not usable offline.
        // Otherwise only an explicit PlayAllowed value of False fails.
        if (keyStatus.isEmpty()) {
            return false;
        }
        return !keyStatus.get("PlayAllowed").equals("False");
    }

    @Override
    public boolean isRenewalSupported() {
        // Putting the constant first means a missing sessionLocked entry reads as false instead of
        // throwing.
        return "True".equals(getKeyStatus(this.sessionId).get("sessionLocked"));
    }

    @Override
    protected void openSession() throws Exception {
        if (this.sessionId == null) {
            try {
                this.lock.lock();
                this.sessionId = this.mediaDrm.openSession();
                if (this.mediaDrm != null) {
                    // The maturity level is clamped to 0..15 and sent as one byte; for example, 20
                    // becomes 15 and -3 becomes 0.
                    byte[] bArr = {(byte) Math.min(Math.max(this.maturityLevel, 0), 15)};
                    this.mediaDrm.setPropertyByteArray("setMaturity", bArr);
                }
            } finally {
                this.lock.unlock();
            }
        }
    }

    @Override
    protected boolean restoreOfflineKeys() {
        this.keyStatusPending = false;
        try {
            this.mediaDrm.restoreKeys(this.sessionId, this.psshData);
            if (isOfflineSupported()) {
                return true;
            }
            // When the restored keys do not allow offline play, only playback and query modes
            // discard them; any other mode still returns true.
            if (this.sessionMode != VOMediaDrmSession.SessionMode.MODE_PLAYBACK) {
                if (this.sessionMode != VOMediaDrmSession.SessionMode.MODE_QUERY) {
                    return true;
                }
            }
            // Discarding means licenseState is set to 1, the saved key-set id for this PSSH is
            // cleared, and the method returns false.
            this.licenseState = 1;
            this.agent.saveKeySetId(this.psshData, null);
            this.offlineKeySetId = null;
            return false;
        } catch (Exception unused) {
            // A failed restore is handled like unusable keys: the saved key-set id is cleared and
            // licenseState is set to 1.
            this.agent.saveKeySetId(this.psshData, null);
            this.offlineKeySetId = null;
            this.licenseState = 1;
            return false;
        }
    }

    @Override
    public void onSessionReady() {
        setUnlockProperty(this.sessionId);
    }

    public int getMaturityLevel() {
        HashMap<String, String> keyStatus = getKeyStatus(this.sessionId);
        if (keyStatus.containsKey("maturityLevel")) {
            // The engine's string is parsed with Integer.parseInt. -1 means the key status had no
            // maturityLevel entry.
            return Integer.parseInt(keyStatus.get("maturityLevel"));
        }
        return -1;
    }
}
