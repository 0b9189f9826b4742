/*
 * Post action for the detail screen where opening the post detail instead calls the fragment's
 * locateReview and ignores the listener.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Context
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.ReviewListener

internal class PostDetailPostAction(private val fragment: PostDetailFragment, context: Context) :
    PostActionImp(context) {
    override fun openPostDetail(listener: ReviewListener) {
        fragment.locateReview()
    }
}
