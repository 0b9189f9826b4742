package unnamed

/** Something that may wear an epaulet (a badge text beside its name). */
interface Epauleted : EpauletAvatar {
    fun hasEpaulet(): Boolean
    fun getEpauletText(): String

    /** The epaulet image over the avatar; none unless the wearer gives one. */
    override fun getUrl(): String? = null

    override fun isAnimated(): Boolean = false
}
