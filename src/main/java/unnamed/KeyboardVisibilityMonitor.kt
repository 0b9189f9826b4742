/*
 * Detects the soft keyboard for one activity by comparing the window's visible frame bottom with
 * the largest bottom seen so far. getOrCreate keeps one instance per activity as a decor view tag
 * and attaches a global layout listener to the content view, or to the decor view if there is
 * none. Each layout pass posts a check that updates the keyboard height and notifies listeners
 * only when visibility flips. maxBottom resets whenever the decor view height changes, so a new
 * screen size starts a fresh baseline.
 */
package unnamed

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityMonitor private constructor(private val activity: Activity) {
    private var anchorView: View? = null
    private var rootView: View? = null
    private var keyboardVisible = false
    private var keyboardHeight = 0

    private var viewTopOnScreen = 0

    private val listeners: MutableSet<VisibilityListener> = HashSet(2)

    /**
     * -1 means nothing has been measured yet, and the first real bottom replaces it in max.
     */
    private var maxBottom = -1
    private var lastBottom = -1
    private var screenHeight = -1

    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            private val location = IntArray(2)
            override fun onGlobalLayout() {
                // The check is posted to the root view's queue, so it runs on the UI thread after
                // this layout callback returns.
                rootView?.post(Runnable {
                    val root = rootView ?: return@Runnable

                    val currentScreenHeight: Int = computeScreenHeight()
                    if (screenHeight != currentScreenHeight) {
                        maxBottom = -1
                    }
                    screenHeight = currentScreenHeight

                    root.getLocationOnScreen(location)
                    viewTopOnScreen = location[1]

                    val visibleRect = Rect()
                    root.getWindowVisibleDisplayFrame(visibleRect)
                    val bottom: Int = visibleRect.bottom
                    maxBottom = IntMathUtils.max(maxBottom, bottom)
                    // Skipped when the bottom is unchanged or not positive. For example, maxBottom
                    // 2000 and bottom 1200 give keyboardHeight 800; at density 3 the 60dp
                    // threshold is 180 px, so the keyboard counts as visible.
                    if (lastBottom != bottom && bottom > 0) {
                        keyboardHeight = IntMathUtils.max(maxBottom - bottom, 0)

                        lastBottom = bottom
                        val isKeyboardVisibleThreshold = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
                        ).toInt()
                        val keyboardVisible = keyboardHeight > isKeyboardVisibleThreshold
                        // keyboardHeight and lastBottom are already updated, but listeners hear
                        // nothing unless visibility changed.
                        if (keyboardVisible == this@KeyboardVisibilityMonitor.keyboardVisible) {
                            return@Runnable
                        }
                        this@KeyboardVisibilityMonitor.keyboardVisible = keyboardVisible
                        notifyListeners()
                    }
                })
            }
        }

    val isKeyboardVisible: Boolean
        get() = keyboardVisible

    private fun computeScreenHeight(): Int {
        val anchor = anchorView
        return if (anchor == null) {
            -1
        } else UIUtils.getDecorViewHeight(anchor.context)
    }

    private fun notifyListeners() {
        // Iterates over a copy, so a listener may change the set during its callback without a
        // ConcurrentModificationException.
        for (listener in com.google.common.collect.Lists.newArrayList(listeners)) {
            listener.onKeyboardChanged(keyboardVisible, keyboardHeight, viewTopOnScreen)
        }
    }

    interface VisibilityListener {
        fun onKeyboardChanged(visible: Boolean, keyboardHeight: Int, viewTopOnScreen: Int)
    }

    companion object {
        fun getOrCreate(activity: Activity?): KeyboardVisibilityMonitor {
            // A null activity finds no cached tag and then fails at activity!! with a
            // NullPointerException.
            var monitor = activity?.let { ViewUtils.getDecorView(it) }
                ?.getTag(R.id.keyboard_visibility_monitor_instance)
            if (monitor !is KeyboardVisibilityMonitor) {
                monitor = KeyboardVisibilityMonitor(activity!!)
                val decor = ViewUtils.getDecorView(activity)
                decor?.setTag(R.id.keyboard_visibility_monitor_instance, monitor)
                monitor.anchorView = decor
                monitor.rootView = activity.findViewById<View>(android.R.id.content) ?: decor
                monitor.rootView?.viewTreeObserver
                    ?.addOnGlobalLayoutListener(monitor.globalLayoutListener)
            }
            return monitor
        }
    }
}
