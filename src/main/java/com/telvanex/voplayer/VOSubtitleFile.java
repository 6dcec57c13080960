package com.telvanex.voplayer;

import java.lang.ref.WeakReference;

/**
 * A subtitle file opened on a player.
 */
public class VOSubtitleFile {

    private final String mPath;
    private final int mFileId;
    private final String mEncoding;
    private final String mLanguage;
    private final WeakReference<VOPlayer> mPlayer;

    public VOSubtitleFile(String path, int fileId, String encoding, String language, WeakReference<VOPlayer> player) {
        mPath = path;
        mFileId = fileId;
        mEncoding = encoding;
        mLanguage = language;
        mPlayer = player;
    }

    public int getFileId() {
        return mFileId;
    }
}
