/*
 * Builds a PopupDialog from collected settings. The Builder stores a content view, a cancel flag
 * and a dismiss listener. create applies them to a new dialog and remembers it, build also shows
 * it, and dismiss closes the last dialog made. The dialog class adds nothing to Dialog; all setup
 * happens in the Builder.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A centred dialog around one custom view, on a transparent window.
 */
class PopupDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var contentView: View? = null
        /**
         * Defaults to true, which lets the dialog be cancelled both by back key and by touching
         * outside it.
         */
        private var cancelable = true
        private var onDismiss: DialogInterface.OnDismissListener? = null
        private var dialog: PopupDialog? = null

        fun setContentView(view: View): Builder = apply { contentView = view }
        fun setCustomView(view: View): Builder = setContentView(view)
        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener): Builder = apply { onDismiss = listener }

        /** Makes the dialog without showing it. */
        fun create(): PopupDialog {
            val d = PopupDialog(context)
            // Must run before setContentView below, because Android rejects feature requests once
            // content is set.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A view that still has a parent, for example from an earlier create, is detached
            // first, since setContentView throws if the view already has one.
            contentView?.let { v ->
                (v.parent as? ViewGroup)?.removeView(v)
                d.setContentView(v)
            }
            d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            d.setCancelable(cancelable)
            d.setCanceledOnTouchOutside(cancelable)
            d.setOnDismissListener(onDismiss)
            // Only the latest dialog is kept, so dismiss called before any create does nothing.
            dialog = d
            return d
        }

        /** Makes the dialog and shows it. */
        fun build(): PopupDialog = create().also { it.show() }

        fun dismiss() {
            dialog?.dismiss()
        }
    }
}
