/*
 * Event object holding one subtitle code, fixed at construction and exposed by a getter.
 */
package com.obmemex.nowtv.nmaf.ui.event;

public class SetSubtitleEvent {
    private String mSubtitleCode;

    public SetSubtitleEvent(String subtitle) {
        this.mSubtitleCode = subtitle;
    }

    public String getSubtitleCode() {
        return mSubtitleCode;
    }
}
