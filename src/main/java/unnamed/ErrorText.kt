package unnamed

/** The text an error placeholder shows for a failed load. */
object ErrorText {
    fun from(throwable: Throwable): String = throwable.message ?: ""
}
