/*
 * Inflates the home push-guide layout into this ConstraintLayout and sends taps on its icon and
 * text to one handler. Tapping the close view records the dismissal in PushGuideState and hides
 * this view. Tapping the guide text records the click and opens PushGuideNavigator.
 */
package com.garnenix.us.maga.ui.push.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import unnamed.ConstraintItemBinding
import unnamed.PushGuideDismissListener
import unnamed.PushGuideNavigator
import unnamed.PushGuideState

class HomePushGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    var binding: ConstraintItemBinding? =
        ConstraintItemBinding.bind(inflate(context, R.layout.layout_home_push_guide, this))

    init {
        bindClickListeners()
    }

    fun setOnDismissListener(listener: PushGuideDismissListener?) {

    }

    fun bindClickListeners() {
        // One listener serves both views, and handleClick tells them apart by view id, so a view
        // whose id matches neither case does nothing.
        val listener = OnClickListener(::handleClick)
        binding?.iconView?.setOnClickListener(listener)
        binding?.textView?.setOnClickListener(listener)
    }

    private fun handleClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                PushGuideState.dismiss()
                // GONE also removes the view from layout, so it no longer takes up space.
                visibility = View.GONE
            }

            R.id.tv_guide -> {
                context.let {
                    PushGuideState.onGuideClicked(it)
                    PushGuideNavigator.open(it)
                }
            }
        }
    }
}
