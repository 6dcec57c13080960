/*
 * Pairs an optional JSON stats object with a bytesReceived flag, and compares and hashes instances
 * by both.
 */
package calvara

import com.wt.sdk.StringBuilders
import org.json.JSONObject

internal class StatsData(
    val jsonStats: JSONObject?,
) {
    /**
     * Set to false and not a constructor parameter, so every instance holds false.
     */
    val bytesReceived: Boolean = false

    override fun toString(): String {
        return StringBuilders.of("StatsData(isBytesReceived=")
            .append(bytesReceived)
            .append(", jsonStats=")
            .append(jsonStats)
            .append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is StatsData) {
            return false
        }

        if (bytesReceived != other.bytesReceived) {
            return false
        }

        if (jsonStats != other.jsonStats) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The flag gives 1 or 0, then the JSON hash is added after multiplying by 31, with 0 for
        // null.
        var result = if (bytesReceived) 1 else 0
        result = 31 * result + (jsonStats?.hashCode() ?: 0)
        return result
    }
}
