package unnamed

/** Something that may wear an epaulet (a badge text beside its name). */
interface Epauleted {
    fun hasEpaulet(): Boolean
    fun getEpauletText(): String
}
