/*
 * Renders a circle card for an AiRoleExtInfo item, with the circle name, a corner-styled
 * background image and a row of role avatars. bindData delegates to matchesData, which sets the
 * bottom margin, wires the more and circle clicks, fills the text and image, then rebuilds the
 * avatar row through fillRoleList. Every click handler looks up the AiRoleMemberModel in the
 * adapter's mExtend map under KEY_VIEW_MODEL when tapped, not when bound, so it uses whatever
 * model is stored at click time.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.ui.circle.page.AiRoleCircleActivity
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import unnamed.HolderAiRoleRelationCardBinding
import unnamed.ImageLoader
import unnamed.RoleMemberAvatarView

class AiRoleRelationCardHolder (view: View):FlowHolder<AiRoleExtInfo>(view){

    val binding = HolderAiRoleRelationCardBinding.bind(view)

    fun fillRoleList(bean : AiRoleExtInfo){
        // Cleared on each bind so recycled holders do not pile up avatars; a missing circleInfo or
        // roleList leaves the row empty.
        binding.roleContainer.removeAllViews()
        bean.circleInfo?.roleList?.let {
            it.forEachIndexed { index, aiRoleMember ->
                val roleView = RoleMemberAvatarView(context)
                roleView.setMember(aiRoleMember,isStory = true, isRound = true)
                // Tapping an avatar opens that role's member page with sourceOtherCharacter;
                // from_character_id is set only when the view model is found, so params can be
                // empty.
                roleView.setThrottleClickListener {
                    val mAiRoleMemberModel =
                        this@AiRoleRelationCardHolder.adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
                    val params = mutableMapOf<String, Any>()
                    mAiRoleMemberModel?.let {
                        // Falls back to 0L when currentMember() returns null.
                        params["from_character_id"] =
                            mAiRoleMemberModel.currentMember()?.aiId ?: 0L
                    }
                    AiRoleMemberActivity.openWithAiRoleMember(
                        context,
                        aiRoleMember,
                        AiRoleMemberActivity.sourceOtherCharacter,
                        params = params
                    )
                }
                // Each avatar uses -2 (WRAP_CONTENT) for both sizes; the first has no left margin
                // and later ones have 10dp, so three avatars get 0, 10dp, 10dp.
                binding.roleContainer.addView(roleView, ViewGroup.MarginLayoutParams(-2,-2).apply {
                    leftMargin = if (index == 0) 0 else TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                    ).toInt()
                })
            }
        }
    }


    override fun bindData(data: AiRoleExtInfo) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleExtInfo): Boolean {
        // Identity check against the adapter list's last element; with isLast the bottom margin is
        // 100dp, otherwise 10dp.
        val isLast = adapter.list.let {
            it.isNotEmpty() && it.last() === data
        }
        // The last item of the list gets a larger bottom margin
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, if (isLast) 100f else 10f, Resources.getSystem().displayMetrics
            ).toInt()
        }
        binding.more.visibility = View.VISIBLE
        // The listener is reassigned on every bind. The click does nothing unless the view model
        // and its currentMember() are present.
        binding.more.setThrottleClickListener {
            val mAiRoleMemberModel =
                this@AiRoleRelationCardHolder.adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
            mAiRoleMemberModel?.currentMember()?.let {
                AiRoleCircleActivity.openAiRoleCircle(this@AiRoleRelationCardHolder.context,it)
            }
        }
        // Unlike the more button, this also passes the circle id, which is null when circleInfo is
        // absent.
        binding.circleContainer.setThrottleClickListener {
            val mAiRoleMemberModel =
                this@AiRoleRelationCardHolder.adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
            mAiRoleMemberModel?.currentMember()?.let {
                AiRoleCircleActivity.openAiRoleCircleActivity(context,it,data.circleInfo?.circleId)
            }
        }
        binding.circleName.text = data.circleInfo?.circleName
        // A missing background URL becomes an empty string; the float argument is 1dp converted to
        // pixels with the system display metrics.
        ImageLoader.loadCornerImage(
            binding.bgImg,
            data.circleInfo?.backgroundUrlBig?:"",
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics),
            true
        )
        fillRoleList(data)
        return false
    }
}
