/*
 * Gathers top-level helpers for resources, units, keyboard, images, links, toasts and coroutines,
 * most reaching the app through ContextProvider, AppContext or ToastUtils rather than a passed
 * Context. Many helpers come in pairs: an extension form and a plain-call form that only forwards
 * to it, with @JvmName giving Java callers distinct names. The shared scope runs on IO under a
 * SupervisorJob, and countDownCoroutines or any caller can launch into it.
 */
package com.garnenix.us.maga

import android.annotation.SuppressLint
import android.app.Activity
import unnamed.ContextProvider
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Member
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.json.JSONArray
import unnamed.AppContext
import unnamed.MarginImageSpan
import unnamed.NightModeManager
import unnamed.ToastUtils
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

/**
 * Shared scope; a failing child does not cancel the others.
 */
val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

/**
 * Gives Java callers the same scope object under the name scopeOf.
 */
@JvmName("scopeOf")
fun getScope(): CoroutineScope = scope

/**
 * Looks this resource id up through the provider's context, so an id that is not a string resource
 * throws instead of returning a value.
 */
val Int.string: String
    get() {
        val context = ContextProvider.get()
        return context.getString(this)
    }

/**
 * Replaces the alpha byte and keeps the RGB bits: alpha 0.5 gives 127 shl 24 = 0x7F000000, so
 * opaque red 0xFFFF0000 becomes 0x7FFF0000; adding acts like OR because the masked RGB has no
 * alpha bits. Fully transparent input stays transparent whatever alpha is asked for.
 */
fun Int.withAlpha(alpha: Float): Int {
    if (this == Color.TRANSPARENT) return Color.TRANSPARENT
    val a = (alpha * 255).toInt() shl 24
    val rgb = 0x00ffffff and this
    return a + rgb
}

/**
 * Counts down from total milliseconds in whole seconds and returns the Job; cancelling it stops
 * early, and onFinish still runs then because onCompletion also fires on cancellation.
 */
fun countDownCoroutines(
    total: Long,
    scope: CoroutineScope,
    onTick: (String) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() ->Unit)? = null
): Job {
    // flowOn moves only the emitting loop to IO; onStart, onEach and onCompletion run in the
    // collecting context of the given scope.
    return flow {
        // Each step emits and then waits a second: total 3000 emits "3","2","1","0" over about
        // four seconds, 2500 emits "2","1","0", and a negative total emits nothing but still calls
        // onStart and onFinish.
        for (i in total downTo 0 step 1000) {
            emit("${i / 1000}")
            delay(1000)
        }
    }.flowOn(Dispatchers.IO)
        .onStart { onStart?.invoke() }
        .onCompletion { onFinish?.invoke() }
        .onEach { onTick(it)}
        .launchIn(scope)
}



/**
 * Deletes only the direct children; File.delete fails on a subdirectory that still holds files, so
 * such folders stay, and a missing or non-directory path is left alone.
 */
fun File.clearDirectory() {
    try {
        if (!exists() || !isDirectory) return
        val files = listFiles()
        if (files != null && files.isNotEmpty()) {
            files.forEach {
                it.delete()
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/** The form the map home banners use: opens this link from [activity]. */
fun String.navigate(activity: Activity) = openScheme(activity)

/**
 * Hands this string to CocoSchemeUtil.dispatchScheme; requestCode -1 and from "" are what the
 * shorter forms pass.
 */
fun String.openScheme(activity: Activity, requestCode: Int = -1, from: String? = "") {
    CocoSchemeUtil.dispatchScheme(activity, this, requestCode, from)
}

fun openScheme(scheme: String, activity: Activity) = scheme.openScheme(activity)

/**
 * Rounds to nearest by adding 0.5 before truncating: 10 at density 2.75 gives 27.5 + 0.5 = 28
 * pixels.
 */
val Float.dp get() = (this * ContextProvider.get().resources.displayMetrics.density + 0.5f).toInt()

val Int.dp get() = (this * ContextProvider.get().resources.displayMetrics.density + 0.5f).toInt()

/** The publish screen's call form of [Float.dp]. */
fun dp(value: Float): Int = value.dp

/** The home page's call form of [Int.dp]. */
fun Int.dp(): Int = this.dp

val Any.simpleClassName: String get() = javaClass.simpleName

/**
 * 隐藏键盘
 */
fun Activity.hideKeyboard() {
    // With nothing focused, a new View that is attached to no window is passed in place of the
    // focused one.
    currentFocus?.let {
        hideSoftInput(it)
    } ?: run {
        hideSoftInput(View(this))
    }
}

/**
 * 隐藏键盘
 */
@SuppressLint("ServiceCast")
fun Context.hideSoftInput(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

/**
 * 隐藏键盘
 */
fun Fragment.hideFragmentKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let {
        activity?.hideSoftInput(it)
    }
}

/**
 * glide 资源
 */
fun ImageView.loadImageRes(resId: Int) {
    // Glide is bound to the view's context, so the load follows that context's lifecycle.
    Glide.with(context).load(resId).into(this)
}

/**
 * glide url
 */
fun ImageView.loadImageUrl(url: String) {
    Glide.with(context).load(url).into(this)
}

@JvmName("openLinkOf")
fun openLink(url: String) = url.openLink()

/**
 * Opens only strings whose parsed Uri has a scheme, so text without one is ignored silently.
 */
fun String.openLink() {
    // 打开externalUrl
    Uri.parse(this)?.let { uri ->
        if (uri.scheme != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // NEW_TASK is needed because the intent is started from the application context,
                // not from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppContext.get().startActivity(intent)
            } catch (e: Throwable) {
                // A failure, such as no app able to handle the link, is shown as a toast, with
                // empty text when the exception has no message.
                showToast(e.message ?: "")
            }
        }
    }
}



/**
 * Truncates instead of rounding, so it is not an exact inverse of dp: 28 px at density 2.75 gives
 * 10.18, then 10.
 */
fun Int.pxToDp(): Int {
    return (this / ContextProvider.get().resources.displayMetrics.density).toInt()
}

/**
 * Only members with isOfficial == 1 get a trailing placeholder character that the image span draws
 * as the official icon; a null name yields just that icon or an empty text.
 */
fun buildMemberName(member: Member, context: Context, leftPadding: Int = 0): CharSequence {
    val ssb = SpannableStringBuilder(member.name ?: "")
    if (member.isOfficial == 1) {
        val block = "#"
        ssb.append(block)
        val drawable = MarginImageSpan(context, R.drawable.ic_official_icon)
        // The icon's left margin is leftPadding, or 4dp from the system display metrics when
        // leftPadding is 0.
        drawable.setMargins(if (leftPadding != 0) leftPadding else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().getDisplayMetrics()).toInt(), 0,0,0 )
        // The span covers only the last character, the placeholder appended above.
        ssb.setSpan(drawable, ssb.length - 1, ssb.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return ssb
}



/**
 * The receiver is unused, so any object can call it.
 */
fun Any.showToast(msg: String) {
    ToastUtils.showText(msg)
}

@JvmName("showToastOf")
fun showToast(source: Any?, msg: String) = ToastUtils.showText(msg)

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity) = activity.hideKeyboard()


@JvmName("showErrorOf")
fun showError(source: Any, throwable: Throwable) = source.showError(throwable)

/** Shows a request's error to the user, as [showError] does. */
fun errorToast(throwable: Throwable) = ToastUtils.showThrowable(throwable)

/** Shows the server's message of a client error, as [showError] does. */
fun showClientError(throwable: Throwable) = errorToast(throwable)

/**
 * An EmptyResultException shows only its message text; any other throwable goes to
 * ToastUtils.showThrowable.
 */
fun Any.showError(throwable: Throwable) {
    when (throwable) {
        is EmptyResultException -> ToastUtils.showText(throwable.message)
        else -> ToastUtils.showThrowable(throwable)
    }
}


fun String.showMessage() {
    showToast(this)
}

@JvmName("showMessageText")
fun showMessage(message: String?) {
    // A null message shows nothing.
    message?.showMessage()
}


/**
 * Sets a filter only in night mode; in day mode any filter already on the view is left as it is.
 */
fun ImageView.applyColorFilter() {
    if (NightModeManager.isNightMode()) {
        setColorFilter(context.resources.getColor(R.color.greyLevelTwoColor))
    }

}

/**
 * Resolves through the provider's context with no theme; getColorRes does the same with the
 * caller's context.
 */
val @receiver:ColorRes Int.colorRes : Int get() = ContextProvider.get().resources.getColor(this)

fun @receiver:ColorRes Int.getColorRes(context: Context): Int = context.resources.getColor(this)

val @receiver:DrawableRes Int.drawableRes : Drawable get() =  ContextProvider.get().resources.getDrawable(this)

fun @receiver:DrawableRes Int.getDrawableRes(context: Context): Drawable = context.resources.getDrawable(this)


/**
 * Puts each element as it is, keeping list order; an empty list returns the empty array early.
 */
fun <T> List<T>.toJsonArray() : JSONArray{
    val jsonArray = JSONArray()
    if (isEmpty()){
        return jsonArray
    }
    this.forEach {
        jsonArray.put(it)
    }
    return jsonArray
}

/** 隐藏键盘, for callers that pass the context first. */
@JvmName("hideSoftInputOf")
fun hideSoftInput(context: Context, view: View) = context.hideSoftInput(view)

/** The publish screen hides the keyboard of a whole activity. */
fun hideSoftInput(activity: Activity) = activity.hideKeyboard()

/** Hides the keyboard of [activity] before it closes or shows a popup. */
fun closeActivity(activity: Activity) = activity.hideKeyboard()

/**
 * Same result as resolveColor; both read the color from the given context.
 */
fun getResColor(@ColorRes id: Int, context: Context): Int = getColorRes(id, context)

/** Shows [throwable] to the user, as [showError] does. */
fun reportError(source: Any, throwable: Throwable) = showError(source, throwable)

fun resolveColor(@ColorRes id: Int, context: Context): Int = getColorRes(id, context)

@JvmName("hideFragmentKeyboardOf")
fun hideFragmentKeyboard(fragment: Fragment) = fragment.hideFragmentKeyboard()
