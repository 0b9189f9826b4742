/*
 * Renders a post's author header (avatar, nick, badge and a more button) and routes its clicks.
 * setData hides the whole view when the post or its member is missing. Otherwise the avatar opens
 * MemberActivity for that member, the nick goes to the post detail page, and the more button shows
 * the post menu through the PostAction. For a PostActionImp, the more button appears only when its
 * from value is an index tab; any other action type always gets the button.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import com.garnenix.us.maga.ui.member.MemberActivity
import unnamed.ViewPostMemberBinding

class PostMemberView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ViewPostMemberBinding.inflate(LayoutInflater.from(context), this, true)

    private var postAction: PostAction? = null

    // The feed holders bind the header under these names.
    fun bind(post: Post?, postAction: PostAction?) = setData(post, postAction)
    fun bindHeader(post: Post?, postAction: PostAction?) = setData(post, postAction)

    fun setData(post: Post?, postAction: PostAction?) {
        val member = post?.member
        if (post == null || member == null) {
            visibility = GONE
            return
        }
        // The badge shows only when choiceStatus equals 30; every other value hides it.
        binding.badge.visibility = if (post.choiceStatus == 30) {
            VISIBLE
        } else {
            GONE
        }
        visibility = VISIBLE

        this@PostMemberView.postAction = postAction
        binding.avatar.updateMemberAvatar(member)
        binding.nick.setNick(member)
        binding.avatar.setOnClickListener {
            openMemberPage(member)
        }
        binding.nick.setOnClickListener {
            handleActionClick(postAction)
        }
        // The follow button is always hidden. moreButton is reset to visible on each bind, so a
        // view that hid it on an earlier bind shows it again when the rule below allows.
        binding.follow.visibility = GONE
        binding.moreButton.visibility = VISIBLE
        if (postAction is PostActionImp) {
            if (IndexTabItem.Companion.isIndexTab(postAction.from)) {
                binding.moreButton.setOnClickListener {
                    handleMoreClick(postAction, binding.moreButton, post)
                }
            } else {
                binding.moreButton.visibility = GONE
            }
        } else {
            binding.moreButton.setOnClickListener {
                handleMoreClick(postAction, binding.moreButton, post)
            }
        }
    }

    private fun openMemberPage(member: Member) {
        val context = context
        context.startActivity(
            Intent(context, MemberActivity::class.java).apply {
                putExtra("__intent_data", member)
                // Without an enclosing Activity, the intent needs FLAG_ACTIVITY_NEW_TASK to start.
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null
        )
    }

    private fun handleActionClick(action: PostAction?) {
        action?.enterPostDetailPage()
    }

    private fun handleMoreClick(action: PostAction?, imageView: ImageView, post: Post) {
        if (action != null) {
            // The menu is anchored to the more button. A PostActionImp passes its from value and
            // any other action passes an empty string.
            action.showPostMenu(
                imageView.context, imageView, post, if (action is PostActionImp)
                    action.from else ""
            )
        }
    }
}
