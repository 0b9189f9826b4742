/*
 * Fills one role row from an AiRoleMember: setData writes the avatar, an optional honor image, the
 * name, description, voice text, tags and a PUGC flag into the bound child views in one pass.
 */
package com.garnenix.us.maga.ui.pengchuanarea.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.identity.service.IdentityData
import unnamed.MagaImageLoader
import unnamed.AiRoleItemInListBinding

class AiRoleItemInListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout as soon as it is constructed.
     */
    val binding = AiRoleItemInListBinding.inflate(LayoutInflater.from(context), this, true)

    var selectCallBack: ((IdentityData) -> Unit)? = null

    fun setData(data: AiRoleMember) {
        binding.avatar.updateAiRoleAvatar(data)

        // The honor image is loaded and shown only when img is non-null and isValid() returns
        // true. A null rankHonorInfo or img compares unequal to true and hides the view, so a
        // reused row never keeps an earlier member's badge.
        if (data.rankHonorInfo?.img?.isValid() == true) {
            MagaImageLoader.imgDataBind(binding.honor, data.rankHonorInfo?.img?.url() ?: "", true)
            binding.honor.isVisible = true
        } else {
            binding.honor.isVisible = false
        }

        // 身份名称
        binding.name.text = data.name
        // 身份描述
        binding.description.text = data.description
        // 声音描述
        binding.descAudio.text = data.descAudio?.content

        //标签
        binding.tags.bindTagsNarrow(data)

        // 是否PUGC
        binding.ugcFlag.isVisible = data.isCharPUgc
    }
}
