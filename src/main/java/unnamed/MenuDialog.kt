package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * A confirm dialog built step by step: a message, a negative and a positive button whose
 * listeners get the button view. The [Builder] keeps its dialog, so it can be shown again.
 */
object MenuDialog {

    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var onNegative: ((View) -> Unit)? = null
        private var onPositive: ((View) -> Unit)? = null
        private var dialog: AlertDialog? = null

        /** The message. */
        fun setMessage(message: CharSequence?) = apply { this.message = message }

        /** The negative button. */
        fun setNegativeButton(text: CharSequence?, listener: (View) -> Unit) = apply {
            negativeText = text
            onNegative = listener
        }

        /** The positive button. */
        fun setPositiveButton(text: CharSequence?, listener: (View) -> Unit) = apply {
            positiveText = text
            onPositive = listener
        }

        /** Shows the dialog, building it on the first call. */
        fun show() {
            val current = dialog ?: AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, null)
                .create()
                .also { dialog = it }
            current.show()
            current.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { v -> onNegative?.invoke(v) }
            current.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { v -> onPositive?.invoke(v) }
        }

        /** Dismisses the dialog. */
        fun dismiss() {
            dialog?.dismiss()
        }
    }
}
