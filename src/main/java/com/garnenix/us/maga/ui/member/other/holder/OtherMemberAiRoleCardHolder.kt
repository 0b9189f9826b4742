/*
 * Binds one AI role card for a two-column flow list and sizes its cover from the screen's short
 * side. bindData only forwards to matchesData, which sets the cover, name, description and
 * formatted like count, then installs a throttled click that opens AiRoleMemberActivity with
 * SOURCE_USER_PROFILE.
 */
package com.garnenix.us.maga.ui.member.other.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.CountFormatter
import unnamed.MagaImageLoader
import unnamed.OtherMemberAiRoleCardBinding

class OtherMemberAiRoleCardHolder(view: View) : FlowHolder<AiRoleMember>(view) {

    val binding = OtherMemberAiRoleCardBinding.bind(view)

    fun bindCoverImage() {
        // Two cards per row, cover in a 3:4 ratio
        val width = (CommonUIUtils.shortSide - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics
        ).toInt()) / 2
        // For example, a 1080px short side at density 3 gives (1080 - 84) / 2 = 498px wide and 498
        // * 4 / 3 = 664px high.
        val height = width * 4f / 3f
        binding.coverImage.run {
            val params = layoutParams as ViewGroup.LayoutParams
            params.width = width
            params.height = height.toInt()
            layoutParams = params
        }
        MagaImageLoader.instance.loadRoundedImage(binding.coverImage,
            data.roleBackgroundUrl ?: "",
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics),
            true, false
        )
    }

    override fun bindData(data: AiRoleMember) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {

        // bindCoverImage reads the holder's own data property rather than this parameter.
        bindCoverImage()

        binding.name.text = data.name

        binding.description.text = data.description

        binding.likeCount.text = CountFormatter.format(data.likeCount)

        // The listener is replaced on each bind and passes the holder's current data when clicked.
        binding.root.setThrottleClickListener {
            with(AiRoleMemberActivity) {
                context.openWithAiRoleMember(this@OtherMemberAiRoleCardHolder.data, SOURCE_USER_PROFILE)
            }
        }

        return false
    }
}
