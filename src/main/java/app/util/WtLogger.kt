package app.util

object WtLogger {

    init {
        // Runs once, on first access to the object.
        println("Singleton WTLogger invoked.")
    }

    /**
     * Every message is discarded regardless of content.
     */
    fun log(message: String) {
        // Messages are currently discarded.
    }

    /** Debug messages are discarded like every other message. */
    fun debug(message: String) {
    }

    fun d(message: String) {
    }
}
