/*
 * Builds the app's simple dialogs in two ways. setup fills this AppCompatDialog with a view tree
 * created in code and sends the button clicks and the cancel to a MagaDialogListener, which
 * decides whether to close the dialog. Builder collects the title, the message, how the message
 * looks and up to one button per AlertDialog slot. show then creates and shows an AlertDialog and
 * replaces each button's click handling so that the dialog is dismissed before the caller's action
 * runs.
 */
package unnamed

import android.content.Context
import android.text.method.MovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's plain dialog. Builder makes a message dialog with up to three buttons; each button's
 * action gets the button view, and the dialog closes after it.
 */
open class CommonDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Fills the dialog with an optional icon, the title and two buttons: ok reports onPositive,
     * cancel onNegative, and a back press or outside touch onCancel (only when
     * [dismissOnBackPressed]).
     */
    fun setup(
        title: String,
        cancelBtnText: String?,
        okBtnText: String?,
        dialogListener: MagaDialogListener,
        dismissOnBackPressed: Boolean = true,
        icon: Int = 0
    ) {
        // Converts 20 dp to pixels; at a density of 2.0 this gives 40 px around the content, and
        // the buttons get 40 px on the sides and 20 px above and below.
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // An icon of 0 is treated as no icon, so no ImageView is added.
        if (icon != 0) {
            content.addView(ImageView(context).apply { setImageResource(icon) })
        }
        content.addView(TextView(context).apply { text = title })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // A null or empty label leaves out that button; with both labels empty the dialog has no
        // buttons at all.
        if (!cancelBtnText.isNullOrEmpty()) {
            buttons.addView(TextView(context).apply {
                text = cancelBtnText
                setPadding(padding, padding / 2, padding, padding / 2)
                // The click only reports to the listener and does not dismiss the dialog itself,
                // so closing it is up to onNegative.
                setOnClickListener { dialogListener.onNegative(this@CommonDialog) }
            })
        }
        if (!okBtnText.isNullOrEmpty()) {
            buttons.addView(TextView(context).apply {
                text = okBtnText
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { dialogListener.onPositive(this@CommonDialog) }
            })
        }
        content.addView(buttons)
        setContentView(content)
        // With dismissOnBackPressed false the dialog ignores back presses and outside touches, so
        // onCancel is reached only through an explicit cancel call.
        setCancelable(dismissOnBackPressed)
        setOnCancelListener { dialogListener.onCancel(it) }
    }

    class DialogBuilder(context: Context?, title: CharSequence?, message: CharSequence?) : Builder(context, title, message)

    open class Builder(
        private val context: Context?,
        private var title: CharSequence? = null,
        private var message: CharSequence? = null
    ) {
        private var messageGravity: Int? = null
        private var messageTextSize: Float? = null
        private var movementMethod: MovementMethod? = null
        private var cancelable = true
        /**
         * Buttons are keyed by their AlertDialog slot, so setting the same kind of button twice
         * keeps only the last text and action.
         */
        private val buttons = HashMap<Int, Pair<CharSequence, ((View) -> Unit)?>>()

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessageGravity(gravity: Int) = apply { messageGravity = gravity }
        fun setMessageTextSize(size: Float) = apply { messageTextSize = size }
        fun setMovementMethod(method: MovementMethod) = apply { movementMethod = method }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setPositiveButton(text: CharSequence, listener: ((View) -> Unit)?) =
            apply { buttons[AlertDialog.BUTTON_POSITIVE] = text to listener }

        fun setNegativeButton(text: CharSequence, listener: ((View) -> Unit)?) =
            apply { buttons[AlertDialog.BUTTON_NEGATIVE] = text to listener }

        fun setNeutralButton(text: CharSequence, listener: ((View) -> Unit)?) =
            apply { buttons[AlertDialog.BUTTON_NEUTRAL] = text to listener }

        fun positiveButton(text: CharSequence, listener: ((View) -> Unit)?) = setPositiveButton(text, listener)

        fun negativeButton(text: CharSequence, listener: ((View) -> Unit)?) = setNegativeButton(text, listener)

        fun show(): AlertDialog {
            // context!! throws NullPointerException if the builder was created with a null
            // context.
            val builder = AlertDialog.Builder(context!!).setCancelable(cancelable)
            if (!title.isNullOrEmpty()) builder.setTitle(title)
            if (message != null) builder.setMessage(message)
            val dialog = builder.create()
            for ((which, button) in buttons) {
                // Each button is registered with an empty handler only so that the AlertDialog
                // creates it; getButton returns its view only after show.
                dialog.setButton(which, button.first) { _, _ -> }
            }
            dialog.show()
            for ((which, button) in buttons) {
                val view = dialog.getButton(which)
                // Replacing the click listener skips AlertDialog's own handling. The dialog is
                // dismissed first and the caller's action then runs with the button view, and with
                // a null action the tap just closes the dialog.
                view.setOnClickListener {
                    dialog.dismiss()
                    button.second?.invoke(view)
                }
            }
            // The message TextView is looked up after show. When no message was set the lookup can
            // return nothing, and the gravity, size and movement method are then not applied.
            dialog.findViewById<TextView>(android.R.id.message)?.let { tv ->
                messageGravity?.let { tv.gravity = it }
                messageTextSize?.let { tv.textSize = it }
                movementMethod?.let { tv.movementMethod = it }
            }
            return dialog
        }
    }
}

/** The same builder under the name the account login screen uses. */
class DialogBuilder {
    class Builder(context: Context?, title: CharSequence?, message: CharSequence?) :
        CommonDialog.Builder(context, title, message)
}
