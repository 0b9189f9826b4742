/*
 * Renders a card for a role's circle: its name, a background image and a row of member cards.
 * matchesData does all the work and bindData only delegates to it. The click handlers read a
 * shared AiRoleMemberModel from the adapter's mExtend map under "KEY_VIEW_MODEL". A handler opens
 * nothing when that entry is missing or has no roleMember; a member card still opens, with an
 * empty map. The card's margin, padding and background depend on its first/last position.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.ui.circle.page.AiRoleCircleActivity
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import unnamed.ItemRelationNewStoryCardBinding
import unnamed.MagaImageLoader
import unnamed.RoleMemberCardView

/**
 * 集合数据
 */
class AiRoleRelationNewStoryCardHolder(view: View) : FlowHolder<AiRoleExtInfo>(view) {
    val binding: ItemRelationNewStoryCardBinding =
        ItemRelationNewStoryCardBinding.bind(view)

    /**
     * 绑定角色列表
     */
    fun fillRoleList(info: AiRoleExtInfo) {
        // Cleared first because addView below appends, so rebinding would otherwise duplicate
        // members. A null circleInfo or roleList leaves the row empty.
        binding.roleContainer.removeAllViews()
        info.circleInfo?.roleList?.forEachIndexed { index, member ->
            val memberView = RoleMemberCardView(context)
            memberView.bindMember(member, true, true)
            memberView.setThrottleClickListener {
                // The model is looked up at click time, not at bind time, so it reflects whatever
                // the adapter holds when the card is tapped. A model with no roleMember or aiId
                // sends 0L as from_character_id, while a missing model leaves the map empty.
                val vm = adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
                val map = linkedMapOf<String, Any>()
                if (vm != null) {
                    map["from_character_id"] = vm.roleMember?.aiId ?: 0L
                }
                AiRoleMemberActivity.openWithAiRoleMember(
                    context,
                    member,
                    AiRoleMemberActivity.sourceOtherCharacter,
                    map
                )
            }

            val params =
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Only the first card starts flush. Each later card is spaced 10dp from the one
            // before, e.g. 30px at density 3.0.
            params.leftMargin = if (index == 0) 0 else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            )
                .toInt()
            binding.roleContainer.addView(memberView, params)
        }
    }

    override fun bindData(data: AiRoleExtInfo) {
        matchesData(data)
    }

    /**
     * 更新圈子信息、角色列表及卡片背景，始终返回 false
     */
    override fun matchesData(data: AiRoleExtInfo): Boolean {
        binding.titleView.setTitle(data.title)
        binding.more.visibility = View.VISIBLE

        // The listeners are set on every bind. "more" opens the circle page for the model's role
        // only.
        binding.more.setThrottleClickListener {
            val vm = adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
            vm?.roleMember?.let { role ->
                AiRoleCircleActivity.openAiRoleCircleActivity(context, role)
            }
        }
        // This lambda also passes data.circleInfo?.circleId, captured from this bind, so the page
        // opened matches the circle shown. A null circleInfo passes null.
        binding.circleContainer.setThrottleClickListener {
            val vm = adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
            vm?.roleMember?.let { role ->
                AiRoleCircleActivity.openAiRoleCircleActivity(
                    context,
                    role,
                    data.circleInfo?.circleId
                )
            }
        }
        binding.circleName.text = data.circleInfo?.circleName

        // A null backgroundUrlBig becomes an empty string. The corner radius argument is 1dp
        // converted to pixels with the system display metrics.
        MagaImageLoader.instance.loadCornerImage(
            binding.bgImg,
            data.circleInfo?.backgroundUrlBig ?: "",
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.0f,
                Resources.getSystem().displayMetrics
            ),true
        )

        fillRoleList(data)
        // The root's parent must supply MarginLayoutParams for this cast; only the first card gets
        // the 10dp top margin.
        binding.root.apply {
            val params = this.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (data.isFirstOne()) 10f else 0f,
                Resources.getSystem().displayMetrics
            )
                .toInt()
            this.layoutParams = params
        }

        // 单张、首张、末张与中间卡片的背景
        val bgResId = if (data.isFirstOne() && data.isLastOne()) {
            2131230898
        } else if (data.isFirstOne()) {
            2131231259
        } else if (data.isLastOne()) {
            2131230869
        } else {
            2131230899
        }

        // The padding pairs with the background chosen above: 12 top only when first, and 12
        // rather than 20 at the bottom when last.
        binding.container.setPadding(
            12.dpToPx(),
            if (data.isFirstOne()) 12.dpToPx() else 0,
            12.dpToPx(),
            (if (data.isLastOne()) 12 else 20).dpToPx()
        )
        binding.container.setBackgroundResource(
            bgResId
        )
        return false
    }
}
