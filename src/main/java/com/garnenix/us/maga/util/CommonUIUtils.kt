/*
 * Holds screen metrics and small view helpers as a process-wide singleton. initialize must run
 * before the sizes and dp conversions give real values. Until its background coroutine finishes,
 * density and both sides stay 0, so dpToPx returns 0. The navigation bar helpers read system
 * resources and the activity's decor view.
 */
package com.garnenix.us.maga.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object CommonUIUtils {
    val instance get() = this
    var density = 0f
        private set
    private var scaledDensity = 0f
    var shortSide = 0
        private set
    var longSide = 0
        private set
    const val space = ' '
    @JvmName("shortSideOf")
    fun getShortSide(): Int = shortSide

    fun dpToPx(dp: Float): Int {
        // Example: 16 dp at density 2.75 gives 44.0, rounded to 44 px.
        return (dp * density).roundToInt()
    }

    fun dp2px(dp: Float): Int = dpToPx(dp)

    /** The portrait screen size: the short side across, the long side down. */
    fun getScreenWidth(): Int = shortSide

    fun getScreenHeight(): Int = longSide

    fun getNavigationBarHeight(context: Context): Int {
        if (context is Activity) {
            if (!hasNavigationBar(context)) {
                return 0
            }
        }
        // getIdentifier returns 0 when the system has no such bool resource, so only its presence
        // is tested here; non-Activity contexts reach this check directly.
        return if (context.resources.getIdentifier(
                "config_showNavigationBar",
                "bool",
                "android"
            ) != 0
        ) {
            val res = context.resources
            val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
            res.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun initialize(context: Context) {
        // Fills the fields asynchronously on a global coroutine, so reads made right after this
        // call can still see 0.
        GlobalScope.launch(Dispatchers.IO) {
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            density = dm.density
            scaledDensity = dm.scaledDensity
            // Real metrics include the system bar areas, unlike getMetrics above, which is read
            // only for density.
            wm.defaultDisplay.getRealMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels
            // The result does not depend on orientation: 1080x2340 and 2340x1080 both give
            // shortSide 1080 and longSide 2340.
            if (width >= height) {
                shortSide = height
                longSide = width
            } else {
                shortSide = width
                longSide = height
            }
        }
    }

    fun pxToDp(px: Float): Int {
        return (px / density).roundToInt()
    }

    /**
     * Only the space character counts as blank, so a tab returns false; an empty string returns
     * true.
     */
    fun isBlank(text: String): Boolean {
        for (c in text.toCharArray()) {
            if (c != ' ') {
                return false
            }
        }
        return true
    }

    fun hasNavigationBar(activity: Activity): Boolean {
        val navigationBarId = "navigationBarBackground"
        val rootView = activity.window.decorView as ViewGroup
        // Looks only at direct children of the decor view whose id has a resource entry named
        // navigationBarBackground.
        for (n in 0 until rootView.childCount) {
            val id = rootView.getChildAt(n).id
            if (id != View.NO_ID) {
                val rid = activity.resources.getResourceEntryName(id)
                if (navigationBarId == rid) {
                    return true
                }
            }
        }
        return false
    }
}
