/*
 * Audio track value keyed by audioId, which is also handed to the MediaTrack2 constructor; equals
 * and hashCode agree, so instances work as set or map keys.
 */
package app.media

/**
 * Equality uses audioId alone; trackId and audioLevel are ignored.
 */
class AudioTrack2( val audioId: String ) :  MediaTrack2(audioId) {
    override fun toString(): String {
        return "AudioTrack(audioId=$audioId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The type check makes a VideoTrack2 unequal even with the same id.
        if (other !is AudioTrack2) {
            return false
        }
        if (audioId != other.audioId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return audioId.hashCode()
    }
}
