package app.media

/**
 * The constructor id is ignored; trackId starts empty.
 */
open class MediaTrack2(id : String) {
    var trackId : String = ""
        get() = field // Non-virtual property access
        set(value) {
            field = value
        }
    var audioLevel : Double = 0.0
        get() = field
        set(value) {
            field = value
        }




    // static variables
    companion object {
        /**
         * Companion values are shared by every track instance, not kept per object.
         */
        var label: String = ""
            private set  // Only settable within the class

        // Static method to update the label
        fun setStaticLabel(newLabel: String) {
            label = newLabel
        }

        /**
         * Write-only here, since nothing reads uniqueId back.
         */
        private var uniqueId: String = ""

        // Static method to update the tag
        fun setStaticTag(newTag: String) {
            uniqueId = newTag
        }
    }


}
