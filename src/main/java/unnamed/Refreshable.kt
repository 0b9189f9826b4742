package unnamed

/** A chat message holder that redraws itself from its current data, e.g. after the role status changed. */
interface Refreshable {
    fun refresh()
}
