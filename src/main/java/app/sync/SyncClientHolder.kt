/*
 * Builds one SyncWebSocketClient at construction and reports it as connected only while that
 * client's state equals STATE_CONNECTED.
 */
package app.sync

import java.net.URI
import java.util.concurrent.ExecutorService

class SyncClientHolder(serverUri: URI, events: WebSocketListener, executor: ExecutorService) {
    var client: SyncWebSocketClient? = SyncWebSocketClient(serverUri, events, executor)
        private set

    val isConnected: Boolean get() = client?.state == SyncWebSocketClient.STATE_CONNECTED
}
