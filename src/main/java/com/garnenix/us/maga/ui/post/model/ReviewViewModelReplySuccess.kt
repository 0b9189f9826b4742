/*
 * Delivers a created review to the optional listener as a one-item list, passing false as the
 * second argument.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.ResultListener

internal fun ReviewViewModel.notifyReplySuccess(
    callback: ResultListener<ReviewCreateResult>?,
    result: ReviewCreateResult
) {
    callback?.onSuccess(listOf(result), false)
}
