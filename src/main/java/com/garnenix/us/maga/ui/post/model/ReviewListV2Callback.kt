/*
 * Adapts a paged JSON answer to two lambdas: success parses the page data with ReviewJsonParser
 * and passes that list plus the raw page, and errors go to onFailure.
 */
package com.garnenix.us.maga.ui.post.model

import org.json.JSONObject
import unnamed.ApiCallback
import unnamed.PageResult
import unnamed.ReviewJsonParser

class ReviewListV2Callback(
    private val onSuccess: (ArrayList<Any>, PageResult<JSONObject>) -> Unit,
    private val onFailure: (Throwable) -> Unit,
) : ApiCallback<PageResult<JSONObject>> {
    override fun call(obj: PageResult<JSONObject>) {
        val dataList = ReviewJsonParser.parse(false, obj.data)
        onSuccess.invoke(dataList, obj)
    }

    override fun error(throwable: Throwable) {
        onFailure.invoke(throwable)
    }
}
