/*
 * Mutable per-session flags for connection, reconnect, mode switching, preview and available
 * media, with the local participant type defaulting to a full participant; each helper sets a
 * single flag.
 */
package com.wt.sdk.params

import com.wt.sdk.data.participant.ParticipantType

data class SessionParameters(
    var wasFirstTimeConnected: Boolean = false,
    var isReconnect: Boolean = false,
    var isSwitchMode: Boolean = false,
    var isWebSocketClosed: Boolean = true,
    var isWaitDisconnecting: Boolean = false,
    var isServiceMode: Boolean = true,
    var isVideoAvailable: Boolean = true,
    var isAudioAvailable: Boolean = true,
    var isPreview: Boolean = false,
    var lPType: ParticipantType = ParticipantType.FULL_PARTICIPANT
) {
    fun disableReconnect() {
        isReconnect = false
    }

    fun enablePreview() {
        isPreview = true
    }
}
