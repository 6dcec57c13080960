/*
 * Event object carrying one audio code, fixed when the event is created.
 */
package com.obmemex.nowtv.nmaf.ui.event;

public class SetAudioEvent {
    private String mAudioCode;

    public SetAudioEvent(String audioCode) {
        this.mAudioCode = audioCode;
    }

    public String getAudioCode() {
        return mAudioCode;
    }
}
