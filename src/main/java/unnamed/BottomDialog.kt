/*
 * Shows a view in a full-screen, title-less dialog with a transparent window background. The
 * Builder keeps one dialog and reuses it for each show.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/** A full-screen dialog that shows one content view (which draws its own mask and panel). */
class BottomDialog(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var dialog: BottomDialog? = null
        private var cancelable = true

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /** The dialog, created on first use and reused. */
        fun create(): Dialog {
            return dialog ?: BottomDialog(context).also {
                // Window features must be requested before any content is set, so this runs once,
                // at creation.
                it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog = it
            }
        }

        fun show(content: View) {
            val d = create()
            d.setCancelable(cancelable)
            (content.parent as? ViewGroup)?.removeView(content)
            d.setContentView(content)
            // Set after setContentView so the window spans the whole screen.
            d.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            d.show()
        }

        fun dismiss() {
            dialog?.dismiss()
        }
    }
}
