/*
 * Works with dot-separated tokens. decodePayload base64url-decodes the second segment, and the
 * other methods read that JSON text as decodedToken. From it they build connection parameters with
 * a wss room URL, test for expiry and for "sigress" or "grout" keys, and for grout POST to that
 * URL to get a room URL. Invalid JSON makes every decodedToken method except isTokenExpired throw
 * JSONException.
 */
package app.log

import android.text.TextUtils
import android.util.Base64
import android.webkit.URLUtil
import com.wt.sdk.params.SigressTokenParameters as ConnectionParams
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.text.MessageFormat

internal object TokenUtils {
	
	@JvmStatic
	fun createConnectionParams(pToken: String, decodedToken: String): ConnectionParams {
		val jsonObject = JSONObject(decodedToken)
		val rid: String = jsonObject["rid"].toString()
		val unct: String = jsonObject["unct"].toString()
		val sigress: String = MessageFormat.format(
			"wss://{0}/room?token={1}",
			jsonObject["sigress"].toString(),
			pToken
		)
		// exp is kept as text here; isTokenExpired parses it separately.
		val exp: String = jsonObject["exp"].toString()
		return ConnectionParams(pToken, rid, unct, sigress, exp)
	}
	
	/**
	 * Performs blocking network I/O, so on Android it cannot run on the main thread. Returns an
	 * empty string when grout is not a valid URL, the status is not 200, url is empty, or reading
	 * fails.
	 */
	@JvmStatic
	fun fetchGroutRoomUrl(pToken: String, decodedToken: String): String {
		val jsonObject = JSONObject(decodedToken)
		// Reading "grout" throws JSONException when the key is absent, so hasGroutUrl is the check
		// to call first.
		if (URLUtil.isValidUrl(jsonObject["grout"].toString())) {
			val grout: String = jsonObject["grout"].toString()
			val url = URL(grout)
			val urlConnection = url.openConnection() as HttpURLConnection
			urlConnection.requestMethod = "POST"
			urlConnection.setRequestProperty("Authorization", "Bearer $pToken")
			urlConnection.setRequestProperty("Content-Type", "application/json; utf-8")
			// The POST carries an empty body, and with doOutput false nothing is written.
			urlConnection.setRequestProperty("Content-Length", "0")
			urlConnection.useCaches = false
			urlConnection.doOutput = false
			
			// Check for success (in this case, 200 status)
			if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
				val inputStream: InputStream = urlConnection.inputStream
				val stringBuilder = StringBuilder()
				val bufferedReader = BufferedReader(InputStreamReader(inputStream, "UTF-8"), 8192)
				var line: String?
				try {
					// Lines are joined without separators, which leaves JSON content intact.
					while (bufferedReader.readLine().also { line = it } != null) {
						stringBuilder.append(line)
					}
					bufferedReader.close()
					urlConnection.disconnect()
					// Parse the JSON response
					val jsonResponse = JSONObject(stringBuilder.toString())
					// A missing "url" throws here and is caught below.
					val url: String = jsonResponse["url"].toString()
					if (!TextUtils.isEmpty(url)) {
						// For url u and token t this returns u/room?token=t.
						return MessageFormat.format("{0}/room?token={1}", url, pToken)
					}
				} catch (e: java.lang.Exception) {
					// Failures go to Logger2 and fall through to the empty-string return.
					Logger2.logError(e.message.toString())
					bufferedReader.close()
					urlConnection.disconnect()
				} finally {
					// finally runs on every path, including the successful return above.
					bufferedReader.close()
					urlConnection.disconnect()
				}
			}
		}
		return ""
	}
	
	@JvmStatic
	fun hasGroutUrl(decodedToken: String): Boolean {
		val jsonObject = JSONObject(decodedToken)
		return jsonObject.has("grout")
	}
	
	@JvmStatic
	fun isTokenExpired(decodedToken: String): Boolean {
		try {
			val jsonObject = JSONObject(decodedToken)
			if (jsonObject.has("exp")) {
				// exp is in seconds and is scaled to milliseconds, so exp 1000 becomes 1,000,000
				// ms.
				val exp: Long = jsonObject["exp"].toString().toLong() * 1000
				return if (System.currentTimeMillis() > exp) {
					true
				} else {
					false
				}
			}
		} catch (e: Exception) {
			Logger2.logError(e.message.toString())
		}
		// A missing exp or any parse failure counts as expired.
		return true
	}
	
	@JvmStatic
	fun hasSigressUrl(decodedToken: String): Boolean {
		val jsonObject = JSONObject(decodedToken)
		return jsonObject.has("sigress")
	}
	
	@JvmStatic
	fun decodePayload(pToken: String): String {
		// Splits on literal dots. A token without a dot gives one part and yields an empty string.
		val parts = pToken.split(Regex("\\.")).toTypedArray()
		return if (parts.size > 1) try {
			val base64Url: String = parts[1]
			// URL_SAFE decodes the - and _ alphabet. Malformed base64 throws, which is caught and
			// yields an empty string.
			val base64Tank = Base64.URL_SAFE
			String(Base64.decode(base64Url, base64Tank), StandardCharsets.UTF_8)
		} catch (e: java.lang.Exception) {
			""
		} else {
			""
		}
	}

}
