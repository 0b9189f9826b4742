/*
 * Shows a member's avatar and title in an inflated layout, and falls back to a fixed avatar URL
 * when no avatar is given.
 */
package com.garnenix.us.maga.ui.widget.push

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.MemberAwardBinding

class MemberAwardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: MemberAwardBinding
    val DEFAULT_AVATAR_URL = "http://images.example/account/view/id/8409840154/sz/src"

    init {
        binding = MemberAwardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(avatar: String?, title: String?) {
        // A null or an empty avatar both select the fallback URL, and the second argument is
        // always passed as null.
        binding.avatar.updateAvatarWithEpaulet(
            if (avatar.isNullOrEmpty()) DEFAULT_AVATAR_URL else avatar,
            null
        )
        binding.title.text = title
    }
}
