/*
 * Wraps the id a player assigned to an opened subtitle file. Only the id is kept; the path,
 * encoding, language and player reference passed in are not stored.
 */
package com.telvanex.voplayer;

import java.lang.ref.WeakReference;

/**
 * A subtitle file opened on a player, known by the id the player gave it.
 */
public class VOSubtitleFile {

    private final int mFileId;

    public VOSubtitleFile(String path, int fileId, String encoding, String language, WeakReference<VOPlayer> player) {
        mFileId = fileId;
    }

    public int getFileId() {
        return mFileId;
    }
}
