/*
 * Shows one recharge record row. bindData only forwards to matchesData, which fills the title,
 * time and count text from the RechargeData and tints the icon with the secondary text colour in
 * night mode.
 */
package com.garnenix.us.maga.ui.task.recharge.subpage.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.recharge.RechargeData
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.NightModeManager
import unnamed.RechargeRecordItemBinding as RechargeRecordBinding

class RechargeRecordHolder(view: View) : BaseMagaViewHolder<RechargeData>(view) {
    val binding by lazy {
        RechargeRecordBinding.bind(view)
    }

    override fun bindData(data: RechargeData) {
        // the views are filled in matchesData
        matchesData(data)
    }

    override fun matchesData(data: RechargeData): Boolean {
        if (NightModeManager.isNightMode()) {
            binding.icon.setColorFilter(getView().context.resources.getColor(R.color.main_text_color_secondary))
        }
        // title
        binding.title.text = data.title
        // time
        binding.time.text = data.time
        // count
        binding.count.text = data.countShow
        // Returns false even after filling the views.
        return false
    }
}
