package unnamed

/** The host of a paged form: its last page hands the finished form to it. */
interface BackPressHandler {
    fun onSubmit()
}
