/*
 * Collects static Android UI helpers for sizes, activity state, image loading and cursor
 * placement; most delegate to top-level functions and keep no state. Size helpers take an optional
 * context and fall back to ContextProvider's when it is null.
 */
package unnamed

import android.app.Activity
import unnamed.ContextProvider
import android.content.Context
import android.widget.EditText
import android.widget.ImageView

import com.garnenix.us.maga.loadImageRes
import com.garnenix.us.maga.loadImageUrl

object UIUtils {
    @JvmStatic
    fun dpToPx(value: Float): Int {
        return com.garnenix.us.maga.dpToPx(value)
    }

    @JvmStatic
    fun pxToDp(value: Int): Int {
        return com.garnenix.us.maga.pxToDp(value)
    }

    @JvmStatic
    fun getScreenHeight(context: Context? = null): Int {
        return (context ?: ContextProvider.get()).resources.displayMetrics.heightPixels
    }

    @JvmStatic
    fun getScreenWidth(context: Context? = null): Int {
        return (context ?: ContextProvider.get()).resources.displayMetrics.widthPixels
    }


    /** The height the app's content gets: the screen height less the status bar. */
    @JvmStatic
    fun getContentHeight(context: Context? = null): Int {
        val res = (context ?: ContextProvider.get()).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then
        // nothing is subtracted; e.g. 2400 px less a 96 px bar gives 2304.
        return getScreenHeight(context) - if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** The screen width in pixels. */
    @JvmStatic
    fun getScreenWidthPx(): Int = getScreenWidth()

    @JvmStatic
    fun getScreenWidthDp(context: Context? = null): Int {
        // The pixel width goes through pixelsToDp, so the result is in dp.
        return com.garnenix.us.maga.pixelsToDp(getScreenWidth(context))
    }


    /** The width the app's windows get: the screen width. */
    @JvmStatic
    fun getDecorViewWidth(): Int = getScreenWidth()

    /**
     * 获取decorView的高度
     */
    fun getDecorViewHeight(context: Context?): Int {
        // A context with no activity behind it gives 0, as does a decor view not yet laid out.
        val activity = context.findActivity() ?: return 0
        return activity.window.decorView.height
    }


    /**
     *  Activity 是否已销毁或正在结束
     */
    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean {
        if (activity == null) return true
        // Finishing counts too, so an activity that has called finish() but is not yet destroyed
        // reports true.
        return activity.isDestroyed || activity.isFinishing
    }

    /**
     * 上下文是否已销毁：
     * 1. Null 被视为已销毁
     * 2. Activity 走原有判定（isDestroyed 或 isFinishing）
     * 3. 非 Activity 类型（如 Application 或普通 Context）视为未销毁
     */
    @JvmStatic
    fun isContextDestroyed(context: Context?): Boolean {
        if (context == null) return true
        return if (context is Activity) {
            isActivityDestroyed(context)
        } else {
            false
        }
    }


    @JvmStatic
    fun setImageRes(imageView: ImageView, resId: Int) {
        imageView.loadImageRes(resId)
    }


    @JvmStatic
    fun loadImage(imageView: ImageView, url: String) {
        imageView.loadImageUrl(url)
    }


    @JvmStatic
    fun setCursorPosition(editText: EditText, pos: Int) {
        // setSelection throws when pos lies outside the text, e.g. 5 in a three-character field;
        // the error is logged with its stack trace instead of propagating.
        try {
            editText.setSelection(pos)
        } catch (t: Throwable) {
            Logger.error(
                "UIUtils",
                "e = " + t.stackTraceString()
            )
        }
    }

    @JvmStatic
    fun moveCursorToEnd(editText: EditText) {
        // The text length is the last valid cursor position, one past the final character.
        setCursorPosition(editText, editText.text.length)
    }

}

/** The activity a context belongs to (unwrapping context wrappers), or null. */
private fun Context?.findActivity(): android.app.Activity? = ViewUtils.findActivity(this)
