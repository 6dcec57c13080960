/*
 * Callbacks through which a sync group reports client lists, play, pause, seek, sync state and
 * disconnection, and asks the implementer for the player's current position and playback rate.
 */
package com.norvofen.sdk

import com.norvofen.sdk.data.SyncClient
import com.norvofen.sdk.data.SyncInfo

public interface SyncListener {

    public fun onClientList(syncClientList: List<SyncClient>)

    public fun onPlaybackFromPosition(position: Long)

    public fun onSetPlaybackRate(rate: Float)

    public fun onGetPlaybackRate(): Float

    public fun onGetPlayerPosition(): Long

    public fun onSyncInfo(syncInfo: SyncInfo)

    public fun onSyncGroupPlay(clientId: String)

    public fun onSyncGroupPause(clientId: String)

    public fun onSyncGroupSeek(clientId: String, position: Long)
    public fun onSyncDisconnected()
}
