/*
 * Describes one subtitle track. Name, language, subtitle type and kind are fixed at construction,
 * and only the selection flag can change afterwards.
 */
package com.telvanex.voplayer;

/**
 * A subtitle track of the stream.
 */
public class VOSubtitleTrack {

    private final String mName;
    private final String mLanguage;
    private final int mSubtitleType;
    /**
     * The only mutable field; setSelected overwrites it without notifying anything.
     */
    private boolean mSelected;
    private final int mKind;

    public VOSubtitleTrack(String name, String language, int subtitleType, boolean selected, int kind) {
        mName = name;
        mLanguage = language;
        mSubtitleType = subtitleType;
        mSelected = selected;
        mKind = kind;
    }

    public String getName() {
        return mName;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /** 1 for an external subtitle file, else the type of the embedded track. */
    public int getSubtitleType() {
        return mSubtitleType;
    }
}
