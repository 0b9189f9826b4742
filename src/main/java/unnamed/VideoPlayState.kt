package unnamed

/**
 * Whether a video plays outside the feed (a full-screen or detail player). While active, feed rows
 * neither resume nor pause their own players.
 */
object VideoPlayState {
    @Volatile
    var active = false

    fun isActive(): Boolean = active
}
