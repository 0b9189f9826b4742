/*
 * Binds one AiRoleMemory into a card by loading a rounded cover, setting the text and switching
 * the lock-related views from isLock. bindData only delegates to matchesData, so both paths render
 * the same way.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.AiRoleMemory
import unnamed.AiMemoryCardBinding
import unnamed.ImageLoader

class AiMemoryCardHolder(view: View) : FlowHolder<AiRoleMemory>(view) {

    private val binding = AiMemoryCardBinding.bind(view)

    override fun bindData(data: AiRoleMemory) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMemory): Boolean {
        val cacIc = binding.cover
        // 10dp is converted with the system display metrics, so at density 3.0 this gives 30px,
        // which is passed on as a float corner radius.
        val cacRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        ImageLoader.loadCornerImage(cacIc, data.coverUrl ?: "", cacRadius.toFloat())
        binding.content.text = data.content

        val isLock = data.isLock
        // The indicator is selected only for unlocked memories, and exactly one of the lock and
        // unlock flags is visible.
        binding.stateIndicator.isSelected = !isLock

        binding.lockFlag.isVisible = isLock
        binding.coverImageLockShadow.isVisible = isLock
        binding.unlockFlag.isVisible = !isLock

        return false
    }

}
