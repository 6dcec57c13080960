/*
 * Manages one SyncClientHolder connection to a fixed URI, starting the client on the executor.
 * connect() closes any previous client with SERVICE_RESTART, builds a new holder and posts a task
 * that starts it, while close() closes the client and clears the holder. send() posts each body to
 * the executor, where it is written only if the current holder then reports a connection. The
 * engine field is written by callers and read by those tasks, and an identity check on it keeps a
 * superseded holder from being started.
 */
package websocket

import app.sync.SyncClientHolder
import app.sync.WebSocketListener
import app.util.WtLogger
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.concurrent.ExecutorService
import javax.net.ssl.SSLContext
import org.java_websocket.framing.CloseFrame

open class SyncSocketApi(wsUri: URI, executor: ExecutorService, events: WebSocketListener) {
    private var engine: SyncClientHolder? = null
    private val executor: ExecutorService
    private val endpoint: URI
    private val listener: WebSocketListener

    /** The current holder, null before connect() and after close(). */
    val client: SyncClientHolder? get() = engine

    fun connect() {
        if (engine != null) {
            engine?.client?.let { it.close(CloseFrame.SERVICE_RESTART, "") }
        }
        try {
            if ("https" == endpoint.scheme || "wss" == endpoint.scheme) {
                SSLContext.getInstance("TLS").init(null, null, null)
            }
            if (engine != null) engine = null
            // If building the holder throws, engine is already null, so client stays null and
            // send() drops bodies until the next successful connect().
            val holder = SyncClientHolder(endpoint, listener, executor)
            engine = holder
            executor.execute {
                // a holder replaced or closed before this task runs is not started
                val client = if (engine === holder) holder.client else null
                if (client != null) {
                    // starts the client's connect-and-read thread
                    client.connect()
                }
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends close code SERVICE_RESTART whether or not the socket is connected. Afterwards send() does nothing
     * until connect() runs again.
     */
    fun close() {
        if (engine != null) {
            engine?.client?.let { it.close(CloseFrame.SERVICE_RESTART, "") }
        }
        engine = null
    }

    fun send(body: String) {
        try {
            executor.execute {
                // The check runs when the task does, so a body posted before the connection is up
                // is dropped, not retried.
                if (engine != null && engine!!.isConnected) {
                    engine!!.client?.send(body)
                    WtLogger.log(body)
                }
            }
        } catch (e: Exception) {
            WtLogger.log("Error executing request: $body")
        }
    }

    init {
        this.executor = executor
        endpoint = wsUri
        this.listener = events
        val keyStore: KeyStore
        // Failures while loading the empty default keystore are printed and never thrown from the
        // constructor.
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore?.load(null, null)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
