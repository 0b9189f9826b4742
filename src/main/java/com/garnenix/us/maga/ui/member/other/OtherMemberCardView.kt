package com.garnenix.us.maga.ui.member.other

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.dpToPx
import unnamed.MagaImageLoader

/**
 * The head of another member's profile: the avatar, the name as a label drawn in a given colour,
 * and the follow state ("已关注"/"关注"), which the profile may hide.
 */
class OtherMemberCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatarView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val labelView = TextView(context)
    private val followView = TextView(context)
    private var large = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(avatarView, LayoutParams(72.dpToPx(), 72.dpToPx()))
        addView(labelView)
        addView(followView)
    }

    /** [large]: the avatar at the profile's big size. */
    fun setData(member: Member, large: Boolean) {
        this.large = large
        val size = (if (large) 72 else 48).dpToPx()
        avatarView.layoutParams = avatarView.layoutParams.apply {
            width = size
            height = size
        }
        MagaImageLoader.loadMemberAvatar(avatarView, member)
        labelView.text = member.name
        followView.text = if (member.isAtted()) "已关注" else "关注"
    }

    fun setShowFollow(show: Boolean) {
        followView.isVisible = show
    }

    /** Draws the label in [color] (a colour value) on at most [lines] lines. */
    fun setLabel(color: Int, lines: Int) {
        labelView.setTextColor(color)
        labelView.maxLines = lines
    }
}
