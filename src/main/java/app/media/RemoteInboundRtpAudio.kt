/*
 * Remote inbound audio entry that inherits mutable roundTripTime and packetsLost from
 * RemoteInboundRtpStats; equality and hashing use idAudio only, so those values never affect
 * identity.
 */
package app.media

class RemoteInboundRtpAudio( val idAudio: String ) :  RemoteInboundRtpStats(idAudio) {
    override fun toString(): String {
        return "RemoteInboundRTPAudio(idAudio=$idAudio)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A RemoteInboundRtpVideo with the same id is not equal.
        if (other !is RemoteInboundRtpAudio) {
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
