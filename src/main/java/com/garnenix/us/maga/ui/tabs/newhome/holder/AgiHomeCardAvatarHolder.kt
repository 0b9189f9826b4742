/*
 * Binds a role member to an avatar cell in a flow list. Each bind sets the cell width to a fifth
 * of CommonUIUtils.shortSide and loads the member's cover image. updateAvatar later resizes and
 * fades only the inner avatar view, not the cell.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.AgiHomeCardAvatarBinding
import unnamed.MagaImageLoader

class AgiHomeCardAvatarHolder(view: View) : FlowHolder<AiRoleMember>(view) {
    private val binding = AgiHomeCardAvatarBinding.bind(view)

    override fun bindData(data: AiRoleMember) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        val layoutParams = binding.root.layoutParams
        // For example, a shortSide of 1080 gives 216 px, so five cells span it.
        layoutParams.width = CommonUIUtils.shortSide / 5
        binding.root.layoutParams = layoutParams
        MagaImageLoader.loadCoverImage(binding.avatarView, data.coverUrl)
        return false
    }

    /**
     * The indicator strip sizes each avatar by its distance from the centre: [size] px square,
     * drawn at [alpha].
     */
    fun updateAvatar(alpha: Float, size: Int) {
        val layoutParams = binding.avatarView.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        binding.avatarView.layoutParams = layoutParams
        binding.avatarView.alpha = alpha
    }

}
