/*
 * Received-audio counters keyed by idAudio alone, so equality and hashing stay stable while the
 * counters change inside a hash set or map.
 */
package app.media

class InboundRtpAudio( val idAudio: String ) :  RtpBase(idAudio) {
    override fun toString(): String {
        return "InBoundRTPAudio(idAudio=$idAudio)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InboundRtpAudio) {
            return false
        }
        if (idAudio != other.idAudio) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return idAudio.hashCode()
    }

    /**
     * Both counters start at zero and the accessors add no checks, so any Long, including negative
     * values, is accepted.
     */
    var packetsReceived: Long = 0L
        get() = field
        set(value) {
            field = value
        }
    var bytesReceived: Long = 0L
        get() = field
        set(value) {
            field = value
        }
}
