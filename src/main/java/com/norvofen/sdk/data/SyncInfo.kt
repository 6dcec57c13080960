package com.norvofen.sdk.data

/**
 * Represents the synchronization state of the local client.
 *
 * @property delta The timing difference of the local client compared to the group.
 * @property accuracy The accuracy of the synchronization.
 */
data class SyncInfo(
    val delta: Long = 0,
    val accuracy: Float = 0f
)
