package com.telvanex.voplayer;

/**
 * State the players share for the life of the process, released by VOPlayer.terminate().
 */
final class PlayerGlobals {

    private PlayerGlobals() {
    }

    static void release() {
    }
}
