/*
 * Plays a like button's bounce through one shared instance, made on first use.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View

/** The bounce a like button plays when a like lands. */
class LikeEffectHelper private constructor() {

    fun play(activity: Activity, anchor: View) {
        // A finishing activity gets no animation.
        if (activity.isFinishing) return
        AnimatorSet().apply {
            // Both axes scale together from 1 to 1.3 and back within 300 ms, so the anchor ends at
            // scale 1.
            playTogether(
                ObjectAnimator.ofFloat(anchor, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(anchor, View.SCALE_Y, 1f, 1.3f, 1f)
            )
            duration = 300
            start()
        }
    }

    companion object {
        private val sharedInstance by lazy { LikeEffectHelper() }

        fun getInstance(): LikeEffectHelper = sharedInstance
    }
}
