/*
 * Callbacks for a participant that is reconnecting and for one that has reconnected, the latter
 * with its earlier id.
 */
package com.wt.sdk

public interface SessionReconnectListener {
    public fun onParticipantReconnected(participantId: String?, oldParticipantId: String?)
    public fun onParticipantReconnecting(participantId: String?)
}
