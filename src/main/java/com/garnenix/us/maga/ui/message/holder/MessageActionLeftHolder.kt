/*
 * Binds a chat message from another member into a left-aligned item: avatar, timestamp, and a link
 * card parsed from the message's JSON content. The card shows either a big-image mode, where the
 * whole row is clickable, or a thumbnail mode, where only the link area is. Both modes hand the
 * link to CocoSchemeUtil with source "msg". Because holders are reused, each bind resets
 * visibilities and the root click listener before choosing a mode.
 */
package com.garnenix.us.maga.ui.message.holder

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garnenix.us.maga.ActivityTracker
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.HyperLinkInfo
import unnamed.ItemMessageActionLeftBinding
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.MagaImageLoader
import unnamed.TimeFormatter
import unnamed.ToastUtils

open class MessageActionLeftHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {

    private val binding: ItemMessageActionLeftBinding = ItemMessageActionLeftBinding.bind(view)
    /**
     * Read lazily from the adapter's extras on first access; as? yields null when the key is
     * absent or holds something other than a String.
     */
    private val from by lazy { adapter.mExtend["__intent_from"] as? String }

    override fun onBindData(data: ChatMessage) {
        val content = data.content
        val memberExt = data.targetMember?.extMemberInfo
        // A non-empty extMemberInfo JSON is parsed into a Member for the avatar; otherwise
        // targetMember itself is passed, which may be null.
        if (!TextUtils.isEmpty(memberExt)) {
            val member = JsonUtils.fromJson(memberExt, Member::class.java)
            MagaImageLoader.instance.loadMemberAvatar(binding.avatar, member)
        } else {
            MagaImageLoader.instance.loadMemberAvatar(binding.avatar, data.targetMember)
        }

        listOf<View>(binding.avatar).forEach { v ->
            v.setOnClickListener {
                val context = context
                val intent = Intent(context, MemberActivity::class.java)
                // The profile opened is built from fromUser, not from the member whose avatar was
                // loaded above.
                intent.putExtra("__intent_data", Member(data.fromUser))
                // without an activity behind the context the launch needs a new task
                if (ActivityTracker.instance.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }

        bindTime(data)
        // Clears a listener left by a previous bind, since only the big-image branch installs a
        // new one on the root.
        binding.root.setOnClickListener(null)

        // 分享贴子 link 部分
        if (!TextUtils.isEmpty(content)) {
            val contentObj = JsonUtils.parseJsonObject(content)
            val title = contentObj.optString("title", "")
            val link = contentObj.optString("link", "")
            val img = contentObj.optString("img", "")
            val msg = contentObj.optString("msg", "")

            var hyperlinks: List<HyperLinkInfo>? = null
            val hyperlinksJson = contentObj.optString("hyperlinks", "")
            if (!TextUtils.isEmpty(hyperlinksJson)) {
                hyperlinks = JsonUtils.parseList(hyperlinksJson, HyperLinkInfo::class.java)
            }

            // Starts from the thumbnail layout; the big-image branch below swaps both
            // visibilities.
            binding.contentLayout.setVisibility(View.GONE)
            binding.thumbLayout.setVisibility(View.VISIBLE)
            val bigImageUrl = contentObj.optString("link_big_img")
            val uiStyle = contentObj.optInt("link_ui_style")
            // Big-image mode needs both a style code equal to one of the two SessionType values
            // and a non-empty link_big_img. A matching style with an empty URL falls to the
            // thumbnail branch.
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
                    // If the holder's context is not an Activity, the tap does nothing.
                    val activity = context as? Activity
                    activity?.run { CocoSchemeUtil.dispatchSchemeFrom(activity, link, "msg") }
                }
            } else {
                binding.bigModeImageLayout.setVisibility(View.GONE)
                binding.normalLinkArea.setVisibility(View.VISIBLE)
                binding.bigModeTitle.setVisibility(View.GONE)
                binding.thumb.setVisibility(if (img.isNotEmpty()) View.VISIBLE else View.GONE)
                if (img.isNotEmpty()) {
                    MagaImageLoader.instance.loadRoundedImage(binding.thumb, img, 6.dpToPx())
                }
                binding.normalTitle.setText(title)
                binding.normalLinkArea.setOnClickListener {
                    val activity = context as? Activity
                    if (activity != null) {
                        // Only this branch checks the dispatch result: a false return logs the
                        // link and shows a toast saying the jump scheme is unsupported.
                        if (!CocoSchemeUtil.dispatchSchemeFrom(activity, link, "msg")) {
                            Logger.log("MessageActionLeftHolder", "url = $link")
                            ToastUtils.show("不支持该跳转协议")
                        }
                    }
                }

            }
            binding.msgText.setText(if (msg.isNotEmpty()) msg else "")

            binding.reactionBar.bind(data)
        }
    }


    override fun bindTime(data: ChatMessage): Boolean {
        // Visibility depends on localTimestamp while the text comes from time scaled by 1000, so a
        // time of 5 reaches the formatter as 5000. The method always returns true.
        if (data.localTimestamp == 0L) {
            binding.timeText.visibility = View.GONE
        } else {
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = TimeFormatter.instance.formatTime(data.time * 1000)
        }

        return true
    }

    companion object

}
