/*
 * Adapts a paged review response to an emitter. A successful page is emitted as a one-element list
 * together with the refresh flag given at construction, and a failure is passed to the emitter's
 * onError.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import unnamed.Emitter
import unnamed.PageResult
import unnamed.ResponseCall

class SubreviewCallback(emitter: Emitter<PageResult<Review>>, refresh: Boolean) :
    ResponseCall<PageResult<Review>> {

    private val emitter: Emitter<PageResult<Review>>
    private val refresh: Boolean

    init {
        this.emitter = emitter
        this.refresh = refresh
    }

    override fun call(
        t: PageResult<Review>
    ) {
        emitter.emit(
            listOf(t),
            refresh
        )
    }

    override fun error(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
