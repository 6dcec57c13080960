/*
 * Callbacks reporting when a remote participant starts or stops speaking.
 */
package com.wt.sdk.data.participant

interface OnRemoteParticipantSpeakerListener {
    fun onRemoteParticipantStartSpeaking()
    fun onRemoteParticipantStopSpeaking()
}
