package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

/**
 * A dialog pinned to the bottom of the screen. Subclasses inflate their layout against [container]
 * and pass it to setContentView; [onClose] runs whenever the sheet is dismissed.
 */
open class BaseBottomSheet(context: Context) : Dialog(context) {

    val container: FrameLayout = FrameLayout(context)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.setContentView(
            container,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setCanceledOnTouchOutside(true)
        setOnDismissListener { onClose() }
    }

    override fun setContentView(view: View) {
        container.removeAllViews()
        container.addView(view)
    }

    /**
     * With true the sheet keeps touches outside its content to itself, so they do not close it;
     * with false a touch outside closes it.
     */
    fun setInterceptTouchEvent(intercept: Boolean) {
        setCanceledOnTouchOutside(!intercept)
    }

    fun open() = show()

    /** Whether a sideways drag may move the sheet; this sheet moves only by closing. */
    var xDragEnabled: Boolean = false
        private set

    fun setEnableXDrag(enable: Boolean) {
        xDragEnabled = enable
    }

    open fun onClose() {}
}
