/*
 * Public callbacks an app implements to follow a session. They cover connecting and disconnecting,
 * forced disconnects, errors, local and remote participants joining, leaving or being updated,
 * chat messages, and changes to a participant's media type and state. Every argument is nullable.
 */
package com.wt.sdk

import com.wt.sdk.data.participant.Participant
import com.wt.sdk.params.MediaConfiguration

public interface SessionListener {
    public fun onConnected(participants: List<Participant>?)
    public fun onDisconnected()
    public fun onForceDisconnected(participantId: String?, message: String?)
    public fun onError(error: SessionError?)
    public fun onLocalParticipantJoined(participant: Participant?)
    public fun onRemoteParticipantJoined(participant: Participant?)
    public fun onRemoteParticipantLeft(participantId: String?)
    public fun onUpdateParticipant(participantId: String?, participant: Participant?)
    public fun onMessageReceived(participantId: String?, message: String?)
    public fun onParticipantMediaStateChanged(
        participantId: String?,
        mediaType: MediaConfiguration.MediaType?,
        mediaState: MediaConfiguration.MediaState?
    )
}
