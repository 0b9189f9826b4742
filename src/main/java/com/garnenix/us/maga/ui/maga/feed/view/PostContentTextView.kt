/*
 * Shows a post's body text in an expandable text widget, with an optional clickable topic tag
 * after it, and hides itself when there is nothing to show. setPostContent first sets the widget's
 * link flag from LinkUtil. It then calls setData, which builds the combined string and installs
 * the click handlers. A URL link opens BrowserActivity. A tag click either posts a ShowEvent or
 * opens TopicDetailActivity, depending on the from value, and expanding or contracting goes to the
 * post detail page through the PostAction.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.maga.feed.view.expandable.app.LinkType
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.util.LinkUtil
import unnamed.EventBus
import unnamed.ShowEvent
import unnamed.ViewPostContentBinding

class PostContentTextView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding =
        ViewPostContentBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(text: CharSequence?, topic: Topic?, from: String?, action: PostAction?) {
        // The view collapses only when both the text and the topic are missing; a non-null topic
        // keeps it visible even with no text.
        if (text.isNullOrEmpty() && topic == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        setPadding(dpToPx(15), 0, dpToPx(15), 0)
        var topicTitle = topic?.title
        var append: List<String>? = null
        var appendText = ""
        if (topicTitle.isNullOrEmpty()) {
            topicTitle = ""
        } else {
            // The topic tag follows the text and is registered as a clickable link
            val separator = when {
                TextUtils.isEmpty(text) -> ""
                else -> " "
            }
            // Example: text "Hi" with title "News" gives " #News", so the content becomes "Hi
            // #News "; with empty text the tag is "#News" with no leading space.
            appendText = "${separator}#${topicTitle}"
            append = listOf(appendText)
        }
        // A trailing space is always added. When the title is empty, append stays null and no tag
        // link is registered.
        binding.expandableText.setContent("${text ?: ""}${appendText} ", append)
        // The listener is replaced on every setData call, so its closure refers to the latest
        // topic, from and action.
        binding.expandableText.setLinkClickListener { type, content, _ ->
            if (type == LinkType.LINK_TYPE && content != null) {
                val context = binding.expandableText.context
                context.startActivity(
                    Intent(context, BrowserActivity::class.java).apply {
                        putExtra("url", content)
                        // When the context has no enclosing Activity, the intent needs
                        // FLAG_ACTIVITY_NEW_TASK to be started.
                        if (UiConfig.uiHelper.findActivity(context) == null) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }, null)
            } else if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(topicTitle) && content.contains(topicTitle as CharSequence)) {
                // A non-URL click counts as a tag click when its content contains the topic title.
                // With from set to ugc_audit it posts a ShowEvent carrying the post id instead of
                // navigating, and with from set to topicdetail nothing is done.
                if ("ugc_audit" == from) {
                    EventBus.getDefault().post(ShowEvent("show", action?.post?.postId, null))
                } else if (from != "topicdetail") {
                    val context = binding.expandableText.context
                    context.startActivity(
                        Intent(context, TopicDetailActivity::class.java).apply {
                            putExtra("__intent_data", topic)
                            if (UiConfig.uiHelper.findActivity(context) == null) {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        }, null)
                }
            }
        }
        // statusType is ignored, so expanding and contracting both open the post detail page when
        // an action is present.
        binding.expandableText.setExpandOrContractClickListener { statusType ->
            action?.enterPostDetailPage()
        }

    }

    // The feed holders set the post text under this name.
    fun setPostData(content: CharSequence?, topic: Topic?, from: String?, postAction: PostAction?, postMid: Long) =
        setPostContent(content, topic, from, postAction, postMid)

    fun setPostContent(text: CharSequence?, topic: Topic?, from: String?, action: PostAction?, postId: Long) {
        // The link flag is set here for every post. It is set before setData so it is already
        // in place when the content is set.
        binding.expandableText.setNeedLink(LinkUtil.containsLink(text, "post", postId))
        setData(text, topic, from, action)
    }

}
