/*
 * Wraps an AppCompat AlertDialog. Builder collects the title, message, cancelability and button
 * callbacks, and show creates and displays the dialog before handing back a wrapper whose dismiss
 * and isShowing pass straight through to it.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A plain alert with a title, a message and up to two buttons, built like AlertDialog.Builder.
 */
class MagaAlertDialog private constructor(val dialog: AlertDialog) {

    fun dismiss() = dialog.dismiss()

    fun isShowing() = dialog.isShowing

    class Builder(context: Context, title: String?, message: String?) {
        /**
         * Title and message are fixed here and passed on as given, null included.
         */
        private val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)

        fun setCancelable(cancelable: Boolean): Builder {
            builder.setCancelable(cancelable)
            return this
        }

        fun setPositiveButton(text: String, onClick: () -> Unit): Builder {
            // The dialog and which-button arguments are dropped; AlertDialog still dismisses
            // itself after a button click.
            builder.setPositiveButton(text) { _, _ -> onClick() }
            return this
        }

        fun setNegativeButton(text: String, onClick: () -> Unit): Builder {
            builder.setNegativeButton(text) { _, _ -> onClick() }
            return this
        }

        /**
         * Each call creates and shows a new dialog from the same collected settings.
         */
        fun show(): MagaAlertDialog {
            val dialog = builder.create()
            dialog.show()
            return MagaAlertDialog(dialog)
        }
    }
}
