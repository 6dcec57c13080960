/*
 * A contract only, with no behaviour: connection lifecycle callbacks come first, then one callback
 * for each parsed server message. A null or zero argument means the message lacked that field, so
 * implementers must accept both.
 */
package app.sync;

import app.model.Frequency;
import app.model.SyncState;
import com.norvofen.sdk.data.SyncClient;
import java.util.List;
import org.java_websocket.handshake.Handshakedata;

/**
 * Events of the sync socket: the socket's own open, close and errors, then one callback a server
 * message type (client_list, frequency, timestamp, synchronize, error and the group commands).
 * SyncWebSocketClient raises them on its executor; SyncSdk implements them.
 */
public interface WebSocketListener {

    void onOpen(Handshakedata handshakedata);

    /** A close other than a dropped connection (-1 or 1006, which raise onReconnecting). */
    void onClose(int code, String reason, boolean remote);

    void onReconnecting();

    void onSocketError(Exception e);

    /**
     * An error reported by the server inside a message, as opposed to onSocketError, which carries
     * a transport exception.
     */
    void onSyncError(String message);

    void onClientListResponse(List<SyncClient> syncClientList);

    void onFrequencyResponse(Frequency frequency);

    /** Server time in milliseconds, 0 when the message carried none. */
    void onSyncTimestampResponse(long serverTime);

    void onSynchronizeResponse(SyncState synchronize);

    void onSyncGroupPlay(String clientId);

    void onSyncGroupPause(String clientId);

    /** The position is null when the message carried none. */
    void onSyncGroupPosition(String clientId, Long position);
}
