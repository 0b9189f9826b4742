/*
 * Keeps one blocking progress dialog per activity. The companion finds the activity behind any
 * host, reuses the dialog stored for it in a weak map or creates and stores a new one, then sets
 * cancelable and message before showing it. dismiss removes the map entry first, so the next show
 * builds a fresh dialog; every other show or hide name in the companion forwards to show or
 * dismiss.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A spinner that blocks its activity. The companion keeps at most one per activity: show() on a host
 * (activity, fragment, view or context) shows it, dismiss()/hide() takes it away again.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    /**
     * Stays hidden until setMessage gets non-empty text, so a null or empty message shows only the
     * spinner.
     */
    private val messageView = TextView(context).apply {
        setTextColor(Color.WHITE)
        visibility = View.GONE
    }

    init {
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // 16 dp converted to pixels and truncated; at density 2.75 this gives 44 px on each
            // side.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            // ARGB black with alpha 0xCC (204 of 255), so the page shows faintly through the box.
            setBackgroundColor(0xCC000000.toInt())
            addView(ProgressBar(context))
            addView(messageView)
        }
        setContentView(box)
        // A transparent window background leaves only the dark box visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }

    /** With [intercept] the dialog keeps every touch, outside ones too, from the page below. */
    fun setInterceptTouchEvent(intercept: Boolean) {
        setCanceledOnTouchOutside(false)
        window?.let {
            // Clearing FLAG_NOT_TOUCH_MODAL makes the dialog window take touches outside its
            // bounds; adding it lets those touches reach windows behind.
            if (intercept) it.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            else it.addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        }
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Both keys and values are weak, so this map holds neither a finished activity nor its
         * dialog.
         */
        private val dialogs = WeakHashMap<Activity, WeakReference<LoadingDialog>>()

        /**
         * Unwraps ContextWrappers through baseContext until an Activity appears. An application
         * context ends at a non-wrapper base and gives null, as does a fragment not attached to an
         * activity.
         */
        private fun activityOf(host: Any?): Activity? = when (host) {
            is Activity -> host
            is Fragment -> host.activity
            is View -> activityOf(host.context)
            is ContextWrapper -> if (host is Activity) host else activityOf(host.baseContext)
            else -> null
        }

        @JvmStatic
        @JvmOverloads
        fun show(mActivity: Any?, message: CharSequence? = null): LoadingDialog? {
            return showMessage(mActivity, message, false)
        }

        @JvmStatic
        fun showMessage(host: Any?, message: CharSequence?, cancelable: Boolean): LoadingDialog? {
            // A null return means no activity was found or it is finishing or destroyed; the
            // caller then gets no dialog.
            val activity = activityOf(host) ?: return null
            if (activity.isFinishing || activity.isDestroyed) return null
            val dialog = dialogs[activity]?.get()
                ?: LoadingDialog(activity).also { dialogs[activity] = WeakReference(it) }
            // Cancelable and message are set on every call, so a reused dialog takes the latest
            // values even while already showing.
            dialog.setCancelable(cancelable)
            dialog.setMessage(message)
            if (!dialog.isShowing) dialog.show()
            return dialog
        }

        @JvmStatic
        fun dismiss(mActivity: Any?) {
            val activity = activityOf(mActivity) ?: return
            // The entry is removed even when the dialog is not showing; a weak reference that is
            // already cleared ends the call here.
            val dialog = dialogs.remove(activity)?.get() ?: return
            if (dialog.isShowing && !activity.isDestroyed) dialog.dismiss()
        }

        @JvmStatic fun hide(mActivity: Any?) = dismiss(mActivity)
        @JvmStatic fun attach(host: Any?) = show(host)
        @JvmStatic fun showLoading(host: Any?) = show(host)
        @JvmStatic fun hideLoading(host: Any?) = dismiss(host)
        @JvmStatic fun showLoadingDialog(host: Any?) = show(host)
        @JvmStatic fun hideLoadingDialog(host: Any?) = dismiss(host)
    }
}
typealias LoadingHelper = LoadingDialog
