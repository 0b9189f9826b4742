/*
 * Shows a message dialog whose layout comes from a view binding. The dialog has either a
 * single-button panel or a two-button panel, chosen by whether extra text is given. setup and
 * setDialogListener fill the views and wire every button to one MagaDialogListener, and show then
 * attaches the content. Builder is separate: it builds a plain platform AlertDialog with its own
 * view listeners.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * The binding is inflated when the dialog is built, so the setup calls can fill its views before
 * show.
 */
open class ConfirmDialog(context: Context) : MagaBaseDialog(context) {
    @JvmField
    var binding: ConfirmDialogBinding = ConfirmDialogBinding.inflate(layoutInflater)

    fun getPositiveButton(): TextView = binding.dialogPositive2
    fun getMessageView(): TextView = binding.dialogMessage
    val messageView: TextView
        @JvmName("messageViewValue") get() = binding.dialogMessage
    fun getTitleImage(): ImageView = binding.imageTitle

    /**
     * The content view is set only after super.show(), on every show. The window background is
     * replaced by a drawable resource id.
     */
    override fun show() {
        super.show()
        window?.setBackgroundDrawableResource(2131231211)
        setContentView(binding.root)
    }

    /**
     * This form keeps the defaults: a touch outside or back may cancel, and the buttons are not
     * swapped.
     */
    fun setup(@DrawableRes imageRes: Int, message: String, extraText: String?, positiveText: String?, listener: MagaDialogListener) =
        setDialogListener(imageRes, message, extraText, positiveText, listener)

    /** The form the create pages call: the left button is the extra one, a touch outside may cancel. */
    fun setup(
        @DrawableRes messageId: Int,
        messageContent: String,
        leftText: String?,
        rightText: String?,
        listener: MagaDialogListener,
        markCancelOnTouch: Boolean = true
    ) = setDialogListener(messageId, messageContent, leftText, rightText, listener, markCancelOnTouch)

    /**
     * The title image is shown only for a resource id above 0. With the default 0, it is hidden.
     */
    fun setDialogListener(
        @DrawableRes imageRes: Int = 0,
        message: String,
        extraText: String?,
        positiveText: String?,
        magaDialogListener: MagaDialogListener,
        cancelable: Boolean = true,
        swapButtons: Boolean = false) {
        binding.imageTitle.setImageResource(imageRes)
        binding.imageTitle.visibility = if (imageRes > 0) View.VISIBLE else View.GONE
        binding.dialogMessage.text = message

        // Non-empty extraText selects the two-button optPanel. Null or empty text selects
        // confirmPanel, whose only button is dialogPositive2. In that case the negative button is
        // made INVISIBLE rather than GONE.
        if (!TextUtils.isEmpty(extraText)) {
            binding.dialogNegative.text = extraText
            binding.dialogNegative.visibility = View.VISIBLE
            binding.confirmPanel.visibility = View.GONE
            binding.optPanel.visibility = View.VISIBLE
        } else {
            binding.dialogNegative.visibility = View.INVISIBLE
            binding.confirmPanel.visibility = View.VISIBLE
            binding.optPanel.visibility = View.GONE
        }

        // The text goes to both positive buttons because which one is visible depends on
        // extraText. Null or empty text keeps the layout's own text.
        if (!TextUtils.isEmpty(positiveText)) {
            binding.dialogPositive.text = positiveText
            binding.dialogPositive2.text = positiveText
        }

        // Put the positive button first and the negative button last
        if (swapButtons) {
            val posBtn = binding.dialogPositive
            val negBtn = binding.dialogNegative
            binding.optPanel.removeView(binding.dialogNegative)
            binding.optPanel.removeView(binding.dialogPositive)
            binding.optPanel.addView(posBtn, 0)
            binding.optPanel.addView(negBtn)
        }

        // This is captured so that the click lambdas hand this dialog to the listener. In the
        // cancel listener, the lambda's own dialog parameter shadows it.
        val dialog = this
        binding.dialogNegative.setOnClickListener { magaDialogListener.onNegative(dialog) }
        binding.dialogPositive.setOnClickListener { magaDialogListener.onPositive(dialog) }
        binding.dialogPositive2.setOnClickListener { magaDialogListener.onPositive(dialog) }
        setOnCancelListener { dialog -> magaDialogListener.onCancel(dialog) }
        // With false, back and outside touches no longer cancel, so onCancel will not fire from
        // them.
        setCancelable(cancelable)
    }

    /**
     * A title, a message and two buttons whose listeners get the tapped button; a tap also closes
     * the dialog. With no activity to show in, show() does nothing.
     */
    class Builder(private val context: Context?, private val title: String?, private val message: String?) {
        private var negativeText: String? = null
        private var positiveText: String? = null
        private var onNegative: ((View) -> Unit)? = null
        private var onPositive: ((View) -> Unit)? = null

        fun setNegativeButton(text: String?, listener: ((View) -> Unit)?) = apply {
            negativeText = text
            onNegative = listener
        }

        fun setPositiveButton(text: String?, listener: ((View) -> Unit)?) = apply {
            positiveText = text
            onPositive = listener
        }

        fun show() {
            // With a null context, nothing is built or shown.
            val context = context ?: return
            val dialog = android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, null)
                .create()
            // The buttons are fetched after show(). Replacing their click listeners drops the
            // automatic dismiss, which is why each handler calls dismiss() itself before the
            // listener.
            dialog.show()
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { v ->
                dialog.dismiss()
                onNegative?.invoke(v)
            }
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { v ->
                dialog.dismiss()
                onPositive?.invoke(v)
            }
        }
    }
}
