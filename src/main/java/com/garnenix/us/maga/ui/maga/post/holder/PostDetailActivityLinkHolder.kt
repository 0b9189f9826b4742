/*
 * Row holder that hands a PostActivityAction to the postActivityView in its layout. It answers
 * false to every matchesData call.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.PostActivityAction
import unnamed.ActivityLinkBinding

class PostDetailActivityLinkHolder(view: View) : FlowHolder<PostActivityAction>(view) {
    private val binding = ActivityLinkBinding.bind(view)
    override fun bindData(data: PostActivityAction) {
        binding.postActivityView.setData(data)
    }

    override fun matchesData(data: PostActivityAction): Boolean {
        return false
    }
}
