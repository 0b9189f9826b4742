/*
 * Renders one IdentityData into a tappable card. bindData first installs a throttled click
 * listener that opens UpdateIdentityActivity for this item, then calls matchesData. matchesData
 * fills the avatar, name colour, gender-themed backgrounds, description and default flag.
 */
package com.garnenix.us.maga.ui.identity.holder

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.identity.UpdateIdentityActivity
import com.garnenix.us.maga.ui.identity.service.IdentityData
import unnamed.IdentityCardBinding

class IdentityCardHolder(view: View) : BaseMagaViewHolder<IdentityData>(view) {

    private val binding by lazy {
        IdentityCardBinding.bind(view)
    }

    override fun bindData(data: IdentityData) {
        // Replaced on every bind, and the lambda captures this call's data, so a recycled holder
        // always opens the editor with its most recently bound item.
        binding.root.setThrottleClickListener {
            Intent(context, UpdateIdentityActivity::class.java).apply {
                // The item travels as a Parcelable through IdentityData's writeToParcel. The page
                // key tells the editor it was opened from the identity list.
                this.putExtra("__intent_data", data)
                this.putExtra("key_edit_from_page", "identity_list_page")
                // When no Activity can be found behind the context, Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity and throws without it.
                if (UiConfig.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also {
                context.startActivity(it, null)
            }
        }
        matchesData(data)
    }

    override fun matchesData(data: IdentityData): Boolean {
        binding.avatar.updateAvatarWithEpaulet(data.avatarUrl, null, true)
        binding.name.text = data.name
        binding.name.setTextColor((if (data.isBlank) R.color.c_ffffff else R.color.c_cccccc).getColorRes(context))
        // Gender 1 selects the boy backgrounds and icon, and every other value selects the girl
        // set.
        if (data.isMale()) {
            binding.gender.setBackgroundResource(R.drawable.id_main_gender_bg_boy)
            binding.age.setBackgroundResource(R.drawable.id_main_age_boy_bg)
            binding.genderIcon.setBackgroundResource(R.drawable.id_main_boy)
        } else {
            binding.gender.setBackgroundResource(R.drawable.id_main_gender_bg_gril)
            binding.age.setBackgroundResource(R.drawable.id_main_age_girl_bg)
            binding.genderIcon.setBackgroundResource(R.drawable.id_main_girl)
        }
        binding.desc.text = data.identy
        binding.desc.isVisible = data.identy.isNotEmpty()
        binding.defaultFlag.isVisible = data.isDefaultIdentity()
        return false
    }
}
