/*
 * Keeps the player set by bindPlayer; each call replaces the previous reference.
 */
package com.telvanex.voplayer;

/**
 * Sections of a player's content.
 */
public class VOSectionManager {

    private VOPlayer mPlayer;

    public void bindPlayer(VOPlayer player) {
        mPlayer = player;
    }
}
