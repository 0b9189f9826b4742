package unnamed

import android.app.Activity
import java.util.WeakHashMap

/**
 * The swipe-back state of one screen: whether an edge swipe may close it now. Pages (the post
 * detail, the comment page) switch it off while a child view takes horizontal drags, and on again.
 */
class SwipeBackHelper private constructor() {
    private var enabled = true

    fun isSwipeBackEnable(): Boolean = enabled

    fun setSwipeBackEnable(enable: Boolean): SwipeBackHelper {
        enabled = enable
        return this
    }

    /** The slide detail page's name for [setSwipeBackEnable]. */
    fun setEnableGesture(enable: Boolean): SwipeBackHelper = setSwipeBackEnable(enable)

    fun setSwipeEnabled(enable: Boolean): SwipeBackHelper = setSwipeBackEnable(enable)

    companion object {
        private val pages = WeakHashMap<Activity, SwipeBackHelper>()

        /** The state of [activity]; a finishing screen has none. */
        @JvmStatic
        fun getPage(activity: Activity): SwipeBackHelper? {
            if (activity.isFinishing) {
                return null
            }
            return pages.getOrPut(activity) { SwipeBackHelper() }
        }

        @JvmStatic
        fun get(activity: Activity): SwipeBackHelper? = getPage(activity)

        @JvmStatic
        fun getSwipeBackLayout(activity: Activity): SwipeBackHelper? = getPage(activity)
    }
}

/** The post page's name for the same helper. */
typealias SwipeBackManager = SwipeBackHelper
