/*
 * Declares the SafeTV settings types and links a manager to a player. createInstance is the
 * factory shown here. It rejects a null context with ERROR_BAD_ARGUMENTS before creating and
 * binding the manager. The manager keeps the player reference but not the context.
 * PlaybackParameters and SecondaryContent are plain mutable holders with no validation, so any
 * range checks fall to whoever reads them.
 */
package com.telvanex.voplayer;

import android.content.Context;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

/**
 * SafeTV: secondary content the player switches to when the primary stream fails, with the
 * settings it plays under.
 */
public class VOSafeTVManager {

    /** How SafeTV plays the primary content and when it switches. */
    public static class PlaybackParameters {
        public boolean disableNetworkError;
        public boolean insertSafeTVContentOnRebuffering;
        public int bufferLengthInSeconds;
        public int qualityHeight;
        public int cachingSizeInKB;
        public int cacheEnabledStatus;
        public int secondaryContentCacheSizeKB;
        public boolean automaticBufferAdaptation;
        public boolean enableABR;
        public boolean dolbyEnabled;
        public boolean locationBasedSecondaryContent;
        public int bitrateLimit;
        public int overlayX;
        public int endRatio;
        public int overlayWidth;
        public int overlayHeight;
    }

    /** A secondary content: its URL and when it may play. */
    public static class SecondaryContent {
        public String url;
        public long startTime;
        public long duration;
    }

    private VOPlayer mPlayer;

    /** SafeTV for a player; it needs a context to cache secondary content in. */
    static VOSafeTVManager createInstance(Context context, VOPlayer player) throws VOException {
        // Only the context is checked. A null player is accepted and bound as it is.
        if (context == null) {
            throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
        }
        VOSafeTVManager manager = new VOSafeTVManager();
        manager.bindPlayer(player);
        return manager;
    }

    /**
     * Replaces any earlier binding, so the same manager can be pointed at another player.
     */
    public void bindPlayer(VOPlayer player) {
        mPlayer = player;
    }
}
