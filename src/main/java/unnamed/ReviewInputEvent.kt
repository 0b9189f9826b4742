package unnamed

/**
 * The comment input of the post slide page moved: the panel height and offset, with the anchor
 * view and data; all zero and null when it closed.
 */
class ReviewInputEvent(val height: Int, val offset: Int, val anchor: Any?, val data: Any?)
