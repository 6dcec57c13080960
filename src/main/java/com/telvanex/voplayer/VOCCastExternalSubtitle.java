/*
 * Immutable holder of a subtitle's name, language and URL, fixed at construction and returned
 * unchanged by the getters. Nothing checks the values, so nulls pass straight through.
 */
package com.telvanex.voplayer;

/**
 * An external subtitle file offered to a Cast receiver.
 */
public class VOCCastExternalSubtitle {

    private final String mName;
    private final String mLanguage;
    private final String mUrl;

    public VOCCastExternalSubtitle(String name, String language, String url) {
        mName = name;
        mLanguage = language;
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getUrl() {
        return mUrl;
    }
}
