package unnamed

/** Hears a fragment becoming shown or hidden (see BaseVisibilityFragment). */
interface VisibilityChangeListener {
    fun onVisibilityChanged(isVisibleToUser: Boolean)
}
