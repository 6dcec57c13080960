/*
 * Remote inbound video entry that inherits mutable roundTripTime and packetsLost from
 * RemoteInboundRtpStats; equality and hashing use idVideo only, so those values never affect
 * identity.
 */
package app.media

class RemoteInboundRtpVideo( val idVideo: String ) :  RemoteInboundRtpStats(idVideo) {
    override fun toString(): String {
        return "RemoteInboundRTPVideo(idVideo=$idVideo)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A RemoteInboundRtpAudio with the same id is not equal.
        if (other !is RemoteInboundRtpVideo) {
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


}
