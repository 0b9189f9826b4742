package unnamed

/** Asks the post slide page to hand the post at [position] to its detail page. */
class PostPositionEvent(val position: Int)
