/*
 * Draws one report option as a row, taking its text from desc and its icon's selected state from
 * isSelect.
 */
package com.garnenix.us.maga.ui.maga.feed.view.ads.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.feed.view.ads.Option
import unnamed.AdsReportItemBinding

class AdsReportHolder(view: View) : FlowHolder<Option>(view) {
    val binding = AdsReportItemBinding.bind(view)
    override fun bindData(data: Option) {
        binding.descText.text = data.desc
        binding.selectIcon.isSelected = data.isSelect
    }

    /**
     * Updates the icon when isSelect has changed, then returns true for every option.
     */
    override fun matchesData(data: Option): Boolean {
        if (data.isSelect != binding.selectIcon.isSelected) {
            binding.selectIcon.isSelected = data.isSelect
        }
        return true
    }
}
