/*
 * Binds one member row of the like or share list for a single notification. The notification is
 * read from the adapter's mExtend under "__arguments_data", and each row pairs it with one Member.
 * The row shows that member's avatar and name followed by an English action phrase, the
 * notification's time and preview, and opens the detail screen with a PushJumpData built from the
 * same notification. When the map holds no MessageLike, only the avatar is set, and the title,
 * time and listeners keep their previous state.
 */
package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import unnamed.ItemMessageLikeBinding
import unnamed.MessageOpHandler
import unnamed.OtherUtil

class MessageMemberListHolder(view: View) : BaseMagaViewHolder<Member>(view) {

    private val binding: ItemMessageLikeBinding = ItemMessageLikeBinding.bind(view)

    /**
     * Assigned only when the shared MessageLike is present; the row click reads it afterwards.
     */
    private lateinit var jumpData: PushJumpData

    @SuppressLint("SetTextI18n")
    override fun onBindData(member: Member) {
        // The avatar is set before the lookup, so it shows even when no MessageLike is available.
        binding.avatar.setAvatars(listOf(member))
        (mAdapter.mExtend["__arguments_data"] as? MessageLike)?.let { messageData ->
            // 时间
            binding.time.setText(OtherUtil.formatTime(messageData.createTime * 1000))
            // item的内容
            binding.postContent.setData(
                type = messageData.type,
                post = messageData.post,
                review = messageData.review
            )
            jumpData = PushJumpData(
                type = messageData.type,
                subType = messageData.subType,
                post = messageData.post,
                review = messageData.review
            )

            // 点击条目，跳转到详情页
            binding.root.setOnClickListener {
                context.launchActivity<PostSlideDetailActivity> {
                    // Uses the same fallback as the single like row: a Post built from the
                    // review's pid when there is no post. Unlike that row, nothing here marks the
                    // message read.
                    val post = messageData.post ?: messageData.review?.let { rev ->
                        Post(rev.getPid())
                    }
                    putExtra("__intent_data", post)
                    putExtra("__intent_extra", jumpData)
                    putExtra("__intent_from", "msg-like")
                }
            }
            // 长按删除
            binding.root.setOnLongClickListener {
                val op = mAdapter.mExtend["extent_message_op"] as? MessageOpHandler
                op?.show(messageData, itemView) {
                    // Removal passes the shared MessageLike, not the Member bound to this row.
                    mAdapter.itemRemoved(messageData)
                }
                true
            }

            // 点赞内容
            val likeMessageBuilder = SpannableStringBuilder(member.getName() ?: "")
            // The name gets no span; only the action phrase after start is colored black. There is
            // no count phrase, since each row shows one member.
            val start = likeMessageBuilder.length
            // 更改点赞文案内容
            val sharedLike = if (messageData.subType == 60) {
                "shared"
            } else {
                "liked"
            }
            // Types other than 100 and 110 leave the title as the bare name.
            when (messageData.type) {
                100 -> {
                    likeMessageBuilder.append(" $sharedLike your post")
                }
                110 -> {
                    likeMessageBuilder.append(" $sharedLike your comment")
                }
            }
            likeMessageBuilder.setSpan(
                ForegroundColorSpan(getColorRes(R.color.black)),
                start,
                likeMessageBuilder.length,
                256
            )
            binding.title.setText(likeMessageBuilder)
            // 点击头像，跳转到个人主页
            binding.avatar.setOnClickListener {
                // A tap on a member with id 2 is ignored and shows no message.
                if (member.getId() == 2L) {
                    return@setOnClickListener
                }
                context.launchActivity<MemberActivity> {
                    putExtra("__intent_data", member)
                }
            }
        }
    }

    /**
     * Leaves the background untouched and reports true.
     */
    override fun updateBackground(data: Member): Boolean {
        return true
    }
}
