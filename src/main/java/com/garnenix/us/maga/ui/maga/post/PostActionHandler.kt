/*
 * Handles post actions on the detail screen using PostActionImp's behaviour. An open-detail
 * request reloads the current post through loadPost and ignores the event.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.PostActionEvent

class PostActionHandler(
    private val activity: PostDetailActivity
) : PostActionImp(activity) {

    override fun openPostDetail(event: PostActionEvent?) {
        activity.loadPost()
    }

}
