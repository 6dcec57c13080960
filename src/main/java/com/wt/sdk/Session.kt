/*
 * Runs one call session. connect decodes the token, resolves a WebSocket URL on a single-thread
 * executor, then creates a SessionApi on the main thread and opens its socket. From there the
 * SessionEvents overrides below form a chain: a connected socket asks for ICE servers, the ICE
 * servers are handed to MediaManager before joining, and the join response creates the local and
 * remote participants with their peer connections. Every listener callback is posted to the
 * main-thread handler. SessionParameters flags are shared by the socket callbacks, the network
 * observer and the public methods, and they steer reconnection, mode switches and participant type
 * changes.
 */
package com.wt.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.ice.IceServer
import app.ice.Topology as ServiceMode
import app.log.Logger2
import app.log.NetworkUtils
import app.log.SessionErrors
import app.log.TokenUtils as TokenParser
import webrtc.remote.RemoteParticipant
import app.receiver.AudioManager2
import app.rtc.MediaManager
import app.rtc.PeerConnectionClient
import app.rtc.RelayPeerConnection
import com.wt.sdk.audio.AudioDevice
import com.wt.sdk.audio.AudioEvents
import com.wt.sdk.data.participant.LocalParticipant
import com.wt.sdk.data.participant.Participant
import com.wt.sdk.data.participant.ParticipantType
import com.wt.sdk.params.MediaConfiguration
import com.wt.sdk.params.SessionParameters
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.webrtc.NetworkChangeDetector
import org.webrtc.NetworkMonitor
import org.webrtc.NetworkMonitorAutoDetect
import org.webrtc.PeerConnection

/**
 * Built only through SessionBuilder. Construction runs init, which creates MediaManager and the
 * network observer and starts NetworkMonitor, so each new instance starts monitoring.
 */
class Session private constructor(
    private val context: Context,
    private val sessionListener: SessionListener,
    private val reconnectListener: SessionReconnectListener?,
    private val connectionListener: SessionConnectionListener?,
    private val audioDeviceListener: SessionAudioDeviceListener?
) :
    SessionEvents,
    AudioEvents {
    /**
     * Used as the local participant's name and sent in connectToSession, so it must be set before
     * the ICE step of connect.
     */
    var displayName: String = ""
    /**
     * Empty until onSessionConnected stores the server's id. It is then sent back in
     * connectToSession on later joins and attached to MOS updates.
     */
    private var sessionId = ""
    /**
     * Secret from the last onSessionConnected, passed back in connectToSession.
     */
    private var recScr = ""
    /**
     * Null before connect reaches its main-thread step and again after disconnect's executor task.
     * Every use is a safe call, so calls outside that window do nothing.
     */
    private var sessionApi: SessionApi? = null
    /**
     * Created together with sessionApi in connect, started only after a fresh join, and stopped
     * and dropped in disconnect.
     */
    private var audioManager: AudioManager2? = null
    private val sessionParameters by lazy {
        SessionParameters()
    }

    /**
     * One thread runs URL resolution, preview creation and teardown in submission order. The same
     * executor is given to MediaManager, so disconnect's teardown queues behind any pending
     * connect work.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private var autoDetect: NetworkMonitorAutoDetect? = null

    private val rtcClient: MediaManager by lazy {
        MediaManager(context, executor)
    }

    init {
        // Reading the lazy property forces MediaManager to be built at construction instead of at
        // first use.
        rtcClient
        // The returned detector is kept until disconnect, and its observer callbacks reach this
        // session's parameters and sessionApi.
        autoDetect = createAutoDetect(context)
        NetworkMonitor.getInstance().startMonitoring(context)
    }

    /**
     * Only sessionListener is required. Listeners that are not set stay null, and the events meant
     * for them are dropped through the safe calls in Session.
     */
    class SessionBuilder(private val sessionListener: SessionListener) {
        private var reconnectListener: SessionReconnectListener? = null
        private var connectionListener: SessionConnectionListener? = null
        private var audioDeviceListener: SessionAudioDeviceListener? = null

        fun setReconnectListener(reconnectListener: SessionReconnectListener) =
            apply { this.reconnectListener = reconnectListener }

        fun setConnectionListener(connectionListener: SessionConnectionListener) =
            apply { this.connectionListener = connectionListener }

        fun setAudioDeviceListener(audioDeviceListener: SessionAudioDeviceListener) =
            apply { this.audioDeviceListener = audioDeviceListener }

        /**
         * Each call creates a separate Session with its own executor, MediaManager and network
         * observer.
         */
        fun build(context: Context): Session {
            return Session(
                context,
                sessionListener,
                reconnectListener,
                connectionListener,
                audioDeviceListener
            )
        }
    }

    /**
     * Builds the local participant with MediaManager in both media roles. When isServiceMode is
     * set (topology MESH in onSessionConnected), it gets a subscriber connection. Otherwise it
     * gets a relay connection registered with sessionApi. A preview call made before connect
     * passes a null sessionApi to the connection factory.
     */
    private fun createLocalParticipant(sessionId: String): LocalParticipant {
        val localParticipant = LocalParticipant(rtcClient, rtcClient)
        localParticipant.name = displayName
        localParticipant.id = sessionId
        localParticipant.participantType = sessionParameters.getParticipantType()

        if (sessionParameters.isServiceMode()) {
            localParticipant.peerConnection =
                rtcClient.createSubscriberConnection(localParticipant.id, sessionApi)
            // The camera preview participant gets no media state
            if (sessionId == "local") {
                localParticipant.name = "preview"
                return localParticipant
            }
        } else {
            // Registering the relay peer lets clearPeers in disconnect include it.
            val peerConnection: RelayPeerConnection =
                rtcClient.createRelayConnection(localParticipant.id, sessionApi)
            sessionApi?.addPeer(peerConnection)
            localParticipant.peerConnection = peerConnection
        }

        // Media flags are read from the global MediaConfiguration at creation time, so later
        // changes there do not reach this object.
        localParticipant.isAudioEnabled = MediaConfiguration.isLocalAudioTrackEnabled
        localParticipant.isVideoEnabled = MediaConfiguration.isLocalVideoTrackEnabled
        return localParticipant
    }

    /**
     * Copies the signalled fields into a new RemoteParticipant and attaches a fresh peer
     * connection. It branches on meshMode: subscriber in mesh, publisher otherwise. The connection
     * is always added to sessionApi and given the local participant type.
     */
    private fun createRemoteParticipant(participant: Participant): RemoteParticipant {
        val remoteParticipant = RemoteParticipant()
        remoteParticipant.id = participant.id
        remoteParticipant.name = participant.name
        remoteParticipant.oldParticipantId = participant.oldParticipantId
        remoteParticipant.isSynchronizer = participant.isSynchronizer
        remoteParticipant.isBroadcaster = participant.isBroadcaster
        remoteParticipant.isViewer = participant.isViewer
        remoteParticipant.isAudioEnabled = participant.isAudioEnabled
        remoteParticipant.isVideoEnabled = participant.isVideoEnabled
        remoteParticipant.participantType = participant.participantType

        val peerConnection: PeerConnectionClient
        if (sessionParameters.meshMode) {
            // Drop a stale peer left over from a previous connection of this participant
            if (sessionApi?.ifPeerExist(participant.id) == true) {
                // Only one stale peer is removed, and the current id is checked first. Example: id
                // "b2", oldParticipantId "b1". If "b2" has a peer, only it is removed; otherwise
                // "b1" is removed if present.
                sessionApi?.removePeer(participant.id)
            } else if (sessionApi?.ifPeerExist(participant.oldParticipantId) == true) {
                sessionApi?.removePeer(participant.oldParticipantId)
            }
            peerConnection =
                rtcClient.createSubscriberConnection(remoteParticipant.id, sessionApi)
        } else {
            peerConnection = rtcClient.createPublisherConnection(remoteParticipant.id, sessionApi)
        }

        sessionApi?.addPeer(peerConnection)
        remoteParticipant.peerConnection = peerConnection
        // Receives oldParticipantId, which is empty for a participant joining for the first time.
        remoteParticipant.peerConnection?.setPendingSdp(participant.oldParticipantId)

        peerConnection.updateParticipantType(sessionParameters.localParticipantType)
        return remoteParticipant
    }

    /**
     * In mesh mode the stream starts with a null first argument and a flag that is true for every
     * local type except A_BROADCASTER. Other modes pass the local type itself.
     */
    private fun startLocalMedia() {
        Logger2.logWarning("startLocalMedia")
        if (sessionParameters.meshMode) {
            sessionApi?.startLocalMediaStream(
                null,
                sessionParameters.localParticipantType != ParticipantType.A_BROADCASTER
            )
        } else {
            sessionApi?.startLocalMediaStream(sessionParameters.localParticipantType)
        }
    }

    /**
     * Applies the local type to the participant before posting the update, keyed by the
     * participant's own id.
     */
    private fun subscribeRemoteParticipant(participant: RemoteParticipant) {
        Logger2.logWarning("subscribeRemoteParticipant->" + participant)
        participant.applyParticipantType(sessionParameters.localParticipantType)
        handler.post {
            sessionListener.onUpdateParticipant(participant.id, participant)
        }
    }

    /**
     * Marks the socket closed, then reconnects at once if any of the three connectivity checks
     * passes. If none passes, it only sets waitDisconnecting. The network observer clears that
     * flag and calls this method again when Wi-Fi, 5G, 4G or 3G appears.
     */
    override fun onReconnecting() {
        Logger2.logWarning("onReconnecting")
        sessionParameters.webSocketClosed = true
        if (NetworkMonitor.isOnline() || NetworkUtils.isWifiConnected(context) || NetworkUtils.isMobileConnected(
                context
            )
        ) {
            // Read by onSocketConnected to decide whether to report that the local connection
            // resumed.
            sessionParameters.reconnecting = true
            sessionApi?.reconnectBlockingWebSocket()
        } else {
            // Wait for a network to come back before reconnecting
            sessionParameters.waitDisconnecting = true
        }
    }

    /**
     * Every socket (re)connection continues with an ICE request; onGetIce then joins the session.
     * The resumed notification is sent only when the reconnecting flag is set.
     */
    override fun onSocketConnected() {
        if (sessionParameters.reconnecting) {
            handler.post { connectionListener?.onLocalConnectionResumed() }
        }
        sessionApi?.sendGetIce()
    }

    /**
     * A mode switch records the flag and then rejoins through the same ICE request path as a
     * socket connection.
     */
    override fun onSwitchMode() {
        sessionParameters.modeSwitched = true
        this.onSocketConnected()
    }

    /**
     * Preview creation runs on the executor as participant "local". In service mode that
     * participant returns early without media flags. The permission check runs on the calling
     * thread and can post its errors before the preview participant is posted.
     */
    fun startCameraPreview() {
        Logger2.logWarning("startCameraPreview")
        executor.execute {
            sessionParameters.enablePreview()
            val localParticipant = createLocalParticipant("local")
            handler.post {
                Logger2.logWarning("onLocalParticipantJoined" + localParticipant)
                sessionListener.onLocalParticipantJoined(localParticipant)
            }
        }
        validatePermissions(
            sessionParameters.audioEnabled,
            sessionParameters.videoEnabled
        )
    }

    /**
     * The observer reacts only in onConnectionTypeChanged; the other three callbacks only log.
     */
    private fun createAutoDetect(appContext: Context): NetworkMonitorAutoDetect {
        return NetworkMonitorAutoDetect(
            object : NetworkChangeDetector.Observer {
                override fun onConnectionTypeChanged(newConnectionType: NetworkChangeDetector.ConnectionType?) {
                    Logger2.logInfo("createAutoDetect -> onConnectionTypeChanged newConnectionType=$newConnectionType")
                    // On moving to Wi-Fi while online with the socket marked closed, sessionApi is
                    // disconnected with true and the closed flag is cleared. This block therefore
                    // runs at most once per close.
                    if (newConnectionType == NetworkChangeDetector.ConnectionType.CONNECTION_WIFI && NetworkMonitor.isOnline() && sessionParameters.webSocketClosed) {
                        sessionApi?.disconnect(true)
                        sessionParameters.webSocketClosed = false
                    }
                    // The flag is cleared before onReconnecting runs, so if connectivity checks
                    // still fail, that call can set it again and keep waiting.
                    if (sessionParameters.waitDisconnecting && (newConnectionType == NetworkChangeDetector.ConnectionType.CONNECTION_WIFI || newConnectionType == NetworkChangeDetector.ConnectionType.CONNECTION_5G || newConnectionType == NetworkChangeDetector.ConnectionType.CONNECTION_4G || newConnectionType == NetworkChangeDetector.ConnectionType.CONNECTION_3G)) {
                        sessionParameters.waitDisconnecting = false
                        onReconnecting()
                    }
                }

                override fun onNetworkConnect(networkInfo: NetworkChangeDetector.NetworkInformation?) {
                    Logger2.logInfo("createAutoDetect -> onNetworkConnect networkInfo=$networkInfo")
                }

                override fun onNetworkDisconnect(networkHandle: Long) {
                    Logger2.logInfo("createAutoDetect -> onNetworkDisconnect networkHandle=$networkHandle")
                }

                override fun onNetworkPreference(
                    p0: MutableList<NetworkChangeDetector.ConnectionType>?,
                    p1: Int
                ) {
                    Logger2.logInfo("createAutoDetect -> onNetworkDisconnect p0=$p0, p1=$p1")
                }
            }, appContext
        )
    }

    /**
     * A blank token or payload fails at once on the main thread. Otherwise the executor checks
     * expiry and builds the URL. A grout URL wins over a sigress URL when both are present, and if
     * neither exists the URL stays empty and a params error is posted. On success, SessionApi
     * receives this Session as its event sink, so its callbacks come back to the overrides below.
     */
    fun connect(token: String) {
        val payload = TokenParser.decodePayload(token)
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(payload)) {
            handler.post { sessionListener.onError(SessionErrors.connectionParamsError()) }
            return
        }
        // Recreates the observer after a previous disconnect destroyed it.
        if (autoDetect == null) {
            autoDetect = createAutoDetect(context)
        }
        // The WebSocket URI is resolved off the main thread, the socket is opened on it
        executor.execute {
            if (TokenParser.isTokenExpired(payload)) {
                handler.post { sessionListener.onError(SessionErrors.tokenExpiredError()) }
            } else {
                var url = ""
                if (TokenParser.hasGroutUrl(payload)) {
                    url = TokenParser.fetchGroutRoomUrl(token, payload)
                } else if (TokenParser.hasSigressUrl(payload)) {
                    url = TokenParser.createConnectionParams(token, payload).webSocketUri()
                }
                handler.post {
                    if (TextUtils.isEmpty(url)) {
                        handler.post { sessionListener.onError(SessionErrors.connectionParamsError()) }
                    } else {
                        sessionApi = SessionApi(url, executor, this@Session)
                        sessionApi!!.connectWebSocket()
                        // The audio manager is only created here; onSessionConnected starts it
                        // after a fresh join.
                        audioManager = AudioManager2(context, handler)
                    }
                }
            }
        }
    }

    /**
     * Stores the type first so the join request sent from onGetIce carries it.
     */
    fun connect(token: String, participantType: ParticipantType) {
        sessionParameters.setParticipantType(participantType)
        this.connect(token)
    }

    /**
     * Audio and the network observer are stopped on the calling thread. Peers, socket, media
     * resources and monitoring are torn down later on the executor. Clearing the first-connection
     * flag lets a later connect report onConnected again.
     */
    fun disconnect() {
        audioManager?.stop()
        audioManager = null
        autoDetect?.destroy()
        autoDetect = null
        executor.execute {
            sessionParameters.setWasFirstTimeConnected(false)
            sessionApi?.clearPeers()
            sessionApi?.disconnectWebSocket()
            sessionApi?.disconnect(false)
            sessionApi = null
            rtcClient.releaseResources()
            NetworkMonitor.getInstance().stopMonitoring()
        }
    }

    fun enableVideoCodecs(videoCodecs: Set<String>) {
        // An empty set leaves the previously configured codecs in place.
        if (videoCodecs.isEmpty()) return
        MediaConfiguration.setVideoCodecs(videoCodecs)
    }

    /**
     * Null before connect or after disconnect.
     */
    fun getAudioOutputDevices(): List<AudioDevice>? {
        return audioManager?.audioDevices
    }

    override fun onAudioDeviceChanged(
        selectedAudioDevice: AudioDevice,
        availableAudioDevices: Set<AudioDevice>
    ) {
        audioDeviceListener?.onAudioDeviceChanged(
            selectedAudioDevice,
            availableAudioDevices.toTypedArray()
        )
    }

    /**
     * Marks the local connection lost on sessionApi before notifying the listener.
     */
    override fun onConnectionLost() {
        sessionApi?.localConnectionLost(true)
        handler.post { connectionListener?.onLocalConnectionLost() }
    }

    /**
     * Resets the first-connection flag so that the next successful join reports onConnected again;
     * code, reason and remote are not forwarded.
     */
    override fun onDisconnected(code: Int, reason: String?, remote: Boolean) {
        handler.post {
            sessionParameters.setWasFirstTimeConnected(false)
            sessionListener.onDisconnected()
        }
    }

    override fun onError(error: SessionError) {
        Logger2.logError("onError" + error.code)
        handler.post { sessionListener.onError(error) }
    }

    override fun onForceDisconnectReceived(participantId: String, message: String?) {
        Logger2.logInfo(message + participantId)
        handler.post { sessionListener.onForceDisconnected(participantId, message) }
    }

    /**
     * Converts each signalled server into a WebRTC IceServer with its urls, user and password. The
     * servers are set on MediaManager before connectToSession, so peer connections created from
     * the join response can use them.
     */
    override fun onGetIce(iceServers: List<IceServer?>) {
        val servers = LinkedList<PeerConnection.IceServer>()
        for (ice in iceServers) {
            val ice1 = PeerConnection.IceServer
                .builder(ice?.urls)
                .setPassword(ice?.pass)
            servers.add(ice1.setUsername(ice?.user).createIceServer())
        }
        rtcClient.setIceServers(servers)
        sessionApi?.connectToSession(
            displayName,
            recScr,
            sessionId,
            sessionParameters.isReconnect(),
            sessionParameters.isServiceMode(),
            sessionParameters.getParticipantType()
        )
        // Runs on every ICE response, so missing permissions are reported again on each reconnect.
        validatePermissions(
            sessionParameters.isAudioAvailable(),
            sessionParameters.isVideoAvailable()
        )
    }

    override fun onIceConnectionFailed(id: String) {
        Logger2.logError("onIceConnectionFailed->id->$id")
        handler.post { sessionListener.onError(SessionErrors.peerConnectionError(id)) }
    }

    override fun onLocalMediaStreamStarted() {}

    override fun onLocalMediaStreamStopped(id: String) {
    }

    override fun onMessageReceived(participantId: String, message: String) {
        handler.post { sessionListener.onMessageReceived(participantId, message) }
    }

    /**
     * A participant is treated as known when a peer already exists for its id or it carries an
     * oldParticipantId. Known participants are reported as updates under the old id. Example: id
     * "p2", oldParticipantId "p1" gives an update keyed "p1", plus onParticipantReconnecting("p1")
     * while reconnecting. New participants are reported as joined; in service mode a
     * RemoteParticipant with a peer connection is created first.
     */
    override fun onNewParticipant(participant: Participant) {
        Logger2.logWarning("onNewParticipant" + participant)
        val isCreatePeerConnection = participant.oldParticipantId.length > 0
        val id = if (isCreatePeerConnection) participant.oldParticipantId else participant.id
        if (sessionApi?.ifPeerExist(participant.id) == true || isCreatePeerConnection) {
            handler.post {
                sessionListener.onUpdateParticipant(
                    id,
                    participant
                )
                if (sessionParameters.isReconnect()) {
                    reconnectListener?.onParticipantReconnecting(id)
                }
            }
        } else {
            var addedParticipant: Participant = participant
            if (sessionParameters.isServiceMode()) {
                addedParticipant = this.createRemoteParticipant(participant)
            }
            handler.post { sessionListener.onRemoteParticipantJoined(addedParticipant) }
        }
    }

    /**
     * A lost connection goes to the connection listener; a normal leave goes to the session
     * listener.
     */
    override fun onParticipantLeft(participantId: String, isConnectionLost: Boolean) {
        handler.post {
            if (isConnectionLost) {
                connectionListener?.onRemoteConnectionLost(participantId)
            } else {
                sessionListener.onRemoteParticipantLeft(participantId)
            }
        }
    }

    override fun onPeerReconnected(oldParticipantId: String) {
        handler.post {
            reconnectListener?.onParticipantReconnected(
                oldParticipantId,
                oldParticipantId
            )
        }
    }

    /**
     * Posts an update for the signalled participant, then builds a new RemoteParticipant with a
     * fresh connection and subscribes it, which posts a second update under the same id.
     */
    override fun onRemoteParticipantMediaStarted(participant: Participant) {
        Logger2.logInfo("PARTICIPANT TYPE type=" + participant.participantType + " participant=" + participant)
        handler.post { sessionListener.onUpdateParticipant(participant.id, participant) }
        subscribeRemoteParticipant(createRemoteParticipant(participant))
    }

    override fun onRemoteParticipantMediaStateChanged(
        participantId: String,
        mediaType: MediaConfiguration.MediaType,
        mediaState: MediaConfiguration.MediaState
    ) {
        handler.post {
            sessionListener.onParticipantMediaStateChanged(
                participantId,
                mediaType,
                mediaState
            )
        }
    }

    override fun onRemoteParticipantMediaStopped(participant: Participant) {
        handler.post { sessionListener.onUpdateParticipant(participant.id, participant) }
    }

    override fun onRemoteParticipantSubscribed(participant: Participant, subscribeTo: String) {
        handler.post { sessionListener.onUpdateParticipant(participant.id, participant) }
    }

    override fun onRemoteParticipantUnsubscribed(participant: Participant, unsubscribeFrom: String) {
        handler.post { sessionListener.onUpdateParticipant(participant.id, participant) }
    }

    override fun onRemotePeerConnectionLost(id: String) {
        handler.post { connectionListener?.onRemoteConnectionLost(id) }
    }

    /**
     * onConnected is reported only on the first join after a connect or disconnect. Mode switches
     * and reconnects replay the response as updates or joins without restarting audio. A fresh
     * join announces the local participant, then every remote, then starts the audio manager.
     */
    override fun onSessionConnected(
        response: List<Participant>,
        sessionId: String,
        secret: String,
        serviceMode: ServiceMode
    ) {
        if (!sessionParameters.isWasFirstTimeConnected()) {
            handler.post { sessionListener.onConnected(response) }
            sessionParameters.setWasFirstTimeConnected(true)
        }
        Logger2.logInfo("serviceMode=$serviceMode, sessionId=$sessionId, response=$response")
        this.sessionId = sessionId
        recScr = secret
        // Must come before createLocalParticipant, which branches on this flag.
        sessionParameters.setServiceMode(serviceMode == ServiceMode.MESH)
        val localParticipant = this.createLocalParticipant(sessionId)
        if (sessionParameters.isSwitchMode() || sessionParameters.isReconnect()) {
            for (participant in response) {
                val isUpdateParticipant = participant.oldParticipantId.length > 0
                val id = if (isUpdateParticipant) participant.oldParticipantId else participant.id
                // Uses the same known-participant rule as onNewParticipant, keyed by
                // oldParticipantId when it is non-empty.
                if (sessionApi?.ifPeerExist(id) == true || isUpdateParticipant) {
                    handler.post { sessionListener.onUpdateParticipant(id, participant) }
                } else {
                    handler.post { sessionListener.onRemoteParticipantJoined(participant) }
                }
            }
            // After a mode switch that is not a reconnect, the local participant is re-announced
            // under the new session id and reconnect is turned off.
            if (sessionParameters.isSwitchMode() && !sessionParameters.isReconnect()) {
                handler.post { sessionListener.onUpdateParticipant(sessionId, localParticipant) }
                sessionParameters.disableReconnect()
            }
        } else {
            handler.post { sessionListener.onLocalParticipantJoined(localParticipant) }
            for (participant in response) {
                var addedParticipant: Participant = participant
                if (sessionParameters.isServiceMode()) {
                    addedParticipant = this.createRemoteParticipant(participant)
                }
                handler.post { sessionListener.onRemoteParticipantJoined(addedParticipant) }
            }
            Logger2.logWarning("onConnected->$response")
            // Starting on the main thread, after the join posts above, with this Session as the
            // device-change receiver.
            handler.post { audioManager?.start(this) }
        }
        // Viewers do not publish local media.
        if (sessionParameters.getParticipantType() != ParticipantType.VIEWER) {
            startLocalMedia()
        }
        // Broadcasters get a subscribed connection unless the mode is service mode and the local
        // type is not VIEWER. Example: service mode with a VIEWER subscribes every broadcaster;
        // non-service mode subscribes every broadcaster for any local type.
        for (it in response) {
            if (sessionParameters.isServiceMode() && sessionParameters.getParticipantType() != ParticipantType.VIEWER) {
                continue
            } else if (it.isBroadcaster) {
                subscribeRemoteParticipant(createRemoteParticipant(it))
            }
        }
    }

    /**
     * Only subscribes the broadcasters in the list. The session id, secret and topology arguments
     * are not stored.
     */
    override fun onSessionState(
        response: List<Participant>,
        sessionId: String,
        secret: String,
        serviceMode: ServiceMode
    ) {
        for (it in response) {
            if (it.isBroadcaster) {
                subscribeRemoteParticipant(createRemoteParticipant(it))
            }
        }
    }

    /**
     * The two flags are only logged. Both permission checks always run, and each missing
     * permission posts its own error.
     */
    private fun validatePermissions(isAudio: Boolean, isVideo: Boolean) {
        Logger2.logDebug("isAudio=$isAudio; isVideo=$isVideo;")
        if (!rtcClient.hasMicPermission()) {
            handler.post { sessionListener.onError(SessionErrors.audioPermissionError()) }
        }
        if (!rtcClient.hasCameraPermission()) {
            handler.post { sessionListener.onError(SessionErrors.videoPermissionError()) }
        }
    }

    fun adjustFrameRate(fps: Int) {
        // Goes straight to MediaManager, whereas setVideoFrameRate writes the global
        // MediaConfiguration.
        rtcClient.setFrameRate(fps)
    }

    fun adjustResolution(width: Int, height: Int) {
        rtcClient.setResolution(width, height)
    }

    fun resetLocalAudioVideoState() {
        MediaConfiguration.resetLocalAudioVideoState()
    }

    fun selectAudioOutputDevices(audioDevice: AudioDevice) {
        audioManager?.selectAudioDevice(audioDevice)
    }

    fun sendForceDisconnectMessage(participantId: String, message: String?) {
        sessionApi?.kickRemoteParticipant(participantId, message)
    }

    fun sendMessage(message: String?) {
        sessionApi?.sendMessage(message)
    }

    fun sendMosData(mosData: HashMap<String, Any>) {
        // Sent with the stored session id, which is empty before the first join.
        sessionApi?.mosUpdate(mosData, this.sessionId)
    }

    /**
     * Requesting the current type does nothing. Otherwise the server is told first, then local
     * media and subscriptions are adjusted by the old type and new type together. Example: VIEWER
     * to AV_BROADCASTER unsubscribes with false, then starts local media. AV_BROADCASTER to VIEWER
     * stops local media and requests session state. Pairs not listed change nothing locally.
     */
    fun setLocalParticipantType(type: ParticipantType) {
        if (type == sessionParameters.getParticipantType()) {
            return
        }
        sessionApi?.onLocalParticipantTypeChanged(type)
        // Adjust local media and subscriptions for the transition from the current type
        when (sessionParameters.getParticipantType()) {
            ParticipantType.VIEWER -> {
                when (type) {
                    ParticipantType.FULL_PARTICIPANT -> startLocalMedia()
                    ParticipantType.AV_BROADCASTER, ParticipantType.A_BROADCASTER -> {
                        sessionApi?.unsubscribeFromBroadcasters(false)
                        startLocalMedia()
                    }
                    else -> {}
                }
            }
            ParticipantType.AV_BROADCASTER -> {
                when (type) {
                    ParticipantType.VIEWER -> {
                        sessionApi?.stopLocalMediaStream()
                        sessionApi?.getSessionState()
                    }
                    ParticipantType.FULL_PARTICIPANT -> sessionApi?.getSessionState()
                    ParticipantType.A_BROADCASTER -> sessionApi?.unsubscribeFromBroadcasters(true)
                    else -> {}
                }
            }
            ParticipantType.A_BROADCASTER -> {
                when (type) {
                    ParticipantType.VIEWER -> {
                        sessionApi?.stopLocalMediaStream()
                        sessionApi?.getSessionState()
                    }
                    ParticipantType.AV_BROADCASTER -> sessionApi?.unsubscribeFromBroadcasters(true)
                    ParticipantType.FULL_PARTICIPANT -> sessionApi?.getSessionState()
                    else -> {}
                }
            }
            ParticipantType.FULL_PARTICIPANT -> {
                when (type) {
                    ParticipantType.VIEWER -> sessionApi?.stopLocalMediaStream()
                    ParticipantType.AV_BROADCASTER, ParticipantType.A_BROADCASTER -> sessionApi?.unsubscribeFromBroadcasters(
                        true
                    )

                    else -> {}
                }
            }
            else -> {}
        }
        // Stored only after the transitions, because the when above must branch on the old type.
        sessionParameters.setParticipantType(type)
    }

    fun setVideoFrameRate(fps: Int) {
        MediaConfiguration.setFrameRate(fps)
    }

    fun setVideoResolution(width: Int, height: Int) {
        // Writes the global MediaConfiguration, unlike adjustResolution, which goes to
        // MediaManager.
        MediaConfiguration.setVideoResolution(width, height)
    }

    fun switchCamera() {
        rtcClient.switchCamera2()
    }
}
