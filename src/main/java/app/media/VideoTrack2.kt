/*
 * Video track value keyed by videoId, which is also handed to the MediaTrack2 constructor; equals
 * and hashCode agree, so instances work as set or map keys.
 */
package app.media

/**
 * Equality uses videoId alone; trackId and audioLevel are ignored.
 */
class VideoTrack2( val videoId: String ) :  MediaTrack2(videoId) {
    override fun toString(): String {
        return "VideoTrack(videoId=$videoId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The type check makes an AudioTrack2 unequal even with the same id.
        if (other !is VideoTrack2) {
            return false
        }
        if (videoId != other.videoId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return videoId.hashCode()
    }
}
