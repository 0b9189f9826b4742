package unnamed

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FriendlyAppBarLayout constructor(context: Context) :
        AppBarLayout(context) {

    /**
     * Clears the behavior's scrolling child reference by resetting its field "o" through reflection.
     */
    fun clearScrollingChildRef() {
        // Does nothing outside a CoordinatorLayout or when the behavior is not an
        // AppBarLayout.Behavior.
        val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                as? AppBarLayout.Behavior ?: return
        try {
            // getDeclaredField sees only fields declared on BaseBehavior itself. A missing or
            // inaccessible field is only logged, not thrown.
            val field = AppBarLayout.BaseBehavior::class.java.getDeclaredField("o")
            field.isAccessible = true
            field.set(behavior, null)
        } catch (e: NoSuchFieldException) {
            Logger3.d(TAG, "error while notifyScrollingViewChanged", e)
        } catch (e: IllegalAccessException) {
            Logger3.d(TAG, "error while notifyScrollingViewChanged", e)
        }
    }

    companion object {
        private const val TAG = "FriendlyAppBarLayout"
    }
}
