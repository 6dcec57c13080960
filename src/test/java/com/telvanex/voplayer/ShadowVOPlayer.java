/*
 * Shadows VOPlayer under Robolectric so that its engine entry points run against PlayerEngine
 * instead of native code. Each call passes along the real player this shadow stands for. Setup and
 * the static licence hook write what the engine returns back into VOPlayer fields by reflection,
 * and clearNativeState releases that player's engine state.
 */
package com.telvanex.voplayer;

import android.content.Context;

import com.telvanex.standin.PlayerEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hands VOPlayer's native engine calls on to the engine stand-in (stubs/, PlayerEngine).
 * Registered in robolectric.properties; natives not listed here do nothing.
 */
@Implements(value = VOPlayer.class, isInAndroidSdk = false)
public class ShadowVOPlayer {

    /**
     * Robolectric fills this in with the player being shadowed before any implementation method
     * runs.
     */
    @RealObject
    private VOPlayer mPlayer;

    // Engine setup: the handle it gives back lets the player pass engine events on.
    @Implementation
    protected void ODI1MEMzNDZDN0JBNDBERUJFRkUyNjM4QUFGN0I2OUI(Object weakThis, String filesPath) {
        long handle = PlayerEngine.setup(mPlayer, weakThis, filesPath);
        // The field is set by name through reflection, so renaming lastActivityTime in VOPlayer
        // breaks this at run time.
        ReflectionHelpers.setField(mPlayer, "lastActivityTime", handle);
    }

    // The engine reads the licence and sets the SDK's internal version.
    @Implementation
    protected static void QjM0NUNDMjRFMEJDNDQzNzgzREI4OUVFMEQzQzM0NkQ(String licensePath) {
        // This hook is static, so there is no player here; the version goes into VOPlayer's static
        // cachedToken field.
        ReflectionHelpers.setStaticField(VOPlayer.class, "cachedToken", PlayerEngine.getInternalVersion(licensePath));
    }

    // Licence path hand-over.
    @Implementation
    protected void MjcxNTYzREU2MjlDNDEwM0FDMzgwQjUxRDM4RUU3Qjg(String licensePath) {
        PlayerEngine.setLicense(mPlayer, licensePath);
    }

    /**
     * The Context and the androidX flag are ignored; only the licence path reaches the engine.
     */
    @Implementation
    protected void QzA0MkYyRDlCQ0E2NDg1ODgxNjBGNTE1NjIwOTkxQTM(Context context, String licensePath, boolean androidX) {
        PlayerEngine.setLicense(mPlayer, licensePath);
    }

    // Stream URL.
    @Implementation
    protected void Q0M0MTM5NDMyRDUyNDY5NDg4NEUxQjRBMDhDNTkyRkQ(String path) {
        PlayerEngine.setDataSource(mPlayer, path);
    }

    // Opening the source.
    @Implementation
    protected void ODU5MDJDRUI1REJGNENBN0I1Mzk0MDcxNzNGRjc1Qzg() {
        PlayerEngine.open(mPlayer);
    }

    // Public state (PlayerState ordinal).
    @Implementation
    protected int ODdGQTQzQTNGOUFGNEIwRUE0QzdEMzZCODI5ODVEODM() {
        return PlayerEngine.getState(mPlayer);
    }

    @Implementation
    protected void clearNativeState() {
        PlayerEngine.release(mPlayer);
    }
}
