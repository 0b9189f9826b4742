package unnamed

/**
 * An empty body with zero content length.
 */
internal object EmptyContent : ResponseBody.EmptyBody() {
    /**
     * Always reports zero, so readers should expect no body bytes.
     */
    override val contentLength: Long
        get() = ID

    override fun toString() = "EmptyContent"
    private const val ID = 0L
}
