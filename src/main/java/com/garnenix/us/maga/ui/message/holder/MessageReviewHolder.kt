/*
 * Binds one notification row for a mention, comment or reply. The content line is built with a
 * SpannableStringBuilder: it holds the sender's name, a colored label, sometimes an @mention of
 * the logged-in member, and then the reply text. bindData also stores a PushJumpData and wires
 * listeners. A tap on the row or the content opens the post detail page, a tap on the avatar opens
 * the member page, and a long press goes to a MessageOperate taken from the adapter. Opening a
 * post, or tapping one that is unavailable, marks the message read through MessageViewModel and
 * repaints the background.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.ListUtils
import unnamed.MagaImageLoader
import unnamed.MessageOperate
import unnamed.MessageReview
import unnamed.MessageReviewBinding
import unnamed.TimeFormatter
import unnamed.ToastUtils

class MessageReviewHolder(view: View) : BaseMagaViewHolder<MessageReview>(view), View.OnClickListener {
    private val binding = MessageReviewBinding.bind(view)
    /**
     * Assigned in bindData and read in enterPostDetailPage, so a click that comes before the first
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var jumpData: PushJumpData

    /**
     * Created on first use. context2 must be a ViewModelStoreOwner or the cast throws, and every
     * holder using the same owner shares one MessageViewModel.
     */
    private val viewModel: MessageViewModel by lazy {
        ViewModelProvider(context2 as ViewModelStoreOwner).get(MessageViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: MessageReview) {
        val member = data.member
        MagaImageLoader.loadMemberAvatar(binding.avatar, member)
        // createTime is multiplied by 1000 before formatting, so it is treated as seconds and the
        // formatter receives milliseconds.
        binding.time.text = TimeFormatter.format(data.createTime * 1000)
        binding.metaView.setData(data.type, data.post, data.review)

        // Each append helper records builder.length before appending, so its span covers only the
        // new text. With a 3-character name, a label of length 12 spans 3..15 and the mention
        // starts at 15.
        val builder = SpannableStringBuilder(member?.name ?: "")
        // 90: mentioned in a review; 40: review or reply to the user
        if (data.subType == 90) {
            appendColoredText(builder, " 在评论中@了你: ")
            appendMemberMention(builder)
        } else if (data.subType == 40) {
            // Under subType 40, any type other than 100 or 110 appends an empty label (a
            // zero-length span) and no mention.
            val text = when (data.type) {
                100 -> " 评论: "
                110 -> " 回复: "
                else -> ""
            }
            appendColoredText(builder, text)
            if (data.type == 110) {
                appendMemberMention(builder)
            }
        }

        // The reply text gets no color span and picks up the default text color; a null reply
        // appends nothing.
        builder.append(data.reply?.text ?: "")
        binding.content.text = builder
        // Lets any clickable spans inside the content react to taps.
        binding.content.movementMethod = LinkMovementMethod()
        // Snapshot passed to the detail page as "__intent_extra" when the row is opened.
        jumpData = PushJumpData(data.type, data.subType, data.post, data.review, data.reply)

        // The content view and the whole row both route long presses to the same handler.
        val views = ListUtils.asList<View>(binding.content, binding.root)
        views.forEach {
            it.setOnLongClickListener { v ->
                handleLongPress(data, v)
            }
        }

        binding.content.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        binding.avatar.setOnClickListener(this)

        // Repaints for read state, because recycled rows keep the previous item's background.
        updateBackground(data)
    }

    private fun appendMemberMention(builder: SpannableStringBuilder) {
        // With no logged-in member, nothing is appended and the label is followed directly by the
        // reply text.
        AuthManager.member?.let { me ->
            val mentionStart = builder.length
            builder.append("@${me.name} ")
            builder.setSpan(
                ForegroundColorSpan(getColorRes(R.color.color_active)),
                mentionStart,
                builder.length,
                Spanned.SPAN_COMPOSING,
            )
        }
    }

    private fun appendColoredText(builder: SpannableStringBuilder, text: String) {
        val start = builder.length
        builder.append(text)
        builder.setSpan(
            ForegroundColorSpan(getColorRes(R.color.color_title)),
            start,
            builder.length,
            Spanned.SPAN_COMPOSING,
        )
    }

    override fun updateBackground(data: MessageReview): Boolean {
        // Only haveRead == 0 counts as unread; any other value paints white.
        itemView.setBackgroundColor(getColorRes(if (data.haveRead == 0) R.color.color_unread else R.color.color_white))
        return true
    }

    private fun markAsRead(message: MessageReview) {
        // The guard keeps repeated taps from sending repeated read updates.
        if (message.haveRead == 0) {
            message.haveRead = 1
            viewModel.updateReadStateByData(message)
            updateBackground(message)
        }
    }

    private fun handleLongPress(data: MessageReview, v: View): Boolean {
        // If the key is missing or holds another type, nothing happens, but the press is still
        // consumed because the method returns true.
        val op = adapter.mExtend["extent_message_op"] as? MessageOperate
        op?.handle(data, itemView) {
            // Runs only when the operation calls back, and removes this item from the adapter.
            adapter.itemRemoved(data)
        }
        return true
    }

    override fun onClick(v: View?) {
        // The row and its content both open the post, and the avatar opens the member; any other
        // view is ignored.
        if (v == binding.root || v == binding.content) {
            enterPostDetailPage()
        } else if (v == binding.avatar) {
            enterMemberPage()
        }
    }

    private fun enterMemberPage() {
        val ctx = context2
        val intent = Intent(ctx, MemberActivity::class.java)
        intent.putExtra("__intent_data", data.member)
        // Starting an activity from a context that is not inside an activity needs NEW_TASK.
        if (UiConfig.findActivity(ctx) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent, null)
    }

    private fun enterPostDetailPage() {
        // Falls back to a Post built from the review's pid. If both are null, the tap does nothing
        // and the message stays unread.
        var post = data.post ?: data.review?.let { Post(it.pid) }
        if (post == null) {
            return
        }
        // An unavailable post shows a toast and is marked read without navigating.
        if (post.isUnavailable()) {
            ToastUtils.show(getString2(R.string.toast_content_not_exist))
            markAsRead(data)
            return
        }

        val ctx = context2
        val intent = Intent(ctx, PostSlideDetailActivity::class.java)
        intent.putExtra("__intent_data", post)
        intent.putExtra("from_comment", true)
        intent.putExtra("__intent_extra", jumpData)
        intent.putExtra("__intent_from", "notify")
        if (UiConfig.findActivity(ctx) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        ctx.startActivity(intent, null)
        // Marked read after the detail page is started.
        markAsRead(data)
    }
}
