/*
 * Shows a follow toggle whose label and selected state come from an integer state. The enabled
 * state is then derived from the selection and enableCancelFollow.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import unnamed.ViewFollowButtonBinding

class FollowButton : ConstraintLayout {
    private val binding: ViewFollowButtonBinding
    /**
     * Only read inside setFollowState, so a change takes effect at the next state update.
     */
    var enableCancelFollow = true

    /**
     * Because this is the only constructor, the view needs an AttributeSet, as when it is created
     * from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        binding = ViewFollowButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setFollowState(state: Int) {
        when (state) {
            // Handles states 0 (unselected, follow), 1 (selected, friend) and 2 (selected,
            // following); any other value leaves the label and selection unchanged.
            0 -> {
                isSelected = false
                binding.followText.text = getString2(R.string.mg_follow)
                binding.followIcon.visibility = GONE
            }
            1 -> {
                isSelected = true
                binding.followText.text = getString2(R.string.mg_friend)
                binding.followIcon.visibility = GONE
            }
            // followIcon is left alone here and keeps its previous visibility.
            2 -> {
                isSelected = true
                binding.followText.text = getString2(R.string.mg_following)
            }
        }
        // An unselected button is always enabled, and a selected one only when enableCancelFollow
        // is true; for example, state 2 with enableCancelFollow false gives isEnabled false.
        isEnabled = if (!isSelected || enableCancelFollow) true else false
    }
}
