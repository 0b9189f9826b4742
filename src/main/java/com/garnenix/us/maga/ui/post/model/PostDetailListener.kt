/*
 * Broadcasts a newly created reply as a ReviewEvent tagged with the post-detail source; errors are
 * only printed to the stack trace.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import unnamed.EventBus

// 发出回帖创建事件，来源为帖子详情
class PostDetailListener : ListListener<ReviewCreateResult> {

    override fun error(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun call(beans: List<ReviewCreateResult>, cache: Boolean) {
        // Only the first result is read, so an empty list throws.
        EventBus.getDefault().post(ReviewEvent(1, -1, beans[0].review, null).apply {
            source = "postdetail"
        })
    }
}
