/*
 * Binds a chat message into a right-aligned item whose avatar is always MagaUsage's current
 * member, plus a timestamp and a link card parsed from JSON content. Layout and clicks follow the
 * same two modes as the left holder. In big-image mode the whole row dispatches the link; in
 * thumbnail mode only the link area does, each with source "msg". Unlike the left holder, failed
 * dispatches are not reported, and avatar taps are ignored for guest or logged-out sessions.
 */
package com.garnenix.us.maga.ui.message.holder

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garnenix.us.maga.ActivityTracker
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.HyperLinkInfo
import unnamed.ItemMessageActionRightBinding
import unnamed.JsonUtils
import unnamed.MagaImageLoader
import unnamed.TimeFormatter

class MessageActionRightHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {

    private val binding: ItemMessageActionRightBinding = ItemMessageActionRightBinding.bind(view)

    override fun onBindData(data: ChatMessage) {
        val content = data.content
        // The avatar ignores the message's own members and shows whatever MagaUsage.getMember()
        // returns.
        MagaImageLoader.instance.loadMemberAvatar(binding.avatar, MagaUsage.instance.getMember())
        bindTime(data)

        listOf<View>(binding.avatar).forEach { v ->
            v.setOnClickListener {
                // Guest or logged-out sessions get no profile navigation from this tap.
                if (AuthManager.instance.isGuestOrLoggedOut()) return@setOnClickListener

                val context = context
                val intent = Intent(context, MemberActivity::class.java)
                // The profile opened is fromUser's, even though the avatar drawn is MagaUsage's
                // member.
                intent.putExtra("__intent_data", Member(data.fromUser))
                // without an activity behind the context the launch needs a new task
                if (ActivityTracker.instance.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }
        // The holder is reused, so a stale root listener is removed; only the big-image branch
        // sets a new one.
        binding.root.setOnClickListener(null)
        // 分享贴子link部分
        if (!TextUtils.isEmpty(content)) {
            val contentObj = JsonUtils.toJsonObject(content)

            val title = contentObj.optString("title")
            val link = contentObj.optString("link")
            val img = contentObj.optString("img")
            val msg = contentObj.optString("msg")

            var hyperlinks: List<HyperLinkInfo>? = null
            val hyperlinksJson = contentObj.optString("hyperlinks")
            if (!TextUtils.isEmpty(hyperlinksJson)) {
                hyperlinks = JsonUtils.parseList(hyperlinksJson, HyperLinkInfo::class.java)
            }

            binding.contentLayout.setVisibility(View.GONE)
            binding.thumbLayout.setVisibility(View.VISIBLE)
            val bigImageUrl = contentObj.optString("link_big_img")
            val uiStyle = contentObj.optInt("link_ui_style")
            // Both a matching style code and a non-empty big image URL are required; a matching
            // style with no URL uses the thumbnail layout.
            if ((uiStyle == ChatMessage.SessionType.bigImageStyle || uiStyle == ChatMessage.SessionType.bigImageCardStyle) &&
                !TextUtils.isEmpty(bigImageUrl)
            ) {
                binding.thumbLayout.setVisibility(View.GONE)
                binding.contentLayout.setVisibility(View.VISIBLE)
                binding.normalLinkArea.setVisibility(View.GONE)
                binding.bigModeTitle.setVisibility(View.VISIBLE)
                binding.bigModeTitle.setText(title)
                binding.bigModeImageLayout.setVisibility(if (bigImageUrl.isNotEmpty()) View.VISIBLE else View.GONE)
                if (bigImageUrl.isNotEmpty()) {
                    MagaImageLoader.instance.loadRadiusImage(binding.bigmodeImage, bigImageUrl, 6.dpToPx())
                }
                binding.normalLinkArea.setVisibility(View.GONE)
                binding.root.setOnClickListener {
                    val activity = context as? Activity
                    if (activity != null) {
                        // The boolean result is ignored, so a link that cannot be dispatched makes
                        // the tap do nothing visible.
                        CocoSchemeUtil.dispatchSchemeFrom(activity, link, "msg")
                    }
                }
            } else {
                binding.bigModeImageLayout.setVisibility(View.GONE)
                binding.normalLinkArea.setVisibility(View.VISIBLE)
                binding.bigModeTitle.setVisibility(View.GONE)
                binding.thumb.setVisibility(if (img.isNotEmpty()) View.VISIBLE else View.GONE)
                if (img.isNotEmpty()) {
                    // The thumbnail uses loadRadiusImage with a 6 dp radius, where the left holder
                    // uses loadRoundedImage.
                    MagaImageLoader.instance.loadRadiusImage(binding.thumb, img, 6.dpToPx())
                }
                binding.normalTitle.setText(title)
                binding.normalLinkArea.setOnClickListener {
                    val activity = context as? Activity
                    if (activity != null) {
                        CocoSchemeUtil.dispatchSchemeFrom(activity, link, "msg")
                    }
                }
            }
            // Message text and the reaction bar are set only inside the non-empty-content branch.
            binding.msgText.setText(if (msg.isNotEmpty()) msg else "")

            binding.reactionBar.bind(data)
        }
    }


    override fun bindTime(data: ChatMessage): Boolean {
        // Hidden when localTimestamp is 0; otherwise time is multiplied by 1000 before formatting,
        // so 12 becomes 12000. The true return is unconditional.
        if (data.localTimestamp == 0L) {
            binding.timeText.visibility = View.GONE
        } else {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = TimeFormatter.instance.formatTime(data.time * 1000)
        }

        return true
    }

}
