/*
 * Builds a JSON body from the edited review text, pid and rid, and passes it with the listener to
 * the repository's modify request.
 */
package com.garnenix.us.maga.ui.post.model

import org.json.JSONObject
import unnamed.Response

suspend fun ReviewViewModel.modifyReviewSafely(modifyData: ModifyData, listener: ApiListener<Response>) {
    // Any throwable goes to listener instead of propagating.
    try {
        val obj = JSONObject()
        obj.put("review", modifyData.review)
        obj.put("pid", modifyData.pid)
        obj.put("rid", modifyData.rid)
        reviewRepository.modifyReview(obj, listener)
    } catch (t: Throwable) {
        listener.error(t)
    }
}
