/*
 * Builds a dialog in code from a title, a message and up to two text buttons, with no layout
 * resource involved. Builder collects the texts and listeners through chained setters, and build
 * then assembles a vertical LinearLayout: a 17sp title, a 14sp message and a right-aligned row of
 * buttons. Each build call makes a new MessageDialog, and show calls build again and shows the
 * result.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A plain confirm dialog: title, message and up to two buttons. A button tap dismisses the
 * dialog, then runs its listener with the tapped view.
 */
class MessageDialog(context: Context) : Dialog(context) {

    /**
     * Every field starts null; a field left null means its view is simply not added by build.
     */
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var negativeListener: ((View) -> Unit)? = null
        private var positiveText: CharSequence? = null
        private var positiveListener: ((View) -> Unit)? = null

        /**
         * A null context falls back to ContextProvider.get(); the dialog is then built on that
         * context.
         */
        constructor(context: Context?, title: CharSequence?, message: CharSequence?) : this(context ?: ContextProvider.get()) {
            this.title = title
            this.message = message
        }

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setNegativeButton(text: CharSequence?, listener: ((View) -> Unit)?) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setPositiveButton(text: CharSequence?, listener: ((View) -> Unit)?) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun build(): MessageDialog {
            val dialog = MessageDialog(context)
            // 16dp converted to pixels and truncated by toInt; at density 2.0 that is 32px, and
            // 16px vertical padding on buttons.
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad)
            }
            // Title and message views are added only when non-null; setting both null leaves only
            // the button row.
            title?.let { root.addView(TextView(context).apply { text = it; textSize = 17f }) }
            message?.let { root.addView(TextView(context).apply { text = it; textSize = 14f }) }
            // Gravity END pushes the buttons to the end side of the row.
            val buttons = LinearLayout(context).apply { gravity = Gravity.END }
            fun button(text: CharSequence?, listener: ((View) -> Unit)?) {
                // A null text adds no button, whatever listener was set.
                if (text == null) return
                buttons.addView(TextView(context).apply {
                    this.text = text
                    setPadding(pad, pad / 2, pad, pad / 2)
                    setOnClickListener { v ->
                        dialog.dismiss()
                        listener?.invoke(v)
                    }
                })
            }
            // The negative button is added before the positive one, so it sits to the positive's
            // left.
            button(negativeText, negativeListener)
            button(positiveText, positiveListener)
            root.addView(buttons)
            dialog.setContentView(root)
            return dialog
        }

        /**
         * Each call builds a fresh dialog, so calling it twice shows two dialogs.
         */
        fun show(): MessageDialog = build().also { it.show() }
    }
}
