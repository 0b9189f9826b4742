package unnamed

/**
 * A backend reply whose body carries nothing the caller reads: getting one at all means success.
 * Also the placeholder item of lists that show an empty card.
 */
open class Response
