package unnamed

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult

/** The detail page's side of publishing a review or reply: the created reviews, or the failure. */
interface ReviewPublishListener : DataListener<ReviewCreateResult> {
    fun onSuccess(list: List<ReviewCreateResult?>, asyncReview: Boolean)

    fun onFailure(throwable: Throwable)

    override fun call(beans: List<ReviewCreateResult>, cache: Boolean) = onSuccess(beans, cache)

    override fun error(throwable: Throwable) = onFailure(throwable)
}
