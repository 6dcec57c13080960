/*
 * Runs a network and media diagnostic for an SDK session. It reports the network transport type,
 * measures download throughput, checks camera and microphone permission and media creation, and
 * makes a trial signaling connection that joins a session and builds a peer connection. Instances
 * come from SessionDiagnosticBuilder, and results go back through SessionDiagnosticListener. The
 * connection path is a chain: connect resolves a WebSocket URL from the token, then
 * SessionDiagnosticApi reports back through the SessionDiagnosticEvents overrides here, and each
 * callback starts the next step. One single-thread executor is shared by the media manager, URL
 * resolution, the signaling API and teardown, while listener-facing steps are posted to the main
 * looper.
 */
package com.wt.sdk.diagnostic

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import bandwidth.BandwidthSampler
import bandwidth.BandwidthState
import bandwidth.ConnectionClassManager
import bandwidth.ConnectionClassManager.BandwidthStateListener
import bandwidth.TaskRunner
import bandwidth.ThroughputTask
import com.wt.sdk.SessionError
import com.wt.sdk.data.participant.Participant
import com.wt.sdk.data.participant.ParticipantType
import org.webrtc.IceCandidate
import org.webrtc.MediaSource
import org.webrtc.PeerConnection
import org.webrtc.VideoCodecInfo
import webrtc.DiagnosticConnection
import app.rtc.MediaManager
import app.ice.IceServer
import app.ice.Topology as ServiceMode
import app.log.TokenUtils as TokenParser
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val TAG = "SessionDiagnostic"

class SessionDiagnostic private constructor(
    private val mContext: Context,
    private val mToken: String?,
    val mDiagnosticListener: SessionDiagnosticListener?
) : SessionDiagnosticEvents {

    /**
     * Single-thread executor shared by MediaManager, connect's URL lookup, SessionDiagnosticApi
     * and disconnect's teardown, so those tasks run one at a time in submission order. Because
     * mRtcClient's initializer reads it, the lazy value is created during construction.
     */
    private val mExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Handler on the main looper. connect builds the signaling API there, and peer-state changes
     * reach the listener through it.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var mRtcClient: MediaManager = MediaManager(mContext, mExecutor)

    /**
     * Last state reported through ConnectionChangedListener. It starts as UNKNOWN and becomes null
     * if a listener call passes null.
     */
    private var mConnectionClass: BandwidthState? = BandwidthState.UNKNOWN
    private var mSessionDiagnosticApi: SessionDiagnosticApi? = null

    private val mTaskRunner = TaskRunner()

    private var mDeviceBandwidthSampler: BandwidthSampler? = null

    private var mConnectionClassManager: ConnectionClassManager? = null

    private val mListener = ConnectionChangedListener()

    /**
     * The currently registered network callback, kept so the next checkNetworkType call or
     * disconnect can unregister it. It is null when none is registered.
     */
    private var mNetworkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        mDeviceBandwidthSampler = BandwidthSampler.getInstance()
        mConnectionClassManager = ConnectionClassManager.getInstance()
        ConnectionClassManager.getInstance().removeListener(mListener)
    }

    /**
     * The token and listener are optional, and build passes nulls through. With no token, connect
     * does nothing, and with no listener no results are reported.
     */
    class SessionDiagnosticBuilder {
        private var token: String? = null
        private var fileUrl: String? = null
        private var diagnosticListener: SessionDiagnosticListener? = null

        fun setToken(token: String) = apply { this.token = token }
        fun setSessionDiagnosticListener(listener: SessionDiagnosticListener) = apply {
            this.diagnosticListener = listener
        }

        fun build(context: Context) = SessionDiagnostic(context, token, diagnosticListener)
    }

    fun checkNetworkType() {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        val connectivityManager = mContext.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // The callback stays registered after the first report until the next call or disconnect,
        // so onAvailable can fire again and report again for every new matching network.
        mNetworkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        mNetworkCallback = null
        val callback = object : ConnectivityManager.NetworkCallback() {

            // Transport checks run in the order Wi-Fi, cellular, ethernet, so a network reporting
            // both Wi-Fi and cellular yields code 1. Null capabilities fall through to code 4.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                var networkType = 1
                val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
                if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    networkType = 1
                } else if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
                    networkType = 2
                } else if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true) {
                    networkType = 3
                } else {
                    networkType = 4
                }
                mDiagnosticListener?.onNetworkType(NetworkType.fromCode(networkType))
            }
        }
        mNetworkCallback = callback
        connectivityManager.requestNetwork(request, callback)
    }

    /**
     * Starts bandwidth sampling, then runs ThroughputTask on the TaskRunner. On completion it
     * stops sampling, reports the results and resets the shared stats.
     */
    fun checkThroughput(fileUrl: String) {
        mDeviceBandwidthSampler?.startSampling()

        mTaskRunner.execute(ThroughputTask(fileUrl), object : TaskRunner.Callback<Boolean> {
            override fun onComplete(result: Boolean) {
                // Only the completion that brings activeSamples to zero stops sampling. For
                // example, a count of 2 drops to 1 and sampling continues. A count of 1 drops to
                // 0, the timeout message with what=1 is removed, sampling stops and
                // lastTimeReading is reset to -1.
                mDeviceBandwidthSampler?.apply {
                    activeSamples?.let { samples ->
                        if (samples.decrementAndGet() == 0) {
                            timeoutHandler?.removeMessages(1)
                            stopSampling()
                            lastTimeReading = -1L
                        }
                    }
                }

                // If the manager is null, both strings become "null", since toString on a null
                // reference gives that text. The bandwidth is read while holding the manager's
                // lock.
                val averageString =
                    mConnectionClassManager?.getAverageBandwidth().toString()
                val bandWidth = mConnectionClassManager?.let { manager ->
                    synchronized(manager) { manager.stats.bandwidth }
                }.toString()

                // The listener gets these values before the reset below clears them.
                mDiagnosticListener?.onThroughputData(result, averageString, bandWidth)

                // Reset the collected statistics for the next measurement
                mConnectionClassManager?.apply {
                    stats.apply {
                        bandwidth = -1.0
                        sampleCount = 0
                    }
                    currentState.set(BandwidthState.UNKNOWN)
                }
            }
        })
    }


    fun getVideoCodec(): Array<VideoCodecInfo> {
        return MediaManager.getSupportedVideoCodecs()
    }

    fun isCheckRecordAudioPermission(): Boolean {
        return mRtcClient.hasMicPermission()
    }

    fun isCheckCameraPermission(): Boolean {
        return mRtcClient.hasCameraPermission()
    }

    /**
     * Creates a fresh audio source from the factory and reports whether its state is LIVE. A null
     * factory gives false.
     */
    fun isCreatedAudioTrack(): Boolean =
        mRtcClient.peerConnectionFactory?.createAudioSource(mRtcClient.createMediaConstraints())?.state() == MediaSource.State.LIVE

    fun isCreatedVideoCapture(): Boolean {
        // Only checks whether MediaManager holds a capturer; nothing is started.
        val shouldCreated: Boolean = mRtcClient.videoCapturer != null
        return shouldCreated
    }

    fun clearVideoCapture() {
        mRtcClient.stopLocalMedia()
    }

    /**
     * Does nothing without a token. The payload is decoded on the calling thread and the URL is
     * resolved on the executor, with the Grout check made before the Sigress one. The API is then
     * created on the main thread, and an empty URL ends the attempt without any callback.
     */
    fun connect() {
        mToken?.let {
            val payload = TokenParser.decodePayload(it)
            mExecutor.execute {
                val wsUrl = when {
                    TokenParser.hasGroutUrl(payload) -> TokenParser.fetchGroutRoomUrl(mToken, payload)
                    TokenParser.hasSigressUrl(payload) -> TokenParser.createConnectionParams(mToken, payload).buildUrl()
                    else -> String()
                }

                mHandler.post {
                    if (TextUtils.isEmpty(wsUrl)) {
                        return@post
                    }

                    // Passing this as diagnosticEvents routes socket, ICE and session events back
                    // to the overrides below.
                    mSessionDiagnosticApi = SessionDiagnosticApi(
                        wsUrl = wsUrl,
                        executor = mExecutor,
                        diagnosticEvents = this
                    )
                    mSessionDiagnosticApi?.connectWebSocket()
                }
            }
        }
    }

    /**
     * The network callback is unregistered right away on the caller's thread. Signaling teardown
     * and media release are queued on the executor, so they run after tasks already submitted
     * there.
     */
    fun disconnect() {
        mNetworkCallback?.let {
            mContext.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(it)
        }
        mNetworkCallback = null
        mExecutor.execute {
            mSessionDiagnosticApi?.disconnectWebSocket()
            mSessionDiagnosticApi?.closePeer()
            mSessionDiagnosticApi?.disconnect(false)
            mRtcClient.releaseResources()
        }
    }

    override fun onIceCandidate(endpointName: String, candidate: IceCandidate) {
        Log.i("SessionDiagnostic onIceCandidate", "endpointName=$endpointName, candidate=$candidate")
        mDiagnosticListener?.onIceCandidateReceived(candidate)
    }

    /**
     * First link of the chain: a connected socket triggers the ICE server request, which is
     * answered in onGetIce.
     */
    override fun onSocketConnected() {
        mDiagnosticListener?.onWebSocketConnected(true)
        mSessionDiagnosticApi?.sendGetIce()
    }

    override fun onGetIce(iceServers: List<IceServer?>) {
        Log.i("SessionDiagnostic onGetIce", "iceServers=$iceServers")
        // Each entry becomes a PeerConnection.IceServer with its urls, username and password, in
        // list order.
        val convertedIceServers = LinkedList<PeerConnection.IceServer>().apply {
            iceServers.forEach {
                add(
                    PeerConnection.IceServer
                        .builder(it?.urls)
                        .setPassword(it?.pass)
                        .setUsername(it?.user)
                        .createIceServer()
                )
            }
        }

        // ICE servers are handed to MediaManager before joining. The join's reply arrives in
        // onSessionConnected, where the peer is created.
        mRtcClient.setIceServers(convertedIceServers)
        mSessionDiagnosticApi?.connectToSession("Name", false, ParticipantType.FULL_PARTICIPANT)
    }

    override fun onSessionConnected(
        response: List<Participant>,
        sessionId: String,
        secret: String,
        serviceMode: ServiceMode
    ) {
        Log.i("SessionDiagnostic onSessionConnected", "response=$response, sessionId=$sessionId, serviceMode=$serviceMode")
        mDiagnosticListener?.onConnected(sessionId)

        // The peer is created with the current API. Its listeners are attached before addPeer and
        // before local media starts.
        val peer = mRtcClient.createDiagnosticConnection(
            sessionId,
            mSessionDiagnosticApi
        )

        peer.setIceCandidateListener(object : DiagnosticConnection.IceCandidateListener {

            // Null candidates are dropped. Unlike the state callback below, this one is forwarded
            // on whatever thread the connection calls it from.
            override fun iceCandidateGenerated(iceCandidate: IceCandidate?) {
                if (iceCandidate != null) {
                    mDiagnosticListener?.onIceCandidateGenerated(iceCandidate)
                }
            }
        })

        peer.setPeerConnectionStateListener(object : DiagnosticConnection.PeerConnectionStateListener {

            override fun onPeerConnectionStates(
                id: String,
                state: PeerConnection.PeerConnectionState
            ) {
                // State changes are posted to the main thread before reaching the listener.
                mHandler.post {
                    mDiagnosticListener?.onPeerConnectionState(id, state)
                }
            }
        })

        mSessionDiagnosticApi?.addPeer(peer)
        Log.i("PEER_ID", peer.getPeerId())
        mSessionDiagnosticApi?.startLocalMediaStream(ParticipantType.FULL_PARTICIPANT)
    }

    /**
     * Errors are only logged; the listener is not notified.
     */
    override fun onError(error: SessionError) {
        Log.i("SessionDiagnostic onError", "error=$error")
    }

    inner class ConnectionChangedListener : BandwidthStateListener {

        /**
         * Records the latest bandwidth state in mConnectionClass.
         */
        override fun onBandwidthStateChange(bandwidthState: BandwidthState?) {
            mConnectionClass = bandwidthState
            bandwidthState.toString()
            mConnectionClassManager?.let { manager ->
                synchronized(manager) { manager.stats.bandwidth }
            }
        }
    }

    /**
     * Adds the listener straight to the manager's listener collection, and onUnregister removes it
     * through removeListener.
     */
    fun onRegister() {
        mConnectionClassManager?.apply {
            if (mListener != null) {
                listeners.add(mListener)
            }

            val currentBandwidthState = currentState.get()
        }
    }

    fun onUnregister() {
        mConnectionClassManager?.removeListener(mListener)
    }
}
