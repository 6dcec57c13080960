package com.norvofen.sdk.data

/**
 * Represents a client (user) in a synchronization group.
 *
 * @property id The identifier of the client.
 * @property name The name of the client.
 * @property isLocal `true` if this represents the current local user, `false` if it is a remote peer.
 * @property isLeader `true` if this client is the leader of the group, `false` otherwise.
 */
data class SyncClient(
    var id: String = "",
    var name: String = "",
    var isLocal: Boolean = false,
    var isLeader: Boolean = false
)
