/*
 * Reduces a map of WebRTC stats to one audio level: computeAudioLevel passes each track-type entry
 * to collectAudioTrack, which stores audio tracks in audioStatsById and in a shared TrackHolder
 * whose final track supplies the level.
 */
package calvara

import app.media.AudioTrack2
import app.media.MediaTrack2
import org.webrtc.RTCStats

internal class AudioStatsCollector {
    /**
     * Keyed by track id and never cleared here, so entries pile up across calls.
     */
    val audioStatsById = hashMapOf<String, MediaTrack2>()

    fun computeAudioLevel(rtcData: Map<String, RTCStats>, emptyTrack: Boolean): Double {
        val statsArray = rtcData.values.toTypedArray()

        if (statsArray.isEmpty()) return 0.0

        return try {
            val holder = TrackHolder()
            // Walking in reverse makes the first audio track in map order win: values [A level
            // 0.2, B level 0.5] yield 0.2.
            for (i in statsArray.indices.reversed()) {
                val stats = statsArray[i]
                if (stats.type == "track") {
                    collectAudioTrack(holder, stats)
                }
            }

            // Tracks are still collected when emptyTrack is set, but no level is reported.
            if (emptyTrack) 0.0 else holder.track?.audioLevel ?: 0.0

        } catch (e: Exception) {
            // An audioLevel whose text is not a number ends up here and yields 0.0.
            e.printStackTrace()
            0.0
        }
    }

    fun collectAudioTrack(holder: TrackHolder, stats: RTCStats) {
        var isAudio = false
        for ((key, value) in stats.members) {
            if ("kind" == key) {
                isAudio = "audio" == value
                break
            }
        }

        if (isAudio) {
            val trackId = stats.id
            val mediaTrack2 = AudioTrack2(trackId)
            MediaTrack2.setStaticTag("audio")
            for ((key, value) in stats.members) {
                if (key == "audioLevel") {
                    mediaTrack2.audioLevel = value.toString().toDouble()
                }
            }
            holder.track = mediaTrack2
            audioStatsById[mediaTrack2.trackId] = mediaTrack2
        }
    }

    class TrackHolder() {
        var track: AudioTrack2? = null
    }
}
