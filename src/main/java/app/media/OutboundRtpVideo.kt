package app.media

/**
 * Equality and hash use idVideo only, so bytesSent changes keep it equal.
 */
class OutboundRtpVideo( val idVideo: String ) :  RtpStatsBase(idVideo) {
    override fun toString(): String {
        return "OutBoundRtpVideo(idVideo=$idVideo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OutboundRtpVideo) {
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
     * Mutable while the object serves as a hash key, which is safe since it is left out of
     * hashCode.
     */
    var bytesSent: Long = 0L
        get() = field
        set(value) {
            field = value
        }
    // static variables
    companion object {
        var defaultKind: String = ""
            private set  // Only settable within the class

        // Static method to update the default kind
        fun setDefaultKind(newKind: String) {
            defaultKind = newKind
        }

        /**
         * Write-only, since nothing reads defaultType back.
         */
        private var defaultType: String = ""

        // Static method to update the default type
        fun setDefaultType(newType: String) {
            defaultType = newType
        }
    }


}
