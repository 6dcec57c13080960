package com.wt.sdk

import com.wt.sdk.audio.AudioDevice

/**
 * Callback for audio routing changes. Both arguments may be null.
 */
public interface SessionAudioDeviceListener {

    /**
     * Called when selected audio device change.
     *
     * @param selectedAudioDevice          Selected audio device
     * @param availableAudioDevices List of available audio devices
     */
    public fun onAudioDeviceChanged(
        selectedAudioDevice: AudioDevice?, availableAudioDevices: Array<AudioDevice>?
    )
}
