package unnamed

/** Gets a page of items ([append] when it follows the ones shown) or the error that stopped it. */
interface ResultListener<T> {
    fun onSuccess(list: List<T>, append: Boolean)
    fun onError(throwable: Throwable)
}
