/*
 * Shows one share target as an icon and a title inflated into this LinearLayout, and reports icon
 * clicks to a caller-supplied callback with the platform passed to bindData.
 */
package com.garnenix.us.maga.ui.sharev2.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.melbezo.frodo.social.SocialPlatform
import unnamed.ShareItemViewBinding

class ShareItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = ShareItemViewBinding.inflate(LayoutInflater.from(context), this, true)


    fun bindData(
        text: String,
        @DrawableRes icon: Int,
        way: SocialPlatform,
        callBack: (way: SocialPlatform) -> Unit
    ) {
        binding.icon.setBackgroundResource(icon)
        binding.title.text = text

        // Only the icon reacts to clicks, and the callback receives the platform captured at bind
        // time.
        binding.icon.setThrottleClickListener {
            callBack(way)
        }
    }
}
