/*
 * Describes a named interval with an id, a name and a seconds count defaulting to 5; equality,
 * hashing and the text form all use those three fields together.
 */
package app.model

class Frequency constructor(

        @JvmField var id: String = "",
        @JvmField var name: String = "",
        @JvmField var seconds: Int = 5
) {

    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Frequency) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (seconds != other.seconds) return false
        return true
    }

    override
    fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // The seconds Int is added directly as its own hash contribution.
        result = 31 * result + seconds
        return result
    }

    override
    fun toString(): String {
        return "Frequency(id=" + id + ", name=" + name + ", seconds=" + seconds + ')'
    }

}
