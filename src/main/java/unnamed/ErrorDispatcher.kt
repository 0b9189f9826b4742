/*
 * Turns a throwable into an error code and, unless a per-code handler consumes it, a toast. Only
 * ClientErrorException is inspected. Any other throwable gives -1 and, when asked for, a toast.
 * The one-argument entry points use the app context from AppContextHolder and always ask for a
 * toast. The private helpers and openLink run only from the code branches below.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

object ErrorDispatcher {
    @JvmField
    val errorCodes = intArrayOf(-2046, -2047, -2048, -2049)

    fun handleError(throwable: Throwable?) = dispatchWithToast(throwable)

    fun dispatch(throwable: Throwable?) = dispatchWithToast(throwable)

    fun dispatchWithToast(throwable: Throwable?): Int {
        return dispatch(AppContextHolder.get(), throwable, true)
    }

    fun dispatch(
        context: Context?,
        throwable: Throwable?,
        toast: Boolean
    ): Int {
        Logger2.log("ErrorDispatch", "dispatch error = $throwable")
        // A null throwable returns -1 right after logging, with no toast.
        if (throwable == null) return -1
        var consumed = false
        var errorCode = -1
        if (throwable is ClientErrorException) {
            val exception = throwable
            errorCode = exception.errCode()
            val errMsg = exception.errMessage()
            val errData = exception.errData()
            consumed = when (errorCode) {
                -2044 -> {
                    // -2044 counts as consumed only when the error data has a non-empty "url".
                    // Nothing is opened for it.
                    val errUrl = errData?.optString("url", "")
                    !TextUtils.isEmpty(errUrl)
                }

                -1023 -> {
                    // context must be non-null here. The code is consumed even when there is no
                    // live activity, where it only logs.
                    warnIfNoActivity(context!!)
                    true
                }

                -201 -> {
                    // context must be non-null. The code is consumed whether or not the login
                    // screen could open.
                    gotoLogin(context!!)
                    true
                }

                -75 -> {
                    // -75 is consumed only when the activity is live, data exists and handleNotice
                    // returns true.
                    val activity: Activity? = ViewUtils.findActivity(context)
                    activity != null &&
                        !activity.isFinishing &&
                        errData != null &&
                        handleNotice(activity, errData)
                }

                -32 -> {
                    // -32 needs error data, a live activity and a non-empty message. Any missing
                    // piece falls back to false.
                    errData?.let { data ->

                        val activity = ViewUtils.findActivity(context) ?: return@let false
                        if (activity.isFinishing) return@let false
                        if (TextUtils.isEmpty(errMsg)) return@let false

                        openLink(activity, errMsg, data, null)
                        true
                    } ?: false
                }

                else -> false
            }
        }

        // A consumed error skips the toast but still returns its code.
        if (consumed) return errorCode
        if (toast) {
            ToastUtils.showThrowable(throwable)
        }
        return errorCode
    }

    private fun warnIfNoActivity(context: Context) {
        val activity = ViewUtils.findActivity(context)
        if (activity == null || activity.isFinishing) {
            Logger2.log("ErrorDispatch", "activity is null or finishing")
        }
    }

    // Reads the notice settings but shows nothing; always reports the error as not handled.
    fun handleNotice(activity: Activity, data: JSONObject): Boolean {
        val url = data.optString("url")
        TextUtils.isEmpty(url)
        return false
    }

    /**
     * The string resource toast is shown before the login activity starts. Without a live
     * activity, it only logs.
     */
    private fun gotoLogin(context: Context) {
        val activity: Activity? = ViewUtils.findActivity(context)
        if (activity != null && !activity.isFinishing) {
            ToastUtils.showMessage(context.getString(2131755657))
            LoginMultiPlatformActivity.start(activity)
        } else {
            Logger2.log("ErrorDispatch", "activity is null or finishing")
        }
    }

    /**
     * Opens the "link" value from json. msg and dialog are not read.
     */
    fun openLink(activity: Activity, msg: String?, json: JSONObject, dialog: MagaDialogListener?) {
        val url = json.optString("link")
        LinkUtils.openUrl(url)
    }
}
