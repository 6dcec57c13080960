/*
 * Immutable data holder; token, unct and exp default empty, the rest null.
 */
package app.connection

import java.net.URI

data class StreamTokenParameters(
    val token: String? = "",
    val rid: String? = null,
    val unct: String = "",
    val host: String? = null,
    val wsURI: URI? = null,
    val exp: String = ""
)
