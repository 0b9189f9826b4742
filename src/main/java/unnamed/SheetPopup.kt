package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A full-screen, see-through popup holding one content view, usually a sheet that draws its own
 * backdrop and animations. The [Builder] keeps a single dialog, so show() may be called again to
 * reach the one already shown.
 */
object SheetPopup {

    class Builder(private val context: Context) {
        private var cancelable = true
        private var contentView: View? = null
        private var dialog: Dialog? = null

        fun setCancelable(cancelable: Boolean): Builder = apply {
            this.cancelable = cancelable
            dialog?.setCancelable(cancelable)
        }

        fun setContentView(view: View): Builder = apply {
            contentView = view
            dialog?.let { attach(it, view) }
        }

        /** Shows the popup, building it on the first call, and returns its dialog. */
        fun show(): Dialog {
            val current = dialog ?: Dialog(context).also { created ->
                created.requestWindowFeature(Window.FEATURE_NO_TITLE)
                contentView?.let { attach(created, it) }
                created.window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                dialog = created
            }
            current.setCancelable(cancelable)
            if (!current.isShowing) current.show()
            return current
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        private fun attach(dialog: Dialog, view: View) {
            (view.parent as? ViewGroup)?.removeView(view)
            dialog.setContentView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
