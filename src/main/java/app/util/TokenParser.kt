/*
 * Turns a token into connection parameters: decodeTokenPayload base64url-decodes the second
 * dot-separated segment into JSON text, and createConnectionInfo reads rid, unct, host and exp
 * from that JSON, building a wss URI when group and host are both present.
 */
package app.util

import android.net.Uri
import android.util.Base64
import app.connection.StreamTokenParameters
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.text.MessageFormat

object TokenParser {
    @JvmStatic
    fun createConnectionInfo(
            stateToken: String?,
            decodedToken: String,
            name: String?
    ): StreamTokenParameters {
        val jTokenPayload = JSONObject(decodedToken)

        // Values are stringified, so a JSON null becomes the text null, and a missing key throws
        // JSONException.
        val groupId = jTokenPayload["rid"].toString()
        val userId = jTokenPayload["unct"].toString()
        val host = jTokenPayload["host"].toString()

        var wSHostUri: java.net.URI? = null
        // Without a usable group and host the URI stays null; for example host null yields a null
        // wSHostUri.
        if (groupId.isNotEmpty() && groupId != "null" && host.isNotEmpty() && host != "null") {
            val wSHost = MessageFormat.format("wss://{0}/ws", host)
            val uriBuilder = Uri.parse(wSHost).buildUpon()
            uriBuilder.apply {
                appendQueryParameter("groupId", groupId)
                // A null name or stateToken is sent as an empty query value rather than left
                // out.
                appendQueryParameter("name", name ?: "")
                appendQueryParameter("jwt", stateToken ?: "")
                appendQueryParameter("api_version", "v2")
                appendQueryParameter("platform", "android")
            }
            wSHostUri = java.net.URI(uriBuilder.build().toString())
        }

        val expiresAt = jTokenPayload["exp"].toString()

        return StreamTokenParameters(
                stateToken,
                groupId,
                userId,
                host,
                wSHostUri,
                expiresAt
        )
    }

    @JvmStatic
    fun decodeTokenPayload(token: String?): String {
        var decodedJWTPayload = ""
        // A null token or one with no dot leaves the result empty.
        val segments = token?.split("\\.".toRegex())?.toTypedArray()
        if (segments != null && segments.size > 1) {
            val tokenPayloadBase64 = segments[1]
            val decodedPayloadData =
                    Base64.decode(tokenPayloadBase64, Base64.URL_SAFE)
            decodedJWTPayload = String(decodedPayloadData, StandardCharsets.UTF_8)
        }
        return decodedJWTPayload
    }
}
