/*
 * Outbound audio stats entry identified only by idAudio; it adds no fields, so only equals,
 * hashCode and toString set it apart from RtpStatsBase.
 */
package app.media

class OutboundRtpAudio( val idAudio: String ) :  RtpStatsBase(idAudio) {
    override fun toString(): String {
        return "OutBoundRtpAudio(idAudio=$idAudio)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An OutboundRtpVideo with the same id is not equal.
        if (other !is OutboundRtpAudio) {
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


}
