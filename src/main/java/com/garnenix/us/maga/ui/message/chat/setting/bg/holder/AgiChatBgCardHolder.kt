/*
 * Binds a ChatBgCard to a card view: a cover image chosen by night mode, the selection box and
 * flag, an in-use marker, the title, and an unlock overlay with its conditions text. bindData only
 * delegates to matchesData, which does all the binding and returns false. updateCoverImage reads
 * the holder's data property, not the argument passed to matchesData.
 */
package com.garnenix.us.maga.ui.message.chat.setting.bg.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard
import unnamed.ChatBgCardBinding
import unnamed.MagaImageLoader
import unnamed.NightModeManager

class AgiChatBgCardHolder(view: View) : FlowHolder<ChatBgCard>(view) {
    val binding = ChatBgCardBinding.bind(view)

    fun updateCoverImage() {
        binding.coverImage.visibility = View.VISIBLE
        if (NightModeManager.isNightMode()) {
            // Dims the cover only in night mode.
            binding.coverImage.setColorFilter(context.resources.getColor(R.color.day_night_dim_color))
        }
        // In night mode a non-empty coverUrlNight wins, otherwise coverUrl is used; a null result
        // loads as an empty string.
        val url = if (NightModeManager.isNightMode()) {
            if (data.coverUrlNight?.isNotEmpty() == true) {
                data.coverUrlNight
            } else {
                data.coverUrl
            }
        } else data.coverUrl
        // The corner radius is 8dp in system display metrics, so a density of 2.0 gives 16 px.
        MagaImageLoader.loadRadiusImage(
            binding.coverImage, url ?: "",
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
            ).toInt()
        )
    }

    override fun bindData(data: ChatBgCard) {
        matchesData(data)
    }

    override fun matchesData(data: ChatBgCard): Boolean {
        updateCoverImage()
        binding.selectBox.isSelected = data.selected
        binding.selectFlag.visibility = if (data.selected) View.VISIBLE else View.GONE
        binding.inUse.visibility = if (data.isInUse) View.VISIBLE else View.GONE
        binding.title.text = data.title
        // The unlock overlay and its conditions show only when canUse() is false.
        binding.unlockContainer.visibility = if (data.canUse()) View.GONE else View.VISIBLE
        binding.unlockConditions.text = data.unlockConditions
        return false
    }
}
