/*
 * Callback giving the selected audio device and the set now available.
 */
package com.wt.sdk.audio

interface AudioEvents {
    fun onAudioDeviceChanged(selectedAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice?>?)
}
