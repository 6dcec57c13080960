package app.media

/**
 * The constructor id is not stored; subclasses keep their own id.
 */
open class RtpStatsBase(id : String){
    // static variables
    companion object {
        /**
         * Shared across all instances, and changeable only through setDefaultName.
         */
        var defaultName: String = ""
            private set  // Only settable within the class

        // Static method to update the default name
        fun setDefaultName(newName: String) {
            defaultName = newName
        }
    }

}
