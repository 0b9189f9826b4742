/*
 * Removes the view with id black from the activity's content view by shrinking it. It first clears
 * the fullscreen window flag. The animator runs its value 1 to 0.5 to 0 over 300 ms, and each
 * frame sets both scales to that value. Once the value reaches 0.2 or less, the animator is
 * cancelled and the view removed, so it never shrinks to 0.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig

object ViewFadeOut {
    
    private fun onScaleUpdate(
        animatingView: View,
        animator: ValueAnimator,
        owner: ViewGroup?,
        frame: ValueAnimator
    ) {
        val value = frame.animatedValue as Float
        animatingView.scaleX = value
        animatingView.scaleY = value
        
        // Cancelling first stops further frames. With a null owner, the view stays attached at
        // that scale.
        if (value <= 0.2f) {
            animator.cancel()
            owner?.removeView(animatingView)
        }
    }

    private fun animateOut(container: ViewGroup, overlay: View) {
        val animator = ValueAnimator.ofFloat(1f, 0.5f, 0f)
        animator.duration = 300L
        
        animator.addUpdateListener { frame ->
            onScaleUpdate(animatingView = overlay, animator = animator, owner = container, frame)
        }
        
        animator.start()
    }

    /**
     * With no activity behind the context, nothing happens. With no black view, the flag is still
     * cleared but nothing animates.
     */
    fun clearOverlay(context: Context) {
        val activityCtx = UiConfig.findActivity(context)
        
        activityCtx?.let { host ->
            host.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            
            val content = host.findViewById<ViewGroup>(android.R.id.content)
            val overlay = content.findViewById<View>(R.id.black)
            
            overlay?.let {
                animateOut(container = content, overlay = it)
            }
        }
    }
}
