/*
 * Fills a card of six labelled fields from an AiRoleMember; bindData hands all work to
 * matchesData, which writes each field into its info view and returns false.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleMember
import unnamed.AiBasicInfoCardBinding

class AiBasicInfoCardHolder(view: View): FlowHolder<AiRoleMember>(view) {
    private val binding = AiBasicInfoCardBinding.bind(view)

    override fun bindData(data: AiRoleMember) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        // Age, MBTI and height fall back to an empty string when null, while birthday,
        // constellation and occupation fall back to a fixed placeholder label.
        binding.ageInfo.setInfo("年龄", data.age ?: "")
        binding.mbtiInfo.setInfo("MBTI", data.mbti ?: "")
        binding.heightInfo.setInfo("身高", data.height ?: "")
        binding.birthdayInfo.setInfo("生日", data.birthday ?: "未知")
        binding.constellationInfo.setInfo("星座", data.constellation ?: "未知")
        binding.occupationInfo.setInfo("职业", data.occupation ?: "未知")
        binding.root.setThrottleClickListener {  }
        return false
    }
}
