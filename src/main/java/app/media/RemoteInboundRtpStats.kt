package app.media

/**
 * The constructor id is dropped; subclasses store it themselves.
 */
open class RemoteInboundRtpStats(id : String) {

    /**
     * Per-instance measurements, unlike the companion fields that every instance shares.
     */
    var roundTripTime: Double = 0.0
        get() = field
        set(value) {
            field = value
        }
    var packetsLost: Int = 0
        get() = field
        set(value) {
            field = value
        }


    // static variables
    companion object {
        /**
         * Only kind is readable from outside; id, type and name are write-only.
         */
        var kind: String = ""
            private set  // Only settable within the class

        // Static method to update the kind
        fun setStaticKind(newKind: String) {
            kind = newKind
        }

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
