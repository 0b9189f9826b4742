/*
 * Shows an AiInfoError item's errContent in errorText; bindData just routes through matchesData,
 * which always returns false.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.AiInfoError
import unnamed.HolderAiInfoErrorBinding

class AiInfoErrorHolder(view: View) : FlowHolder<AiInfoError>(view) {
    val binding = HolderAiInfoErrorBinding.bind(view)

    override fun bindData(data: AiInfoError) {
        matchesData(data)
    }

    override fun matchesData(data: AiInfoError): Boolean {
        binding.errorText.text = data.errContent
        return false
    }
}
