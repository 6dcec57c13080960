/*
 * Wraps one SessionWebSocket, created in init, and forwards peer and participant calls to it; with
 * a null client these do nothing or return false or null. The socket's own state, through
 * isConnected, gates disconnect and sendRequest.
 */
package obdavik

import app.log.Logger2
import app.rtc.PeerBase
import app.session.socket.SessionWebSocket
import com.wt.sdk.SessionEvents
import com.wt.sdk.data.participant.ParticipantType
import java.net.URI
import java.util.concurrent.ExecutorService

class SignalingClient(
    serverUri: URI,
    events: SessionEvents,
    executor: ExecutorService,
) {

    companion object {
        /**
         * 1 shl 1 equals 2; the class itself never assigns state any other value.
         */
        private const val CALL_STATUS_DISCONNECTED: Int = 1 shl 1
    }

    var state: Int = CALL_STATUS_DISCONNECTED
    var client: SessionWebSocket? = null

    init {
        client = SessionWebSocket(serverUri, events, executor)
    }


    /**
     * State is set to disconnected first, so it reads 2 even when the socket is not open and close
     * is skipped.
     */
    fun disconnect() {
        if (state != CALL_STATUS_DISCONNECTED) {
            state = CALL_STATUS_DISCONNECTED
        }
        if (isConnected()) {
            if (client != null) {
                if (client?.connection?.isOpen() ?: false) {
                    client?.close()
                    state = CALL_STATUS_DISCONNECTED
                }
            }
        }
    }

    fun shutdown() {
        client?.let {
            it.release()
            it.closeConnection()
        }
    }

    /**
     * Unlike shutdown, this blocks on the socket's closeLatch after closing; an interrupt ends the
     * wait with only a printed stack trace.
     */
    fun waitForShutdown() {
        try {
            client?.let {
                it.release()
                it.closeConnection()
                it.closeLatch.await()
                it.connection.isOpen()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * A null client maps to 0, so it counts as not connected.
     */
    fun isConnected(): Boolean {
        return (client?.state ?: 0) == 1
    }


    fun addParticipant(pType: ParticipantType) {
        client?.notifyPeersType(pType)
    }

    fun containsParticipant(id: String): Boolean {
        return client?.hasPeer(id) ?: false
    }

    fun removeParticipant(id: String) {
        client?.removePeer(id)
    }

    fun getPeer(id: String): PeerBase? {
        return client?.findPeer(id)
    }

    fun closeSession() {
        client?.closeConnection()
    }

    fun updateParticipant(participantType: ParticipantType) {
        client?.setPeersType(participantType)
    }

    /**
     * While not connected the request is dropped without error; otherwise it is sent, then logged
     * with the socket's open and closing flags.
     */
    fun sendRequest(request: JsonRpcRequest) {
        if (isConnected()) {
            client?.send(request.toString())
            Logger2.logWarning(request.toString())
            Logger2.logWarning("INFO: ${client?.readyState()}, ${client?.isOpen()}, ${client?.isClosing()}, ${client?.isClosed()}");
        }
    }


    fun addPeer(peer: PeerBase) {
        client?.addPeer(peer)
    }

}
