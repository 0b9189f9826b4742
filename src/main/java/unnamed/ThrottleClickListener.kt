package unnamed

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes a click on only when the last one it passed on is at least
 * [interval] ms ago, so a quick double tap acts once.
 */
class ThrottleClickListener(
    private val interval: Long = 500L,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = -interval

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) return
        lastClickTime = now
        onSafeClick(v)
    }
}
