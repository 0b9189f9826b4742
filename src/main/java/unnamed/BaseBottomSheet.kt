package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A sheet pinned to the bottom of its activity's screen, shown over the content with a dimmed
 * mask. Subclasses inflate their layout against [container] and pass it to setContentView; [show]
 * (also [open] and [onClose], the form the share sheet's callers use) brings it up, [dismiss] takes
 * it away. Its context stays the activity it was made with.
 */
open class BaseBottomSheet(context: Context) : FrameLayout(context) {

    val container: FrameLayout = FrameLayout(context)

    private var interceptTouch = false

    var isShowing: Boolean = false
        private set

    init {
        setBackgroundColor(0x66000000)
        // A touch on the mask outside the content closes the sheet unless it intercepts touches.
        setOnClickListener { if (!interceptTouch) dismiss() }
        container.isClickable = true
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    open fun setContentView(view: View) {
        container.removeAllViews()
        container.addView(view)
    }

    /**
     * With true the sheet keeps touches outside its content to itself, so they do not close it;
     * with false a touch outside closes it.
     */
    fun setInterceptTouchEvent(intercept: Boolean) {
        interceptTouch = intercept
    }

    open fun show() {
        if (isShowing) return
        val root = activityOf(context)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        root.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isShowing = true
    }

    fun open() = show()

    open fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
        isShowing = false
    }

    /** Whether a sideways drag may move the sheet; this sheet moves only by closing. */
    var xDragEnabled: Boolean = false
        private set

    fun setEnableXDrag(enable: Boolean) {
        xDragEnabled = enable
    }

    open fun onClose() = show()

    private fun activityOf(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }
}
