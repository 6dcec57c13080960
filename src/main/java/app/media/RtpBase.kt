package app.media

/**
 * The constructor id is not stored; the companion id below is a single shared field.
 */
open class RtpBase(id : String) {

    companion object {
        var kind: String = ""
            private set  // Only settable within the class

        // Static method to update the kind
        fun setStaticKind(newKind: String) {
            kind = newKind
        }

        /**
         * These shared fields are only written, never read within this class.
         */
        private var id: String = ""
        private var type: String = ""

        // Static method to update the id
        fun setStaticId(newId: String) {
            id = newId
        }

        // Static method to update the type
        fun setStaticType(newType: String) {
            type = newType
        }

        private var name: String = ""

        // Static method to update the name
        fun setStaticName(newName: String) {
            name = newName
        }
    }
}
