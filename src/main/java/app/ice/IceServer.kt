/*
 * Holds a list of server URLs plus a mutable user and pass, with equality and hashing over all
 * three fields.
 */
package app.ice

class IceServer(
        var urlsList: List<String> = listOf()
) {
    var user: String = ""
    var pass: String = ""

    override
    fun toString(): String {
        return "IceServer(urlsList=$urlsList, user=$user, pass=$pass)"
    }

    override
    fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IceServer) return false
        val that = o
        if (urlsList != that.urlsList) return false
        if (user != that.user) return false
        return if (pass != that.pass) false else true
    }

    override
    fun hashCode(): Int {
        // Hash folds the URL list, user and pass with multiplier 31, matching equals.
        var result = urlsList.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + pass.hashCode()
        return result
    }
}
