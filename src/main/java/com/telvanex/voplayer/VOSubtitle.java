/*
 * Carries one subtitle cue with its raw bytes and its derived text forms. setText decodes the
 * bytes with the given charset and builds an HTML-escaped form and a planned form from the result.
 * The two derived forms are recomputed on every call, so they always match the last decoded text.
 * Type, format, file id and the attribute fields have no setters in this class.
 */
package com.telvanex.voplayer;

import java.io.UnsupportedEncodingException;

/**
 * One subtitle cue as the engine hands it over: raw text and its format, type, file, and the
 * display attributes. The engine fills a placeholder in place.
 */
public class VOSubtitle {

    private final String mName;
    private int mType;
    private int mFormat;
    private int mFileId;
    private byte[] mRawText;
    private String mText;
    private String mTextHtml;
    private String mTextPlanned;
    private VOSubtitleCharAttributes[] mCharAttributes;
    private VOSubtitleSettingsAttributes mSettingsAttributes;

    public VOSubtitle(String name) {
        mName = name;
    }

    /** 0 SRT-style text, 2 CEA-608/708 text, 3 WebVTT, 4 image, 6 TTML, 7 left-aligned WebVTT. */
    public int getType() {
        return mType;
    }

    /** Encoding of the raw text: 0/1 platform, 2 UTF-8, 3 UTF-16LE, other unicode. */
    public int getFormat() {
        return mFormat;
    }

    public int getFileId() {
        return mFileId;
    }

    public byte[] getRAWText() {
        return mRawText;
    }

    /** Decodes the raw text with a charset; the HTML and planned forms follow it. */
    public void setText(byte[] rawText, String charsetName) throws UnsupportedEncodingException {
        // A null array gives an empty string rather than an exception. An unknown charset name
        // throws UnsupportedEncodingException before any field changes.
        mText = rawText == null ? "" : new String(rawText, charsetName);
        // The ampersand is escaped first so the entities added for angle brackets are not escaped
        // a second time. For example, "a<b", a newline and "c" become "a&lt;b<br/>c".
        mTextHtml = mText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
        mTextPlanned = mText;
    }

    public String getText() {
        return mText;
    }

    public String getTextHtml() {
        return mTextHtml;
    }

    public String getTextPlanned() {
        return mTextPlanned;
    }

    public VOSubtitleCharAttributes[] getCharArrayAttributes() {
        return mCharAttributes;
    }

    public VOSubtitleSettingsAttributes getSettingsAttributes() {
        return mSettingsAttributes;
    }

    @Override
    public String toString() {
        // Before setText is called, the text part prints as "null".
        return mName + ":" + mText;
    }
}
