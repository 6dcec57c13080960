/*
 * Holds a MediaDrm session's rights as plain mutable fields that the session's code sets one by
 * one and the common agent interface reads through its getters. Until they are set, the license
 * type is UNKNOWN, both durations are 0 seconds, every permission is false and the renewal URL is
 * empty.
 */
package com.telvanex.drm.impl;

import com.telvanex.drm.VOCommonDrmAgent;

import java.util.HashMap;

/**
 * Rights of a MediaDrm session, filled from the license and the key statuses.
 */
public class RightsInfo implements VOCommonDrmAgent.VODrmRightsInfo {

    private ELicenseType mLicenseType = ELicenseType.UNKNOWN;
    private long mLicenseDurationRemaining = 0;
    private long mPlaybackDurationRemaining = 0;
    private boolean mPlayAllowed = false;
    private boolean mPersistAllowed = false;
    private boolean mRenewAllowed = false;
    private String mRenewalServerUrl = "";
    /**
     * The field is final, so the map is created once and filled in place; getKeyStatus() hands out
     * this same map, and what callers put into it is what later readers see.
     */
    private final HashMap<String, String> mKeyStatus = new HashMap<>();

    @Override
    public ELicenseType getLicenseType() {
        return mLicenseType;
    }

    public void setLicenseType(ELicenseType licenseType) {
        mLicenseType = licenseType;
    }

    @Override
    public long getLicenseDurationRemaining() {
        return mLicenseDurationRemaining;
    }

    /**
     * Seconds, stored exactly as given with no range check.
     */
    public void setLicenseDurationRemaining(long seconds) {
        mLicenseDurationRemaining = seconds;
    }

    @Override
    public long getPlaybackDurationRemaining() {
        return mPlaybackDurationRemaining;
    }

    public void setPlaybackDurationRemaining(long seconds) {
        mPlaybackDurationRemaining = seconds;
    }

    @Override
    public boolean isPlayAllowed() {
        return mPlayAllowed;
    }

    public void setPlayAllowed(boolean allowed) {
        mPlayAllowed = allowed;
    }

    public void setPersistAllowed(boolean allowed) {
        mPersistAllowed = allowed;
    }

    public void setRenewAllowed(boolean allowed) {
        mRenewAllowed = allowed;
    }

    public void setRenewalServerUrl(String url) {
        mRenewalServerUrl = url;
    }

    /** Key id (hex) to status. */
    public HashMap<String, String> getKeyStatus() {
        return mKeyStatus;
    }
}
