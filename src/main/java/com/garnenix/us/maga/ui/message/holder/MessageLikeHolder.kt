/*
 * Binds one like or share notification row: an avatar strip of the members, a formatted time, a
 * post or review preview, and a SpannableStringBuilder title built from the first member's name, a
 * count phrase and an action phrase. onBindData stores a PushJumpData in jumpData, which
 * jumpToDetail later passes to PostSlideDetailActivity. Opening the detail screen goes through
 * markRead, which sets haveRead, saves it through MessageViewModel and repaints through
 * updateBackground. A long press hands the item to the adapter's MessageOpHandler and removes it
 * when that handler calls back.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.MessageMemberListActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import unnamed.ItemMessageLikeBinding
import unnamed.MessageOpHandler
import unnamed.OtherUtil

class MessageLikeHolder(view: View) : BaseMagaViewHolder<MessageLike>(view) {

    val binding: ItemMessageLikeBinding = ItemMessageLikeBinding.bind(view)

    /**
     * The ViewModel is resolved lazily from the holder's context, which must be a
     * ViewModelStoreOwner or the cast throws on first use in markRead.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            context as ViewModelStoreOwner
        ).get(MessageViewModel::class.java)
    }

    /**
     * Read only by jumpToDetail, so it reflects the last bind that had a member list.
     */
    private lateinit var jumpData: PushJumpData

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: MessageLike) {
        // With no member list the row's title, time and click listeners are cleared and jumpData
        // is not set for this item.
        val likeMembers = data.members ?: run {
            binding.title.setText("")
            binding.time.setText("")
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
            binding.postContent.setOnClickListener(null)
            binding.avatar.setOnClickListener(null)
            updateBackground(data)
            return
        }
        // 头像
        binding.avatar.setAvatars(likeMembers, false)
        // 时间
        binding.time.setText(OtherUtil.formatTime(data.createTime * 1000))
        // item的内容
        binding.postContent.setData(
            type = data.type,
            post = data.post,
            review = data.review
        )
        jumpData = PushJumpData(
            type = data.type,
            subType = data.subType,
            post = data.post,
            review = data.review
        )

        // 点击条目
        binding.root.setOnClickListener {
            // The branch uses the size of the loaded members list, not notifyMemberCnt, so a
            // single loaded member always opens the detail screen even if the count is higher.
            if (likeMembers.size > 1) {
                // 多人点赞时，跳转到点赞列表
                context.launchActivity<MessageMemberListActivity> {
                    putExtra("__intent_data", data)
                }
            } else {
                // 单人时，跳转到详情页
                jumpToDetail(data)
            }
        }
        // 点击内容，跳转到详情页
        binding.postContent.setOnClickListener {
            jumpToDetail(data)
        }
        // 长按删除
        binding.root.setOnLongClickListener {
            // The handler comes from the adapter's mExtend map; if it is missing or of another
            // type, the long press still returns true and consumes the event without doing
            // anything.
            val op = mAdapter.mExtend["extent_message_op"] as? MessageOpHandler
            op?.show(data, itemView) {
                mAdapter.itemRemoved(data)
            }
            true
        }
        // The title is built around the first member, and that member's notifyMemberCnt selects
        // the count phrase.
        val maxMemberMember = likeMembers[0]

        val likeMessageBuilder = SpannableStringBuilder(maxMemberMember.getName() ?: "")
        // start marks the end of the name, so the color spans below cover only appended text and
        // the name itself gets no span.
        var start = likeMessageBuilder.length
        when (maxMemberMember.notifyMemberCnt) {
            1 -> {
            }
            2 -> {
                likeMessageBuilder.append(" 和 ")
                // The span runs from start to the current length, so it covers only the connector;
                // the second name appended after it has no span.
                likeMessageBuilder.setSpan(
                    ForegroundColorSpan(getColorRes(R.color.black)),
                    start,
                    likeMessageBuilder.length,
                    256
                )
                // Count 2 reads the second entry directly, so likeMembers must then hold at least
                // two members.
                likeMessageBuilder.append(likeMembers[1].getName())
            }
            else -> {
                // A count of 3 gives extNotify 2 and the suffix " 等2人"; counts of 0 or below also
                // land here, give extNotify 0 and use the fixed " 和其他人" suffix instead.
                val extNotify = maxMemberMember.notifyMemberCnt.let {
                    if (it > 1) it - 1
                    else 0
                }
                if (extNotify > 0) {
                    likeMessageBuilder.append(" 等${extNotify}人")
                } else {
                    likeMessageBuilder.append(" 和其他人")
                }
                likeMessageBuilder.setSpan(
                    ForegroundColorSpan(getColorRes(R.color.black)),
                    start,
                    likeMessageBuilder.length,
                    256
                )
            }
        }
        // start moves past the count phrase so the next span covers only the action phrase.
        start = likeMessageBuilder.length
        // 更改点赞文案内容
        val sharedLike = if (data.subType == 60) {
            "分享了"
        } else {
            "赞了"
        }
        // Only types 100 and 110 add an action phrase; any other type leaves the title as the name
        // plus the count phrase, and the span below then covers an empty range.
        when (data.type) {
            100 -> {
                likeMessageBuilder.append(" $sharedLike 你的帖子")
            }
            110 -> {
                likeMessageBuilder.append(" $sharedLike 你的评论")
            }
        }
        likeMessageBuilder.setSpan(
            ForegroundColorSpan(getColorRes(R.color.black)),
            start,
            likeMessageBuilder.length,
            256
        )
        binding.title.setText(likeMessageBuilder)
        // 点击头像，多人时跳转到点赞列表，单人时跳转到个人主页
        binding.avatar.setOnClickListener {
            if (likeMembers.size > 1) {
                context.launchActivity<MessageMemberListActivity> {
                    putExtra("__intent_data", data)
                }
            } else {
                // A single member whose id is 2 gets the R.string.user_has_delete message instead
                // of the profile screen.
                if (maxMemberMember.getId() == 2L) {
                    showMessage(getString2(R.string.user_has_delete))
                    return@setOnClickListener
                }
                context.launchActivity<MemberActivity> {
                    putExtra("__intent_data", maxMemberMember)
                }
            }
        }

        // The background is refreshed on every bind path, matching the early return above.
        updateBackground(data)
    }

    /**
     * Uses white when haveRead is 0 and R.color.item_message_bg for any other value; always
     * returns true.
     */
    override fun updateBackground(data: MessageLike): Boolean {
        itemView.setBackgroundColor(
            getColorRes(
                if (data.haveRead == 0) R.color.white else R.color.item_message_bg
            )
        )
        return true
    }

    /**
     * Acts only on an unread item, so repeated detail opens do not save the read state again; it
     * changes the bound MessageLike in place before saving it and repainting.
     */
    private fun markRead(data: MessageLike) {
        if (data.haveRead == 0) {
            data.haveRead = 1
            viewModel.updateReadStateByData(data)
            updateBackground(data)
        }
    }

    /**
     * 查看详情
     */
    private fun jumpToDetail(data: MessageLike) {
        context.launchActivity<PostSlideDetailActivity> {
            // When there is no post, a Post is built from the review's pid so the detail screen
            // still gets one; if both are null, the extra is null.
            putExtra("__intent_data", data.post ?: data.review?.let { review ->
                Post(review.getPid())
            })
            putExtra("__intent_extra", jumpData)
            putExtra("__intent_from", "msg-like")
            // markRead runs inside the block passed to launchActivity, so only this detail path
            // marks the item read, not the member list or profile paths.
            markRead(data)
        }
    }

}
