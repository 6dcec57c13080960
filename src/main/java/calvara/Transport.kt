/*
 * Wraps a transport id as a value whose identity comes only from that id: equals and hashCode both
 * use transportId alone, so two instances with the same id match as map keys or set members.
 */
package calvara

import com.wt.sdk.StringBuilders

/** A `Transport` stats entry identified by its id. */
internal class Transport(
    val transportId: String,
) {
    override fun toString(): String {
        return StringBuilders.of("Transport(id=")
            .append(transportId)
            .append(')')
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Transport) {
            return false
        }

        if (transportId != other.transportId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return transportId.hashCode()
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
