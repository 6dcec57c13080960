/*
 * Concrete SyncSocketApi that adds nothing; all of its behaviour comes from the base class.
 */
package websocket

import app.sync.WebSocketListener
import java.net.URI
import java.util.concurrent.ExecutorService

class SyncWebSocket(uri: URI, executor: ExecutorService, events: WebSocketListener) :
    SyncSocketApi(uri, executor, events)
