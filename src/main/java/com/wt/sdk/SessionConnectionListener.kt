/*
 * Callbacks for when the local connection is lost or resumes, and for when a remote participant's
 * connection is lost.
 */
package com.wt.sdk

public interface SessionConnectionListener {
    public fun onLocalConnectionLost()
    public fun onLocalConnectionResumed()
    public fun onRemoteConnectionLost(participantId: String?)
}
