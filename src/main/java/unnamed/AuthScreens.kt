package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

/** Whether a screen is gone or going, so a late answer does not touch it. */
object ActivityUtils {
    fun isFinished(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed

    fun isDead(activity: Activity?): Boolean = isFinished(activity)
}

object ActivityChecks {
    fun isDestroyed(activity: Activity?): Boolean = ActivityUtils.isFinished(activity)
}

/** Toasts under the names the account screens use. */
object ToastHelper {
    fun show(msg: CharSequence?) = ToastUtils.show(msg)
}

object ToastUtil {
    fun show(msg: CharSequence?) = ToastUtils.show(msg)

    fun showNotice(msg: CharSequence?) = ToastUtils.show(msg)
}

/** The soft keyboard under the names the login screens use. */
object KeyboardUtil {
    fun hideKeyboard(context: Context?, view: View?) = KeyboardUtils.hideKeyboard(view ?: context)

    fun showKeyboard(view: View?, context: Context?) = KeyboardUtils.showKeyboard(view, context)
}

object Keyboards {
    fun hide(host: Any?) = KeyboardUtils.hideKeyboard(host)
}

object SoftKeyboard {
    fun hide(host: Any?) = KeyboardUtils.hideKeyboard(host)
}

object SoftInputHelper {
    fun hide(host: Any?) = KeyboardUtils.hideKeyboard(host)

    fun show(view: View?, context: Context?) = KeyboardUtils.showKeyboard(view, context)

    /** Sets the screen's soft input mode (WindowManager.LayoutParams.SOFT_INPUT_*). */
    fun setMode(mode: Int, activity: android.app.Activity) = activity.window.setSoftInputMode(mode)
}

fun showSoftKeyboard(view: View?, context: Context?) = KeyboardUtils.showKeyboard(view, context)

fun hideKeyboard(host: Any?) = KeyboardUtils.hideKeyboard(host)

/** Password checks of the set-password screen. */
object StringUtils {
    /** 8 to 20 characters, none of them blank. */
    fun isValid(password: String?): Boolean = password != null && password.length in 8..20 && password.none { it.isWhitespace() }

    fun toCode(text: String?): String = text.orEmpty()

    /** Null or no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}

/** Colours of the current skin (day or night), read through the app's resources. */
object SkinManager {
    private val skin = Skin()

    fun instance(): Skin = skin

    fun getInstance(): Skin = skin

    class Skin {
        fun getColor(id: Int): Int = androidx.core.content.ContextCompat.getColor(AppContext.get(), id)

        fun getDrawable(id: Int): android.graphics.drawable.Drawable? =
            androidx.core.content.ContextCompat.getDrawable(AppContext.get(), id)
    }
}

/** Screen-size adaptation of the forgot-password screen; its layout needs none. */
object ScreenAdapter {
    fun adapt(activity: Activity) {}
}

object ErrorLog {
    fun record(tag: String, t: Throwable) = Logger.error(tag, t)
}
