/*
 * Renders one IdentityData into a card view that has no click handling. bindData hands all drawing
 * to matchesData, which sets the avatar, name colour, gender-themed backgrounds, default flag and
 * description. setSelectedState drives a separate indicator that binding never touches, so a
 * reused holder keeps whatever selection was last set.
 */
package com.garnenix.us.maga.ui.identity.holder

import android.view.View
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.identity.service.IdentityData
import unnamed.IdentityCardForWeChatBinding

class IdentityCardForWeChatHolder(view: View) : BaseMagaViewHolder<IdentityData>(view) {
    /**
     * Bound lazily on first access, so the view lookup runs once per holder and is reused across
     * binds.
     */
    private val binding by lazy {
        IdentityCardForWeChatBinding.bind(view)
    }

    override fun bindData(data: IdentityData) {
        matchesData(data)
    }

    override fun matchesData(data: IdentityData): Boolean {
        binding.avatar.updateAvatarWithEpaulet(data.avatarUrl, null, true)
        binding.name.text = data.name
        // Blank identities get c_ffffff for the name; all others get c_cccccc.
        binding.name.setTextColor((if (data.isBlank) R.color.c_ffffff else R.color.c_cccccc).getColorRes(context))
        // Only gender 1 takes the boy drawables, and 0, 2 or any other code falls to the girl set.
        if (data.isMale()) {
            binding.gender.setBackgroundResource(R.drawable.id_main_gender_bg_boy)
            binding.age.setBackgroundResource(R.drawable.id_main_age_boy_bg)
            binding.genderIcon.setBackgroundResource(R.drawable.id_main_boy)
        } else {
            binding.gender.setBackgroundResource(R.drawable.id_main_gender_bg_gril)
            binding.age.setBackgroundResource(R.drawable.id_main_age_girl_bg)
            binding.genderIcon.setBackgroundResource(R.drawable.id_main_girl)
        }
        binding.defaultFlag.isVisible = data.isDefaultIdentity()
        binding.desc.text = data.identy
        // An empty persona hides the description instead of leaving an empty line.
        binding.desc.isVisible = data.identy.isNotEmpty()
        return false
    }

    fun setSelectedState(selected: Boolean) {
        binding.selectedIndicator.isSelected = selected
    }
}
