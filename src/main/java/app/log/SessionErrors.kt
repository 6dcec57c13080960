/*
 * Maps ErrorData codes onto SessionError values with a fixed title and passes the original message
 * through. Also builds fixed SessionErrors for local failures: bad connection params, missing
 * camera or microphone permission, an expired token, and a failed peer connection. Absent or
 * unlisted codes collapse to 901 with a generic message.
 */
package app.log

import com.wt.sdk.SessionError
import errors.ErrorCodes
import errors.ErrorData

internal object SessionErrors {
	
	@JvmStatic
	fun toSessionError(error: ErrorData): SessionError {
		// A missing code falls back to the generic connection error
		val mc = error.code ?: return SessionError(
			901,
			"GENERIC CONNECTION ERROR",
			"Error data is empty."
		)
		// The message is passed through unchanged as the third argument of each listed case.
		val mr = error.message
		
		// Only the listed codes keep their own number. For example, 202 or 204 falls to else and
		// becomes 901, and the original message is dropped.
		return when (mc) {
			
			-1    -> SessionError(
				mc,
				"UNKNOWN ERROR",
				mr
			)
			
			101   -> SessionError(
				mc,
				"USER GENERIC ERROR",
				mr
			)
			
			102   -> SessionError(
				mc,
				"USER NOT FOUND ERROR",
				mr
			)
			
			103   -> SessionError(
				mc,
				"USER CLOSED ERROR",
				mr
			)
			// 104 Such user already in session error
			104   -> SessionError(
				mc,
				"SUCH USER ALREADY EXIST IN SESSION ERROR",
				mr
			)
			
			105   -> SessionError(
				mc,
				"JOINED USER NOT STREAMING ERROR",
				mr
			)
			
			106   -> SessionError(
				mc,
				"USER NOT AUTHORIZED ERROR",
				mr
			)
			
			201   -> SessionError(
				mc,
				"SESSION GENERIC ERROR",
				mr
			)
			// 203 Session closed error
			203   -> SessionError(
				mc,
				"SESSION CLOSED ERROR",
				mr
			)
			
			206   -> SessionError(
				mc,
				"SESSION IS FULL ERROR",
				mr
			)
			
			303   -> SessionError(
				mc,
				"MEDIA ENDPOINT ERROR",
				mr
			)
			
			801   -> SessionError(
				mc,
				"TRANSPORT REQUEST ERROR",
				mr
			)
			
			802   -> SessionError(
				mc,
				"TRANSPORT RESPONSE ERROR",
				mr
			)
			
			803   -> SessionError(
				mc,
				"TRANSPORT ERROR",
				mr
			)
			
			999   -> SessionError(
				mc,
				"GENERIC ERROR",
				mr
			)
			
			else  -> SessionError(
				901,
				"GENERIC CONNECTION ERROR",
				"Error data is empty."
			)
		}
	}
	
	@JvmStatic
	fun connectionParamsError(): SessionError {
		// Shares code 901 and its title with the fallback in toSessionError, differing only in the
		// message.
		return SessionError(
			901,
			"GENERIC CONNECTION ERROR",
			"Invalid params for connection error."
		)
	}
	
	@JvmStatic
	fun videoPermissionError(): SessionError {
		// Video permission uses 309, while audio permission below uses 308.
		return SessionError(
			309,
			"MEDIA PERMISSION VIDEO ERROR",
			"Camera permission is not granted!"
		)
	}
	
	@JvmStatic
	fun tokenExpiredError(): SessionError {
		// Code 1100 sits outside the range that toSessionError maps.
		return SessionError(
			1100,
			"CONNECTION TOKEN EXPIRED ERROR",
			"Token value is expired!"
		)
	}
	
	@JvmStatic
	fun audioPermissionError(): SessionError {
		return SessionError(
			308,
			"MEDIA PERMISSION AUDIO ERROR",
			"Microphone permission is not granted!"
		)
	}
	
	@JvmStatic
	fun peerConnectionError(participantId: String): SessionError {
		// The id is appended after "participant_", so "abc" gives "participant_abc".
		return SessionError(
			ErrorCodes.codeOf(7),
			"PEER CONNECTION ERROR",
			"Connection with participant_$participantId failed."
		)
	}
	
}
