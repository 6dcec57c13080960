/*
 * Keeps a local media player in step with a group over a WebSocket. The builder checks an access
 * token and creates the socket object, and startSync connects it. Socket callbacks then drive two
 * timers: one asks for the server time every five minutes so a clock offset can be estimated, and
 * the other, started when a frequency arrives, reports the player's position, rate and
 * server-adjusted timestamp. Synchronize messages are turned into a rate change or a jump by
 * native functions. Listener callbacks are posted to the main thread, while connect, close and
 * group commands run on one background executor.
 */
package com.norvofen.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.norvofen.sdk.data.SyncClient
import com.norvofen.sdk.data.SyncInfo
import org.java_websocket.handshake.Handshakedata
import app.model.Frequency
import app.model.SyncState
import network.ConnectionType
import network.ConnectionTypeListener
import network.NetworkMonitor2
import org.json.JSONObject
import websocket.SyncWebSocket
import app.sync.WebSocketListener
import app.util.TokenParser
import app.util.WtLogger
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Acts as its own WebSocketListener, so the overrides below are where server messages enter. Build
 * it through SyncSdkBuilder: the no-argument constructor leaves syncApi null, so every send and
 * connect is skipped.
 */
class SyncSdk() : WebSocketListener {

    init {
        // Loads the native library behind getPlayRate and getSyncAccuracy; this runs before the
        // secondary constructor body.
        System.loadLibrary("wtmedia")
    }

    private var syncApi: SyncWebSocket? = null
    /**
     * Estimated server clock minus local clock in milliseconds. It is set by
     * onSyncTimestampResponse, reset to 0 on reconnect or stop, and added to local time wherever
     * server time is needed.
     */
    private var mServerDeltaTime: Long = 0
    /**
     * Local time at which the last timestamp request was sent, used to measure the round trip.
     */
    private var mServerDeltaTimeRequestStart: Long = 0

    private var frequencyMillis = 1000
    /**
     * Starts as a random UUID and is replaced by the id from the frequency response;
     * onClientListResponse matches it to mark the local client.
     */
    private var mFID = UUID.randomUUID().toString()

    private var mGroupId: String? = null

    /**
     * Main-thread handler through which every listener callback and player query passes.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Single thread, so connect, close and group commands run one at a time in submission order;
     * it is also handed to the socket.
     */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private var mSyncListener: SyncListener? = null
    private var mTimer: Timer? = null
    private var mSyncTimer: Timer? = null
    private var mContext: Context? = null
    private var networkMonitor: NetworkMonitor2? = null
    private var isStartedSync = false

    /**
     * Restores normal speed and clears sync info. onSynchronizeResponse cancels and reschedules it
     * each time, so it fires only after 11 seconds without a synchronize message.
     */
    private val mResetPlaybackRateRunnable: Runnable = Runnable {
        mSyncListener?.onSetPlaybackRate(1.0f)
        mSyncListener?.onSyncInfo(SyncInfo())
    }

    private constructor(
        context: Context, accessToken: String?, name: String?, syncListener: SyncListener?
    ) : this() {
        val payload: String = TokenParser.decodeTokenPayload(accessToken)
        // Assigned before validation so the disconnect posted for a bad token reaches the
        // listener.
        mSyncListener = syncListener
        // On either failure syncApi, the timers and the network monitor stay unset, so later
        // socket calls do nothing.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(payload)) {
            WtLogger.log("Invalid token!")
            mHandler.post { mSyncListener?.onSyncDisconnected() }
            return
        }
        val connectionInfo = TokenParser.createConnectionInfo(accessToken, payload, name)
        if (connectionInfo.wsURI == null) {
            WtLogger.log("Invalid token!")
            mHandler.post { mSyncListener?.onSyncDisconnected() }
            return
        }
        syncApi = SyncWebSocket(connectionInfo.wsURI, mExecutor, this)
        // rid becomes the group id sent with pause, play and seek commands.
        mGroupId = connectionInfo.rid
        val timerName: String = System.currentTimeMillis().toString()
        mTimer = Timer(timerName)
        mContext = context
        networkMonitor = NetworkMonitor2(mContext)
        // The receiver registered here is unregistered in onClose and stopSync.
        networkMonitor?.register()
    }

    private external fun getPlayRate(delta: Long): Float
    private external fun getSyncAccuracy(delta: Long): Float

    override fun onClientListResponse(syncClientList: List<SyncClient>) {

        // Marks at most the first entry whose id equals mFID, changing the list before it reaches
        // the listener.
        for (client: SyncClient in syncClientList) {
            if (mFID.equals(client.id)) {
                client.isLocal = true
                break
            }
        }
        mHandler.post { mSyncListener?.onClientList(syncClientList) }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        WtLogger.debug("code=$code, reason=$reason, remote=$remote")
        if (networkMonitor != null) {
            try {
                // Unregistering a receiver that is no longer registered throws, for example after
                // stopSync; the exception is only printed.
                networkMonitor?.context?.unregisterReceiver(networkMonitor)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // A cancelled Timer cannot schedule again, so onOpen and startSyncTimer each create new
        // ones.
        mTimer?.cancel()
        mSyncTimer?.cancel()
        mHandler.post { mSyncListener?.onSyncDisconnected() }
    }

    override fun onFrequencyResponse(frequency: Frequency) {
        this.mFID = frequency.id
        var freq = frequency.seconds.toInt()
        // values below 1000 are given in seconds
        if (freq < 1000) {
            // For example, 5 becomes 5000 ms, while 1500 stays 1500 ms.
            freq *= 1000
        }
        frequencyMillis = freq
        // A new Timer is created for each frequency response, replacing the previous one.
        startSyncTimer(freq.toLong())
    }

    override fun onOpen(handshakedata: Handshakedata) {
        // A fresh Timer is required because onClose and onReconnecting cancel the earlier one.
        this.mTimer = Timer(System.currentTimeMillis().toString())
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // The send time is recorded so onSyncTimestampResponse can halve the round trip.
                mServerDeltaTimeRequestStart = System.currentTimeMillis()
                syncApi?.let { syncApi ->
                    val map = hashMapOf("type" to "timestamp")
                    syncApi.send(JSONObject(map).toString())
                }
            }
        }
        // Runs at once, then every 300000 ms, refreshing mServerDeltaTime.
        mTimer?.schedule(timerTask, 0, 5 * 60000)

    }

    override fun onReconnecting() {
        // With the flag cleared, the connection-type listener installed by startSync will close
        // and reopen the socket on a network change.
        isStartedSync = false
        mTimer?.cancel()
        mSyncTimer?.cancel()
        mHandler.post {
            mSyncListener?.onSyncInfo(SyncInfo())
            mSyncListener?.onSetPlaybackRate(1.0f)
        }
        // Reports use plain local time until the next timestamp reply.
        mServerDeltaTime = 0
    }

    override fun onSyncGroupPause(clientId: String?) {
        // A null client id reaches the listener as an empty string.
        mHandler.post { mSyncListener?.onSyncGroupPause(clientId ?: "") }
    }

    override fun onSyncGroupPlay(clientId: String?) {
        mHandler.post { mSyncListener?.onSyncGroupPlay(clientId ?: "") }
    }

    override fun onSyncGroupPosition(clientId: String?, position: Long?) {
        // Messages without a position are dropped.
        if (position != null) {
            mHandler.post { mSyncListener?.onSyncGroupSeek(clientId ?: "", position) }
        }
    }

    /**
     * Assumes the server stamped its time halfway through the round trip. Example: sent at local
     * 1000, serverTime 5000 received at 1200; the round trip is 200, the estimated server time
     * 5100, so the offset is 5100 - 1200 = 3900.
     */
    override fun onSyncTimestampResponse(serverTime: Long) {
        val requestEnd: Long = System.currentTimeMillis()
        val requestRount: Long = requestEnd - mServerDeltaTimeRequestStart
        val serverTimestamp: Long = serverTime + requestRount / 2

        mServerDeltaTime = (serverTimestamp - requestEnd)
    }

    override fun onSynchronizeResponse(synchronize: SyncState) {
        // Cancels the pending reset, so it only fires once messages stop.
        mHandler.removeCallbacks(mResetPlaybackRateRunnable)
        var currentPlayerPosition: Long = 0
        // Reported position plus time elapsed since the state's timestamp. Adding mServerDeltaTime
        // turns local now into server time. Example: position 10000, timestamp 50000, local now
        // 49000 and offset 1300 give 10000 + 49000 - 50000 + 1300 = 11300.
        val syncLatency: Long =
            synchronize.position + System.currentTimeMillis() - synchronize.timestamp
        val waitWithScaling: Long = syncLatency + mServerDeltaTime
        mHandler.post {
            if (mSyncListener != null) {
                currentPlayerPosition = mSyncListener?.onGetPlayerPosition()!!
            }
            // No correction while the player is at position 0 or the target is not positive.
            if (currentPlayerPosition > 0 && waitWithScaling > 0) {
                // Positive deltaT means the player is behind. For example, target 11300 and player
                // 11000 give deltaT 300, and SyncInfo receives -300.
                val deltaT: Long = waitWithScaling - currentPlayerPosition
                val rate: Float = getPlayRate(deltaT)
                val syncAccuracy: Float = getSyncAccuracy(deltaT)
                mSyncListener?.onSyncInfo(SyncInfo(-deltaT, syncAccuracy))
                // The native rate selects the action: exactly 0 means seek to the target, exactly
                // 1 means in sync (only logged), and any other value is applied as the speed.
                if (rate == 0.0f) {
                    mSyncListener?.onPlaybackFromPosition(waitWithScaling)
                } else if (rate == 1.0f) {
                    WtLogger.debug("onSetPlaybackRate($rate)")
                } else {
                    mSyncListener?.onSetPlaybackRate(rate)
                }
            }
        }
        // 5000 + 6000 = 11000 ms after the latest message, the reset runnable restores rate 1.0
        // and empty sync info.
        mHandler.postDelayed(mResetPlaybackRateRunnable, (5000 + 6 * 1000).toLong())
    }

    override fun onSocketError(e: Exception?) {
        WtLogger.debug("exception=" + e?.message)
    }

    override fun onSyncError(message: String?) {
        WtLogger.debug("exception=" + message)
    }


    private fun startSyncTimer(periodMillis: Long?) {
        isStartedSync = true
        // Any earlier report timer is cancelled. A null period leaves the new timer with nothing
        // scheduled.
        mSyncTimer?.cancel()
        this.mSyncTimer = Timer(System.currentTimeMillis().toString())
        periodMillis?.let { frequency ->
            mSyncTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Each tick hops to the main thread, where connectivity and the player are
                    // queried.
                    mHandler.post {
                        var currentPlayerPosition: Long = 0
                        var currentPlayerRate = 0f
                        var connected = false
                        networkMonitor?.let {
                            // Connected means at least one Wi-Fi or mobile network reports
                            // connected. Without a network monitor, connected stays false and
                            // nothing is sent.
                            val connManager =
                                it.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            var mobile = false
                            var wifi = false
                            val networks = connManager.allNetworks
                            for (network in networks) {
                                val networkInfo = connManager.getNetworkInfo(network)

                                if (networkInfo != null) {
                                    if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                                        wifi = wifi or networkInfo.isConnected
                                    }
                                    if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                                        mobile = mobile or networkInfo.isConnected
                                    }
                                }
                            }
                            WtLogger.debug("Wifi connected: $wifi")
                            WtLogger.debug("Mobile connected: $mobile")
                            connected = wifi or mobile
                        }
                        if (connected) {
                            mSyncListener?.let {
                                currentPlayerPosition = it.onGetPlayerPosition()
                                currentPlayerRate = it.onGetPlaybackRate()
                            }
                            // Reports are skipped while the position is 0 or the rate is not
                            // positive.
                            if (currentPlayerPosition > 0 && currentPlayerRate > 0) {
                                syncApi?.let { syncApi ->
                                    val timestamp: Long =
                                        System.currentTimeMillis() + mServerDeltaTime
                                    val map = JSONObject()
                                    map.put("id", mFID)
                                    map.put("position", currentPlayerPosition)
                                    map.put("rate", currentPlayerRate)
                                    map.put("timestamp", timestamp)

                                    val message: HashMap<String?, Any?> = hashMapOf(
                                        "type" to "position",
                                        "data" to map
                                    )
                                    syncApi.send(JSONObject(message).toString())
                                }
                            }
                        }
                    }
                }
            }, 0, frequency)
        }
    }

    fun startSync() {
        isStartedSync = true
        networkMonitor?.listener = object : ConnectionTypeListener {
            override fun onConnectionTypeChanged(connectionType: ConnectionType) {
                // Network changes are ignored while the flag is set; once onReconnecting or
                // stopSync clears it, a Wi-Fi or cellular change closes and reconnects the socket.
                if (isStartedSync) {
                    return
                }
                if (connectionType == ConnectionType.CONNECTION_WIFI ||
                    connectionType == ConnectionType.CONNECTION_2G ||
                    connectionType == ConnectionType.CONNECTION_3G ||
                    connectionType == ConnectionType.CONNECTION_4G ||
                    connectionType == ConnectionType.CONNECTION_5G
                ) {
                    syncApi?.close()
                    syncApi?.connect()
                }
            }
        }

        mExecutor.execute {
            // Comparing with true also treats a missing client as not connected.
            if (syncApi?.client?.isConnected != true) {
                syncApi?.connect()
            }
        }
    }

    fun stopSync() {
        // Unregistering and timer cancellation happen at once on the caller's thread; the close
        // and offset reset wait behind any queued executor work.
        isStartedSync = false
        if (networkMonitor != null) {
            try {
                networkMonitor?.context?.unregisterReceiver(networkMonitor)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        mTimer?.cancel()
        mSyncTimer?.cancel()
        mExecutor.execute {
            syncApi?.close()
            mHandler.post {
                mSyncListener?.onSyncInfo(SyncInfo())
                mSyncListener?.onSetPlaybackRate(1.0f)
            }
            mServerDeltaTime = 0
        }
    }

    fun groupPause() {
        // The send runs on the executor, after any earlier queued command.
        mExecutor.execute {
            syncApi?.let { syncApi ->
                val groupId: String? = mGroupId
                val data = JSONObject()
                // With org.json, putting a null mGroupId removes the key, so the data object is
                // then empty.
                data.put("groupId", groupId)
                val map = hashMapOf(
                    "type" to "sync_group_pause",
                    "data" to data
                )
                syncApi.send(JSONObject(map).toString())
            }
        }
    }

    fun groupPlay() {
        // Same shape as groupPause, with a different message type.
        mExecutor.execute {
            syncApi?.let { syncApi ->
                val groupId: String? = mGroupId
                val data = JSONObject()
                data.put("groupId", groupId)
                val map = hashMapOf(
                    "type" to "sync_group_play",
                    "data" to data
                )
                syncApi.send(JSONObject(map).toString())
            }
        }
    }

    fun groupSeek(position: Long) {
        mExecutor.execute {
            // Same shape as the other group commands, with the requested position added to the
            // data.
            syncApi?.let { syncApi ->
                val groupId: String? = mGroupId
                val map = JSONObject()
                map.put("groupId", groupId)
                map.put("position", position)
                val message: HashMap<String?, Any?> = hashMapOf(
                    "type" to "set_group_position",
                    "data" to map
                )
                syncApi.send(JSONObject(message).toString())
            }
        }
    }

    fun groupSeekSuccess(position: Long) {
        mExecutor.execute {
            syncApi?.let { syncApi ->
                val id: String = mFID
                val map = JSONObject()
                map.put("id", id)
                map.put("requestedPosition", position)
                val message: HashMap<String?, Any?> = hashMapOf(
                    "type" to "set_group_position_success",
                    "data" to map
                )
                syncApi.send(JSONObject(message).toString())
            }
        }
    }


    /**
     * build does not check the collected values; the token is validated in the constructor.
     */
    class SyncSdkBuilder {
        private var accessToken: String? = null
        private var syncListener: SyncListener? = null
        /**
         * Unlike the token and listener, name can also be set directly as a property.
         */
        var name: String? = null

        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun syncListener(syncListener: SyncListener) = apply { this.syncListener = syncListener }
        fun name(name: String) = apply { this.name = name }
        fun build(context: Context) = SyncSdk(context, accessToken, name, syncListener)
    }


}
