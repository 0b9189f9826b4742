/*
 * Renders a post's body text. When the topic has a non-empty title, it appends a clickable "
 * #title " tag that opens the topic page. The combined text then goes through
 * LinkUtil.highlightLinks with the "post" source and the post's mid. LinkMovementMethod is set so
 * the spans receive taps.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ActivityStack
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.util.LinkUtil
import unnamed.PostContentBinding
import unnamed.PostDetailContent
import unnamed.linkSpan

class PostDetailContentViewHolder(view: View) : FlowHolder<PostDetailContent>(view) {
    private val binding = PostContentBinding.bind(view)

    override fun bindData(data: PostDetailContent) {
        binding.root.apply {
            // Null content starts from an empty builder, so a post with only a topic shows just
            // the tag.
            val sb = SpannableStringBuilder(data.content ?: "")
            // 帖子分类
            data.topic?.also { topic ->
                if (topic.title.isNotEmpty()) {
                    val start = sb.length
                    sb.append(" #${topic.title} ")
                    // The span stops before the trailing space. "Hi" plus " #cats " gives start 2
                    // and end 8, covering " #cats".
                    sb.linkSpan(start, sb.length - 1, {
                        // Uses the holder's context to start the topic page.
                        val ctx = this@PostDetailContentViewHolder.context
                        val intent = Intent(ctx, TopicDetailActivity::class.java)
                        intent.putExtra("__intent_data", topic)
                        // 不在 Activity 中时需新建任务栈
                        if (ActivityStack.findActivity(ctx) == null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        ctx.startActivity(intent, null)
                    }, getColorRes(R.color.colorPrimary))
                }
            }
            text = LinkUtil.highlightLinks(sb, "post", data.mid)
            // Without a movement method, the clickable spans would not respond to taps.
            movementMethod = LinkMovementMethod()
        }
    }

    override fun matchesData(data: PostDetailContent): Boolean = false
}
