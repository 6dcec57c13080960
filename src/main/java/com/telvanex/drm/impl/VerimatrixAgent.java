/*
 * Keeps one process-wide agent holding the boot address and company name set through the
 * interface, plus the content key and unique id from the latest create() call. getInstance() and
 * create() are synchronized on the class, so the lazy creation happens once and every caller
 * shares the same object and its latest values.
 */
package com.telvanex.drm.impl;

import android.content.Context;

import com.telvanex.drm.VOVerimatrixAgent;
import com.telvanex.voplayer.VOPlayer;

/**
 * The Verimatrix agent: one per process, with the boot address and company name the engine is
 * configured with.
 */
public final class VerimatrixAgent implements VOVerimatrixAgent {

    private static VerimatrixAgent sInstance;

    /**
     * Each of these fields stays null until its setter or create() assigns it.
     */
    private String mBootAddress = null;
    private String mCompanyName = null;
    private String mContentKey = null;
    private String mUniqueId = null;

    private VerimatrixAgent() {
    }

    public static synchronized VerimatrixAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VerimatrixAgent();
        }
        return sInstance;
    }

    /** The agent for a player's content, keyed by the device's unique id. */
    public static synchronized VerimatrixAgent create(VOPlayer player, String contentKey, String uniqueId) {
        VerimatrixAgent agent = getInstance(null);
        // These assignments overwrite the fields of the shared instance, so a second create()
        // replaces the key and id for every earlier holder of the agent.
        agent.mContentKey = contentKey;
        agent.mUniqueId = uniqueId;
        return agent;
    }

    @Override
    public void setBootAddress(String bootAddress) {
        mBootAddress = bootAddress;
    }

    @Override
    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getBootAddress() {
        return mBootAddress;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    // The downloader's configuration: A is the boot address, B the company name.
    public String getConfigA() {
        return mBootAddress;
    }

    public String getConfigB() {
        return mCompanyName;
    }
}
