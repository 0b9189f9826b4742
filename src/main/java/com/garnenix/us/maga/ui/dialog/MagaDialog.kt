/*
 * Builds a dialog from one inflated layout with a title, a message, and either a two-button panel
 * or a single confirm button. Every setup form, whatever its name or argument order, ends in the
 * seven-argument setDialogListener, which fills the texts, picks the panel, wires clicks to a
 * DialogButtonListener and sets cancel behaviour. Some forms then set the positive label's bold
 * flag. The layout becomes the content view only in show, so setup should come before show.
 */
package com.garnenix.us.maga.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import unnamed.DialogButtonListener
import unnamed.MagaBaseDialog
import unnamed.MagaDialogBinding

open class MagaDialog(context: Context) : MagaBaseDialog(context) {

    /**
     * Inflated when the dialog is built so setup calls can fill views before show attaches the
     * root.
     */
    private val binding: MagaDialogBinding = MagaDialogBinding.inflate(layoutInflater)

    /**
     * The JvmName keeps this getter from clashing on the JVM with the function getMessageView; all
     * three accessors return the same TextView.
     */
    val messageView: TextView
        @JvmName("messageViewValue") get() = binding.dialogMessage

    fun getMessageView(): TextView = binding.dialogMessage

    fun messageView(): TextView = binding.dialogMessage

    /**
     * Title, message, negative label, positive label, listener. The buttons reach the listener as
     * onConfirm and onDenied (which default to onPositive and onNegative).
     */
    fun setup(title: String?, message: String, negativeText: String?, positiveText: String?, listener: DialogButtonListener) =
        setDialogListener(title, message, negativeText, positiveText, object : DialogButtonListener {
            override fun onPositive(dialog: DialogInterface) = listener.onConfirm(dialog)
            override fun onNegative(dialog: DialogInterface) = listener.onDenied(dialog)
            override fun onCancel(dialog: DialogInterface) = listener.onCancel(dialog)
        })

    val titleView: TextView
        get() = binding.dialogTitle

    /**
     * With a non-empty negativeText the two-button panel is shown; otherwise only the confirm
     * panel with dialogPositive2 is shown. Either positive button calls onPositive and the
     * negative button calls onNegative, each with this dialog. The click handlers only call the
     * listener; nothing here dismisses the dialog.
     */
    fun setDialogListener(
        title: String? = null,
        message: String,
        negativeText: String?,
        positiveText: String?,
        listener: DialogButtonListener,
        cancelable: Boolean = true,
        reverseButtons: Boolean = false
    ) {
        // A null title leaves an empty text instead of a stale one, and the line below hides the
        // view.
        binding.dialogTitle.text = title ?: ""
        binding.dialogTitle.visibility =
            if (title != null && title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.dialogMessage.text = message

        // TextUtils.isEmpty is true for both null and "", so either selects the single-button
        // layout.
        if (!TextUtils.isEmpty(negativeText)) {
            binding.dialogNegative.text = negativeText
            binding.dialogNegative.visibility = View.VISIBLE
            binding.confirmPanel.visibility = View.GONE
            binding.optPanel.visibility = View.VISIBLE
        } else {
            binding.dialogNegative.visibility = View.INVISIBLE
            binding.confirmPanel.visibility = View.VISIBLE
            binding.optPanel.visibility = View.GONE
        }
        // When positiveText is null or empty both positive buttons keep the label they already
        // had.
        if (!TextUtils.isEmpty(positiveText)) {
            binding.dialogPositive.text = positiveText
            binding.dialogPositive2.text = positiveText
        }

        binding.dialogNegative.setThrottleClickListener {
            listener.onNegative(this)
        }

        binding.dialogPositive.setThrottleClickListener {
            listener.onPositive(this)
        }
        binding.dialogPositive2.setThrottleClickListener {
            listener.onPositive(this)
        }

        // Positive is re-added at index 0 and negative appended, so positive comes first. The
        // reordered views stay that way if a later call passes reverseButtons false.
        if (reverseButtons) {
            binding.optPanel.removeView(binding.dialogNegative)
            binding.optPanel.removeView(binding.dialogPositive)
            binding.optPanel.addView(binding.dialogPositive, 0)
            binding.optPanel.addView(binding.dialogNegative)
        }

        // Reached on back press or outside touch when cancelable, not by the button handlers
        // above.
        setOnCancelListener {
            listener.onCancel(it)
        }

        setCancelable(cancelable)
    }

    /** The form the group settings call: a highlighted positive label is bold. */
    fun setContent(
        title: String?,
        content: String,
        negativeText: String?,
        positiveText: String?,
        listener: DialogButtonListener,
        highlightPositive: Boolean = false
    ) = setDialogListener(
        title = title, content = content, positiveText = positiveText, negativeText = negativeText,
        listener = listener, positiveBtnHighLight = highlightPositive
    )

    /** The form the little-joys page calls: content is the message; a highlighted positive label is bold. */
    fun setDialogListener(
        title: String?,
        content: String,
        positiveText: String?,
        negativeText: String?,
        listener: DialogButtonListener,
        positiveBtnHighLight: Boolean
    ) {
        // This overload takes the positive label before the negative, so the call swaps them back
        // into the negative-then-positive order of the main form.
        setDialogListener(title, content, negativeText, positiveText, listener)
        // Set after the main call on both positive buttons; false clears bold left over from an
        // earlier call.
        binding.dialogPositive.paint.isFakeBoldText = positiveBtnHighLight
        binding.dialogPositive2.paint.isFakeBoldText = positiveBtnHighLight
    }

    fun getContentTextView(): TextView = getMessageView()

    /** The form the story page calls, with the same arguments as the first setDialogListener. */
    fun configure(
        title: String?,
        message: String,
        negativeText: String?,
        positiveText: String?,
        listener: DialogButtonListener,
        cancelable: Boolean = true
    ) = setDialogListener(title, message, negativeText, positiveText, listener, cancelable = cancelable)

    /** The form the chat screens call: title, message, negative label, positive label, listener. */
    fun bindDialog(
        desc: String?,
        content: String,
        titleNegative: String?,
        titlePositive: String?,
        listener: DialogButtonListener,
        cancelable: Boolean = true,
        reverseButtons: Boolean = false
    ) = setDialogListener(desc, content, titleNegative, titlePositive, listener, cancelable, reverseButtons)

    /** bindDialog whose positive button keeps the default (highlighted) style: its label in bold. */
    fun bindDialog(
        desc: String?,
        content: String,
        titleNegative: String?,
        titlePositive: String?,
        listener: DialogButtonListener,
        isUseDefaultPositive: Boolean
    ) {
        // Uses the defaults, so the dialog stays cancelable and the buttons are not reversed.
        bindDialog(desc, content, titleNegative, titlePositive, listener)
        binding.dialogPositive.paint.isFakeBoldText = isUseDefaultPositive
        binding.dialogPositive2.paint.isFakeBoldText = isUseDefaultPositive
    }

    /**
     * The window background and content view are set after super.show, and again on each show.
     * With no window, the background step is skipped.
     */
    override fun show() {
        super.show()
        window?.setBackgroundDrawableResource(R.drawable.common_dialog_bg_new)
        setContentView(binding.root)
    }
}
