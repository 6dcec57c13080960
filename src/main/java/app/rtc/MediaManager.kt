/*
 * Builds and owns the WebRTC media pipeline for video chat. Field initialization creates a camera
 * capturer and an audio device module, and init queues the PeerConnectionFactory build on the
 * shared executor. Each create…Connection call blocks in awaitFactory until that task has
 * finished, builds a unified-plan RTC configuration from the current ICE server list, and, except
 * for the publisher, attaches the lazily created local tracks. audioSource, videoSource,
 * videoCapturer and peerConnectionFactory are shared between caller threads and executor tasks.
 * Capture tuning, stopping and release are queued on the executor, while startCapture and
 * stopVideoCapture act directly on the calling thread.
 */
package app.rtc

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import webrtc.DiagnosticConnection
import app.log.Logger2
import com.wt.sdk.SessionApi
import com.wt.sdk.diagnostic.SessionDiagnosticApi
import com.wt.sdk.params.MediaConfiguration
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.voiceengine.WebRtcAudioUtils

/**
 * Manages the video, audio, factory and  peer connections required for video chat
 */

class MediaManager(private val context: Context, private val executor: ExecutorService) : CaptureControl,
    AudioCapturerHandle {

    private var peerConnectionFactory: PeerConnectionFactory? = null
    private var videoSource: VideoSource? = null
    private var audioSource: AudioSource? = null
    /**
     * Field initializers run top to bottom. createCameraCapturer also assigns videoCapturer and
     * cameraPosition itself, and the cameraPosition initializer below still runs afterwards.
     */
    private var videoCapturer: VideoCapturer? = createCameraCapturer()
    private var audioDeviceModule: JavaAudioDeviceModule? = createAudioDeviceModule2()
    private var mediaOptions: PeerConnectionParams? = PeerConnectionParams()
    /**
     * Because this runs after createCameraCapturer, the position is FRONT after construction
     * whichever camera was picked. switchCamera2 toggles it from there.
     */
    private var cameraPosition: MediaConfiguration.CameraPosition? = MediaConfiguration.CameraPosition.FRONT
    /**
     * Both ids are overwritten with "id" plus the connection id by every createRtcConfiguration
     * call. The lazy tracks read them only when first created, so a first
     * createSubscriberConnection("42") gives both tracks the id "id42".
     */
    private var videoTrackId = "video"
    private var audioTrackId = "audio"

    /**
     * Usable without an instance. It builds a separate encoder factory with the same EGL context
     * and flags as the one passed to the peer connection factory in init.
     */
    companion object {
        // Returns the codecs supported by the default video encoder factory
        fun getSupportedVideoCodecs(): Array<VideoCodecInfo> {
            // Add codec factory
            val defaultVideoEncoderFactory = DefaultVideoEncoderFactory(
                MediaConfiguration.rootEglBase.eglBaseContext,  /* enableIntelVp8Encoder */
                true,  /* enableH264HighProfile */
                true
            )
            // Get codecs
            return defaultVideoEncoderFactory.supportedCodecs
        }
    }

    /**
     * Read each time createRtcConfiguration builds a configuration, so setIceServers affects only
     * connections created after it.
     */
    private var iceServers: MutableList<PeerConnection.IceServer> = mutableListOf()

    // Lazy initialization for Audio
    private val audioTrackLazy: Lazy<AudioTrack?> = lazy {
        // Permission is checked only on the first evaluation. A null result is cached by lazy, so
        // granting the microphone permission later never creates a track.
        if (hasMicPermission()) {
            // awaitFactory blocks until the init task is done. The source is kept in a field so
            // stopLocalMedia and releaseResources can dispose it.
            audioSource = awaitFactory()?.createAudioSource(createMediaConstraints())
             // Safe to read the field directly here, because awaitFactory above has already joined
             // the factory task. The id is whatever audioTrackId holds at first access.
             peerConnectionFactory?.createAudioTrack(audioTrackId, audioSource)
        } else {
            null
        }
    }


    private val videoTrackLazy: Lazy<VideoTrack?> = lazy {
        // Same caching rule as the audio track: a missing camera permission or capturer on first
        // access yields a permanent null.
        if (hasCameraPermission()) {
            val videoCapturerAndroid: VideoCapturer?
            // Create video source and capturer
            val surfaceTextureHelper =
                SurfaceTextureHelper.create("VideoCaptureThread", MediaConfiguration.rootEglBase.eglBaseContext)
            // Waits for peerConnectionFactory, which the init block sets on the executor.
            val source = awaitFactory()?.createVideoSource(false)
            // Stored so setFrameRate, setResolution, switchCamera2 and releaseResources can reach
            // the source.
            videoSource = source
            videoCapturerAndroid = videoCapturer
            if (source != null && videoCapturerAndroid != null) {
                // The capturer must be bound to the texture helper thread and the source's
                // observer before startCapture, or it has nowhere to deliver frames.
                videoCapturerAndroid.initialize(
                    surfaceTextureHelper,
                    context,
                    source.capturerObserver
                )
                videoCapturer?.startCapture(
                    MediaConfiguration.mWidthFrame,
                    MediaConfiguration.mHeightFrame,
                    MediaConfiguration.mFrameRate
                )
                // Create video track
                peerConnectionFactory?.createVideoTrack(videoTrackId, videoSource)
            } else {
                // Reached when the factory is unavailable or createCameraCapturer found no camera.
                null
            }
        } else {
            null
        }
    }

    /**
     * Future of the factory build task. awaitFactory joins it before any factory use.
     */
    private val factoryReady: Future<*>

    init {
        // The global initialize must precede the builder. Both run off the calling thread so
        // construction does not wait for native setup.
        factoryReady = executor.submit(Runnable {
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .setEnableInternalTracer(true)
                    .createInitializationOptions()
            )

            val options = PeerConnectionFactory.Options()

            // Uses the audio device module created during field initialization, which is assigned
            // before init runs.
            peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory
                    (
                    DefaultVideoEncoderFactory(
                        MediaConfiguration.rootEglBase.eglBaseContext,
                        true, true
                    )
                )
                .setVideoDecoderFactory
                (DefaultVideoDecoderFactory(MediaConfiguration.rootEglBase.eglBaseContext))
                .createPeerConnectionFactory()
        })
    }

    /**
     * create and update MediaConstraints
     */
    private fun createMediaConstraints(): MediaConstraints {
        // Without noAudioProcessing the constraints stay empty. With it, the four goog processing
        // keys are forced off as mandatory.
        val audioConstraints = MediaConstraints()
        if (mediaOptions?.noAudioProcessing == true) {
            Logger2.logWarning("Disabling audio processing")
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "false"))
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "false"))
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter", "false"))
            audioConstraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "false"))
        }
        // These WebRtcAudioUtils switches are static and process-wide. They are applied whenever
        // constraints are built, which is once, when the audio track is first created.
        if (WebRtcAudioUtils.isAcousticEchoCancelerSupported()) {
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true)
        }
        if (WebRtcAudioUtils.isNoiseSuppressorSupported()) {
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true)
        }
        return audioConstraints
    }

    /**
     * Stop local Video and audio Media
     */
    fun stopLocalMedia() {
        // Muting happens immediately on the calling thread, so the microphone goes silent even
        // while the disposal below waits in the executor queue.
        audioDeviceModule?.setMicrophoneMute(true)
        executor.execute {
            try {
                // videoSource and the factory are kept. Nulling videoCapturer makes later
                // setFrameRate, setResolution, startCapture and switchCamera2 calls do nothing.
                audioSource?.dispose()
                audioSource = null
                videoCapturer?.stopCapture()
                videoCapturer?.dispose()
                videoCapturer = null

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * adaptOutputFormat makes the source adapt frames to the given format without restarting the
     * camera, unlike setResolution's changeCaptureFormat.
     */
    fun setFrameRate(frameRate: Int) {
        executor.execute {
            if (videoCapturer != null) {
                // Reading videoTrackLazy.value here creates the track on the executor thread if it
                // does not exist yet.
                if (videoSource != null && videoTrackLazy.value != null) {
                    // A non-positive rate falls back to the configured one, so setFrameRate(0)
                    // with mFrameRate 30 adapts to 30 and stores 30.
                    val frameRateCache = if (frameRate > 0) frameRate else MediaConfiguration.mFrameRate
                    videoSource?.adaptOutputFormat(
                        MediaConfiguration.mWidthFrame,
                        MediaConfiguration.mHeightFrame,
                        frameRateCache
                    )
                    // Stored so that later startCapture and setResolution calls reuse this rate.
                    MediaConfiguration.setFrameRate(frameRateCache)
                }
            }
        }
    }

    fun attachLocalTracks(peer: PeerBase) {
        // The first read triggers track creation. Permission is rechecked on every call, so a
        // cached track is skipped if the permission has since been revoked.
        if (audioTrackLazy.value != null && hasMicPermission()) {
            audioTrackLazy.value?.setEnabled(MediaConfiguration.isLocalAudioTrackEnabled)
            audioTrackLazy.value?.let { audio ->
                peer.setAudioTrack(audio)
                try {
                    // Failures are only printed, so a failed audio addTrack does not stop the
                    // video track from being attached.
                    peer.peerConnection?.addTrack(audio)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (videoTrackLazy.value != null && hasCameraPermission()) {
            videoTrackLazy.value?.setEnabled(MediaConfiguration.isLocalVideoTrackEnabled)
            videoTrackLazy.value?.let {
                peer.setVideoTrack(it)
                try {
                    peer.peerConnection?.addTrack(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Both calls are queued on the executor and reapply the current configuration to the
            // capturer and source after the track exists.
            setResolution(MediaConfiguration.mWidthFrame, MediaConfiguration.mHeightFrame)
            setFrameRate(MediaConfiguration.mFrameRate)
        }
    }

    fun setResolution(width: Int, height: Int) {
        executor.execute {
            if (videoCapturer != null) {
                if (videoSource != null && videoTrackLazy.value != null) {
                    // Each dimension falls back on its own: setResolution(0, 720) with mWidthFrame
                    // 1280 captures at 1280x720 and keeps the current frame rate.
                    val w = if (width > 0) width else MediaConfiguration.mWidthFrame
                    val h = if (height > 0) height else MediaConfiguration.mHeightFrame
                    videoCapturer?.changeCaptureFormat(
                        w,
                        h,
                        MediaConfiguration.mFrameRate
                    )
                    MediaConfiguration.setVideoResolution(
                        w,
                        h
                    )
                }
            }
        }
    }

    fun createSubscriberConnection(connectionId: String, subscriber: SessionApi?): SubscriberPeer {
        val subscribePeer = SubscriberPeer(connectionId, executor)
        subscribePeer.setSessionApi(subscriber)
        // Blocks the caller until the factory exists. If the factory build failed, the peer
        // receives a null connection. The peer itself is the connection's observer.
        subscribePeer.setPeerConnection(awaitFactory()?.createPeerConnection(createRtcConfiguration(connectionId), subscribePeer))
        attachLocalTracks(subscribePeer)
        return subscribePeer
    }

    fun createDiagnosticConnection(connectionId: String, subscriber: SessionDiagnosticApi?): DiagnosticConnection {
        val subscribePeer = DiagnosticConnection(connectionId, executor, subscriber)
        subscribePeer.setPeerConnection(awaitFactory()?.createPeerConnection(createRtcConfiguration(connectionId), subscribePeer))
        attachLocalTracks(subscribePeer)
        return subscribePeer
    }

    fun createPublisherConnection(connectionId: String, publisher: SessionApi?): PublisherPeer {
        val publishPeer = PublisherPeer(connectionId, executor)
        publishPeer.setSession(publisher)
        // Unlike the other create methods, no local tracks are attached to the publisher
        // connection.
        publishPeer.setPeerConnection(awaitFactory()?.createPeerConnection(createRtcConfiguration(connectionId), publishPeer))
        return publishPeer
    }

    fun createRelayConnection(connectionId: String, relayApi: SessionApi?): RelayPeer {
        val relayPeer = RelayPeer(connectionId, executor)
        relayPeer.setSessionApi(relayApi)
        relayPeer.setPeerConnection(awaitFactory()?.createPeerConnection(createRtcConfiguration(connectionId), relayPeer))
        attachLocalTracks(relayPeer)
        return relayPeer
    }

    fun releaseResources() {
        executor.execute {
            // One try covers every step, so an exception in an earlier disposal skips the ones
            // after it. Sources and capturer are disposed before the factory that created them.
            try {
                audioSource?.dispose()
                audioSource = null
                videoCapturer?.stopCapture()
                videoCapturer?.dispose()
                videoCapturer = null
                videoSource?.dispose()
                videoSource = null
                peerConnectionFactory?.dispose()
                peerConnectionFactory = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun startCapture() {
        // Runs on the calling thread with the current configuration. It is a no-op once
        // stopLocalMedia or releaseResources has nulled the capturer.
        videoCapturer?.startCapture(
            MediaConfiguration.mWidthFrame,
            MediaConfiguration.mHeightFrame,
            MediaConfiguration.mFrameRate
        )
    }

    override fun stopVideoCapture() {
        videoCapturer?.stopCapture()
    }

    fun switchCamera2() {
        // Checked on the caller for early logging, then rechecked on the executor, because a
        // queued stop may null the capturer in between.
        if (videoSource == null || videoCapturer == null || videoCapturer !is CameraVideoCapturer) {
            Logger2.logError("Failed to switch camera. Video source not created or wrong capturer!")
            return
        }
        executor.execute {
            val capturer = videoCapturer as? CameraVideoCapturer ?: return@execute
            capturer.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
                override fun onCameraSwitchDone(isFrontCamera: Boolean) {

                }

                override fun onCameraSwitchError(errorDescription: String?) {
                    Logger2.logError("Switch camera error.")
                }
            })
            // The position is toggled as soon as the switch is requested, before
            // onCameraSwitchDone or onCameraSwitchError, so FRONT becomes BACK even if the switch
            // then fails.
            cameraPosition = if (cameraPosition == MediaConfiguration.CameraPosition.BACK) {
                MediaConfiguration.CameraPosition.FRONT
            } else {
                MediaConfiguration.CameraPosition.BACK
            }
        }
    }

    private fun createRtcConfiguration(connectionId: String):  PeerConnection.RTCConfiguration {
        // Create peer connection client.
        videoTrackId = "id$connectionId"
        audioTrackId = "id$connectionId"
        val rtcConfig =
            PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT
        return rtcConfig
    }

    private fun hasCameraPermission(): Boolean {
        val hasCameraPermission = (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
        return hasCameraPermission
    }

    private fun hasMicPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Exceptions from the wait are only printed. The possibly null factory is still returned, so
     * callers' safe calls simply yield null.
     */
    private fun awaitFactory(): PeerConnectionFactory? {
        try {
            factoryReady.get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return peerConnectionFactory
    }

    /**
     * Creates and returns a Camera2 VideoCapturer, preferring a front facing camera
     */
    fun createCameraCapturer(): VideoCapturer? {
        // Makes two passes: the first front-facing device wins; otherwise the first non-front
        // device is used. With no cameras, the current videoCapturer is returned, which is null
        // during construction.
        val enumerator = Camera2Enumerator(context)
        val deviceNames = enumerator.deviceNames
        // First, try to find front facing camera
        for (deviceName in deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                cameraPosition = MediaConfiguration.CameraPosition.FRONT
                videoCapturer = enumerator.createCapturer(deviceName, null)
                return videoCapturer
            }
        }
        // Front facing camera not found, take any other one
        for (deviceName in deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                videoCapturer = enumerator.createCapturer(deviceName, null)
                return videoCapturer
            }
        }
        return videoCapturer
    }

    /**
     * Hardware echo cancellation and noise suppression are requested here, separately from the
     * WebRTC-based ones that createMediaConstraints enables.
     */
    private fun createAudioDeviceModule2(): JavaAudioDeviceModule? {
        // Set audio track error and state callbacks.
        val audioRecordErrorCallback = AudioTrackErrorLogger()
        val audioRecordStateCallback = AudioTrackStateLogger()

        return JavaAudioDeviceModule.builder(context)
            .setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true)
            .setAudioTrackErrorCallback(audioRecordErrorCallback)
            .setAudioTrackStateCallback(audioRecordStateCallback)
            .createAudioDeviceModule()
    }

    fun setIceServers(stunServer: LinkedList<PeerConnection.IceServer>) {
        this.iceServers = stunServer
    }
}
