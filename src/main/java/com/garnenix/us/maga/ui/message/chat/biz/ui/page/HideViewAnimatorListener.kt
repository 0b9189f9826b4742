/*
 * When an animation ends, hides the chat activity's top divider with GONE, so it also stops taking
 * layout space.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideViewAnimatorListener(val activity: ChatMessageActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.topDivider.visibility = View.GONE
    }
}
