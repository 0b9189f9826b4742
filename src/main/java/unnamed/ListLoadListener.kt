package unnamed

/** Gets a page of a member's reviews ([more] when it follows the ones shown) or the error that stopped it. */
interface ListLoadListener {
    fun onLoaded(list: MutableList<MemberReview>, more: Boolean)
    fun onLoadFailed(throwable: Throwable)
}
