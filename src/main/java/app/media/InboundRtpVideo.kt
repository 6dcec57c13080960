/*
 * Received-video counters keyed by idVideo alone; the counters can change without affecting
 * equality or hashing.
 */
package app.media

class InboundRtpVideo( val idVideo: String ) :  RtpBase(idVideo) {
    override fun toString(): String {
        return "InBoundRTPVideo(idVideo=$idVideo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InboundRtpVideo) {
            return false
        }
        if (idVideo != other.idVideo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return idVideo.hashCode()
    }

    /**
     * Frames are counted as Int while bytes use Long.
     */
    var framesReceived: Int = 0
        get() = field
        set(value) {
            field = value
        }

    var bytesReceived: Long = 0L
        get() = field
        set(value) {
            field = value
        }

    /**
     * Role lives on the companion, so one value is shared by every instance; it can be read
     * anywhere but is written only through setStaticRole.
     */
    companion object {
        var role: String = ""
            private set  // Only settable within the class

        // Static method to update the role
        fun setStaticRole(newRole: String) {
            role = newRole
        }
    }
}
