/*
 * Accepts log messages at four levels and discards every one of them.
 */
package app.log

// All levels are no-ops.
internal object Logger2 {
	
	@JvmStatic
	fun logError(message: String) {
	}
	
	@JvmStatic
	fun logWarning(message: String) {
	}
	
	@JvmStatic
	fun logInfo(message: String) {
	}
	
	@JvmStatic
	fun logDebug(message: String) {
	}
}
