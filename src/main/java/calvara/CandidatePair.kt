/*
 * Wraps a candidate pair id as a value whose identity comes only from that id: equals and hashCode
 * both use candidateId alone, so two instances with the same id match as map keys or set members.
 */
package calvara

import com.wt.sdk.StringBuilders

/** A `CandidatePair` stats entry identified by its id. */
internal class CandidatePair(
    val candidateId: String,
) {
    override fun toString(): String {
        return StringBuilders.of("CandidatePair(id=")
            .append(candidateId)
            .append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CandidatePair) {
            return false
        }

        if (candidateId != other.candidateId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return candidateId.hashCode()
    }

    /**
     * Each helper takes an id and returns Unit without checking it.
     */
    internal companion object {
        @JvmStatic
        fun requireText(id: String) = Unit

        @JvmStatic
        fun requireValue(id: String) = Unit

        @JvmStatic
        fun requireString(id: String) = Unit

        @JvmStatic
        fun requireArgument(id: String) = Unit
    }
}
