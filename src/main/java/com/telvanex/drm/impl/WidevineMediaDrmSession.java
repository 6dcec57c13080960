/*
 * Decides whether a session's keys are usable offline from MediaDrm key status and the license
 * fields it shares with VOMediaDrmSession. On API 23 and later it polls in 100 ms steps, for about
 * two seconds at most, for keyStatusPending to clear and for remainingSeconds to be set. On older
 * levels it parses the remaining license and playback durations from the status strings. A
 * licenseDuration longer than what remains marks the license expired: licenseState becomes 1 and
 * the duration is zeroed. A final check by API level rejects keys whose PlayAllowed is False or
 * whose durations read 0.
 */
package com.telvanex.drm.impl;

import android.media.MediaDrm;
import android.os.Build;

import com.telvanex.common.VOUtils;
import com.telvanex.drm.VOMediaDrmAgent;
import com.telvanex.voplayer.MediaHeaders;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public final class WidevineMediaDrmSession extends VOMediaDrmSession {
    public WidevineMediaDrmSession(VOBaseMediaDrmAgent vOBaseMediaDrmAgent, JSONObject jSONObject, UUID uuid, MediaDrm mediaDrm, VOMediaDrmAgent.EDrmLicenseAcquisitionType eDrmLicenseAcquisitionType, int i, MediaHeaders mediaHeaders, VOMediaDrmSession.OnMediaDrmSessionListener onMediaDrmSessionListener, long j, long j2, VOMediaDrmAgent.EDrmLicenseRenewKeyPolicy eDrmLicenseRenewKeyPolicy) {
        // Passes every argument to the base class, so this session keeps the acquisition type and
        // renew-key policy it is given.
        super(vOBaseMediaDrmAgent, jSONObject, uuid, mediaDrm, eDrmLicenseAcquisitionType, i, mediaHeaders, onMediaDrmSessionListener, j, j2, eDrmLicenseRenewKeyPolicy, "WidevineMediaDrmSession#" + VOMediaDrmSession.instanceCount++);
    }

    @Override
    protected boolean isOfflineSupported() {
        // A released session returns false without querying the engine.
        if (this.released) {
            return false;
        }
        HashMap<String, String> keyStatus = this.mediaDrm.queryKeyStatus(this.sessionId);
        if (keyStatus.isEmpty()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int attempts = 0;
            // The first pass only counts. Sleeps start on the second pass, and the loop breaks
            // after the 21st, so the wait is at most 20 × 100 ms = 2 s.
            while (this.keyStatusPending && !this.released) {
                if (1 >= ++attempts) {
                    continue;
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException unused) {
                }
                if (attempts > 20) {
                    break;
                }
            }
            if (this.licenseState == 1) {
                return false;
            }
            // remainingSeconds is awaited only when a required duration is set, with the same 2 s
            // bound; -1 means not yet known.
            if (this.licenseDuration > 0) {
                int waits = 0;
                while (-1 == this.remainingSeconds && !this.released) {
                    if (1 >= ++waits) {
                        continue;
                    }
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException unused2) {
                    }
                    if (waits > 20) {
                        break;
                    }
                }
                long j = this.remainingSeconds;
                // A required duration longer than what remains expires the license. For example,
                // licenseDuration 3600 with remainingSeconds 1800 sets licenseState to 1 and
                // returns false. A remaining value of 0 skips this check.
                if (j > 0 && this.licenseDuration > j) {
                    this.licenseState = 1;
                    this.licenseDuration = 0L;
                    return false;
                }
            }
        } else {
            // Below API 23 the durations arrive as strings. If either reads 0, the code waits up
            // to 10 × 20 ms for offlineKeySetId to clear.
            if (keyStatus.get("LicenseDurationRemaining").equals("0") || keyStatus.get("PlaybackDurationRemaining").equals("0")) {
                int attempts = 0;
                while (this.offlineKeySetId != null && !this.released) {
                    if (1 >= ++attempts) {
                        continue;
                    }
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException unused3) {
                    }
                    if (attempts > 10) {
                        break;
                    }
                }
                // Only a cleared key-set id together with licenseState 1 returns here; otherwise
                // the duration checks below still run.
                if (this.offlineKeySetId == null && this.licenseState == 1) {
                    return false;
                }
            }
            long licenseRemaining = Long.parseLong(keyStatus.get("LicenseDurationRemaining"));
            long playbackRemaining = Long.parseLong(keyStatus.get("PlaybackDurationRemaining"));
            long j3 = this.licenseDuration;
            // Applies the same expiry rule as the newer path, to each remaining duration that is
            // positive.
            if (j3 > 0 && ((licenseRemaining > 0 && j3 > licenseRemaining) || (playbackRemaining > 0 && j3 > playbackRemaining))) {
                this.licenseState = 1;
                this.licenseDuration = 0L;
                return false;
            }
        }
        // The last check branches on VOUtils.SDK_INT. Below 20 only PlayAllowed matters. From 26
        // up, a zero playback duration also fails. From 20 to 25, either zero duration or
        // PlayAllowed False fails.
        int i7 = VOUtils.SDK_INT;
        if (i7 < 20) {
            if (keyStatus.get("PlayAllowed").equals("False")) {
                return false;
            }
        } else if (i7 >= 26) {
            if (keyStatus.get("PlayAllowed").equals("False") || keyStatus.get("PlaybackDurationRemaining").equals("0")) {
                return false;
            }
        } else if (keyStatus.get("LicenseDurationRemaining").equals("0") || keyStatus.get("PlaybackDurationRemaining").equals("0") || keyStatus.get("PlayAllowed").equals("False")) {
            return false;
        }
        return true;
    }
}
