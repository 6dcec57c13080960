/*
 * Holds the state every CAS agent shares: its type, its CA system id, the current session and a
 * listener list. Subclasses set the type and the id and supply initialize() and the descriptions.
 * Readiness and reset() go through the session; closeAllSessions() only drops the reference, after
 * which isReady() is false and reset() does nothing.
 */
package com.telvanex.mediacas;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the CAS agents: type, CA system id, the session in use and the listeners that get the
 * agent's events.
 */
public abstract class VOMediaCasAgent {

    /** CA system id of Widevine CAS (ETSI TS 101 162 registry). */
    protected static final int WIDEWINE_CAS_SYSTEM_ID = 0x4AD4;
    /** CA system id of the VO DRM CAS. */
    protected static final int VODRM_CAS_SYTEM_ID = 0x5601;

    public enum MediaCasType {
        NONE,
        VRM_VODRM,
        VRM_WIDEVINE,
        WIDEVINE
    }

    public enum MediaCasEvent {
        CAS_INITIALIZED,
        INDIVIDUALIZATION_COMPLETE,
        INDIVIDUALIZATION_FAILED,
        WAITING_FOR_LICENSE,
        DESCRAMBLING_OK,
        REFRESH_STARTED,
        REFRESH_FAILED,
        REFRESH_OK,
        ACCESS_DENIED_BY_PARENTAL_CONTROL,
        AGE_RESTRICTION_UPDATED,
        CAS_ERROR,
        CAS_NOT_PROVISIONED,
        CAS_NETWORK_ERROR,
        USER_AGE_SETUP_ERROR
    }

    public interface MediaCasEventListener {
        void onMediaCasEvent(MediaCasEvent event, Object extra);
    }

    protected final Context mContext;
    protected MediaCasType mMediaCasType = MediaCasType.NONE;
    /**
     * Stays -1 until a subclass constructor sets a real CA system id.
     */
    protected int mCaSystemId = -1;
    protected MediaCasSession mVOMediaCasSession = null;
    /**
     * A copy-on-write list lets a listener add or remove itself from inside a callback, because
     * notifyEvent() keeps iterating its own snapshot and never hits a
     * ConcurrentModificationException.
     */
    protected final CopyOnWriteArrayList<MediaCasEventListener> mListeners = new CopyOnWriteArrayList<>();

    protected VOMediaCasAgent(Context context) {
        mContext = context;
    }

    protected abstract boolean initialize();

    public abstract String getDescription();

    public abstract MediaCasType getMediaTypeSessionInUse();

    public boolean isReady() {
        return mVOMediaCasSession != null && mVOMediaCasSession.isReady();
    }

    public MediaCasType getMediaCasType() {
        return mMediaCasType;
    }

    public void addMediaCasEventsListener(MediaCasEventListener listener) {
        // addIfAbsent stops the same listener from being registered twice, so each event reaches
        // it once.
        mListeners.addIfAbsent(listener);
    }

    public void removeMediaCasEventsListener(MediaCasEventListener listener) {
        mListeners.remove(listener);
    }

    // Tells every listener of an event of this agent.
    protected void notifyEvent(MediaCasEvent event, Object extra) {
        for (MediaCasEventListener listener : mListeners) {
            // Listeners run on the caller's thread in registration order, and an exception thrown
            // by one of them stops delivery to the rest.
            listener.onMediaCasEvent(event, extra);
        }
    }

    /** Resets the session in use, which then waits for new rights. */
    public void reset() {
        if (mVOMediaCasSession != null) {
            mVOMediaCasSession.reset();
        }
    }

    public void closeAllSessions() {
        mVOMediaCasSession = null;
    }
}
