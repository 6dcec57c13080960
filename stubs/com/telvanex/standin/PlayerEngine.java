package com.telvanex.standin;

import com.telvanex.voplayer.VOPlayer;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the player's native engine (libvoplayer), which can't be had. VOPlayer's native
 * methods hand on to it (under Robolectric through a shadow). It keeps what the Java player
 * gives the engine (its weak reference, licence path, stream URL), answers state queries, and
 * reports back the way the engine does: through the static VOPlayer.postToPlayer up-call with
 * the player's weak reference, after it has given the player its context handle.
 *
 * The SDK licence stays in force. The engine opens content only under the licence the player
 * copies from its assets (quickplayer.lic); this project has none, and a licence can't be
 * verified here either, so opening is always refused with the player's own
 * MEDIA_ERROR_BAD_LICENSE. Nothing plays past that refusal.
 */
public final class PlayerEngine {

    // Public PlayerState ordinals the engine reports.
    static final int STATE_IDLE = VOPlayer.PlayerState.IDLE.ordinal();
    static final int STATE_INITIALIZED = VOPlayer.PlayerState.INITIALIZED.ordinal();
    static final int STATE_PREPARING = VOPlayer.PlayerState.PREPARING.ordinal();
    static final int STATE_ERROR = VOPlayer.PlayerState.ERROR.ordinal();
    static final int STATE_RELEASED = VOPlayer.PlayerState.RELEASED.ordinal();

    /** The engine's build, as it reports it; a licence would add its options to it. */
    private static final String VERSION = "VOPlayer-0.0-standin";

    // Event kinds of the up-call (what): 100 is a fatal error, arg1 its family, arg2 its code.
    private static final int EVENT_ERROR = 100;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Object, PlayerEngine> ENGINES = Collections.synchronizedMap(new WeakHashMap<Object, PlayerEngine>());

    private final long mHandle;
    private final Object mWeakPlayer;
    private String mLicensePath;
    private String mStreamUrl;
    private int mState = STATE_IDLE;

    private PlayerEngine(Object weakPlayer) {
        mHandle = NEXT_HANDLE.getAndIncrement();
        mWeakPlayer = weakPlayer;
    }

    /**
     * The engine's internal version after it read the licence file. Without a licence it
     * carries no licence options (playready, widevine, demo ...).
     */
    public static String getInternalVersion(String licensePath) {
        return VERSION;
    }

    /** Creates the engine context of a player; returns the handle the player keeps. */
    public static long setup(Object player, Object weakPlayer, String filesPath) {
        PlayerEngine engine = new PlayerEngine(weakPlayer);
        ENGINES.put(player, engine);
        return engine.mHandle;
    }

    /** The licence file the player hands over (null when it had none to copy). */
    public static void setLicense(Object player, String licensePath) {
        PlayerEngine engine = ENGINES.get(player);
        if (engine != null) {
            engine.mLicensePath = licensePath;
        }
    }

    public static void setDataSource(Object player, String url) {
        PlayerEngine engine = ENGINES.get(player);
        if (engine != null) {
            engine.mStreamUrl = url;
            engine.mState = STATE_INITIALIZED;
        }
    }

    /** Opens the stream: refused for want of a licence. */
    public static void open(Object player) {
        PlayerEngine engine = ENGINES.get(player);
        if (engine == null || engine.mStreamUrl == null) {
            throw new IllegalStateException("open without a source");
        }
        engine.mState = STATE_PREPARING;
        if (!engine.isLicensed()) {
            engine.mState = STATE_ERROR;
            engine.post(EVENT_ERROR, VOPlayer.MEDIA_ERROR_UNKNOWN, VOPlayer.MEDIA_ERROR_BAD_LICENSE, null);
        }
    }

    /**
     * Without a licence file there is no licence. A file that is there can't be verified without
     * the real engine, so it is not accepted either.
     */
    private boolean isLicensed() {
        return false;
    }

    public static int getState(Object player) {
        PlayerEngine engine = ENGINES.get(player);
        return engine == null ? STATE_IDLE : engine.mState;
    }

    public static void release(Object player) {
        PlayerEngine engine = ENGINES.get(player);
        if (engine != null) {
            engine.mState = STATE_RELEASED;
            engine.mStreamUrl = null;
        }
    }

    // The engine's up-call into Java: VOPlayer.postToPlayer(weakRef, what, arg1, arg2, obj).
    private void post(int what, int arg1, int arg2, Object obj) {
        try {
            Method postToPlayer = VOPlayer.class.getDeclaredMethod("postToPlayer", Object.class, int.class,
                    int.class, int.class, Object.class);
            postToPlayer.setAccessible(true);
            postToPlayer.invoke(null, mWeakPlayer, what, arg1, arg2, obj);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
