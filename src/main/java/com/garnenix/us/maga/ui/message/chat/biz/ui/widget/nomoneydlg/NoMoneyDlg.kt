/*
 * Shows a message dialog that uses either a single confirm panel or an option panel with a
 * negative button, depending on whether negativeText is empty. Both positive buttons call
 * onPositive, the negative button calls onNegative, and close only dismisses. None of these
 * dismiss for the listener. Cancels go to onCancel. show attaches the content and logs an exposure
 * event on every call.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.DialogButtonListener
import unnamed.DialogNoMoneyBinding
import unnamed.EventTracker
import unnamed.MagaBaseDialog

class NoMoneyDlg(context: Context) : MagaBaseDialog(context) {
    private val binding = DialogNoMoneyBinding.inflate(layoutInflater)

    fun getMessageView(): TextView {
        return binding.dialogMessage
    }

    /**
     * Exposes the same TextView as getMessageView. The JvmName keeps this getter from clashing on
     * the JVM with that method's signature.
     */
    val messageView: TextView
        @JvmName("messageViewValue") get() = binding.dialogMessage

    fun bindDialog(
        title: String? = null,
        message: String,
        negativeText: String?,
        positiveText: String?,
        magaDialogListener: DialogButtonListener,
        cancelable: Boolean = true
    ) {
        // A null or empty title becomes blank text and the title view is hidden.
        binding.dialogTitle.text = title ?: ""
        binding.dialogTitle.isVisible = !title.isNullOrEmpty()
        binding.dialogMessage.text = message
        if (!TextUtils.isEmpty(negativeText)) {
            binding.dialogNegative.text = negativeText
            binding.dialogNegative.isVisible = true
            binding.confirmPanel.isGone = true
            binding.optPanel.isVisible = true
        } else {
            // With no negative text, the negative button is made invisible rather than gone, so it
            // still takes layout space, and the confirm panel is shown instead.
            binding.dialogNegative.isInvisible = true
            binding.confirmPanel.isVisible = true
            binding.optPanel.isGone = true
        }
        // The positive text goes to both buttons so whichever panel is visible shows it; if the
        // text is empty, the layout's own text remains.
        if (!TextUtils.isEmpty(positiveText)) {
            binding.dialogPositive.text = positiveText
            binding.dialogPositive2.text = positiveText
        }
        binding.dialogNegative.setThrottleClickListener {
            magaDialogListener.onNegative(this)
        }

        binding.dialogPositive.setThrottleClickListener {
            magaDialogListener.onPositive(this)
        }
        binding.dialogPositive2.setThrottleClickListener {
            magaDialogListener.onPositive(this)
        }
        binding.close.setThrottleClickListener {
            dismiss()
        }
        setOnCancelListener { dialog ->
            magaDialogListener.onCancel(dialog)
        }
        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        // Setting the close handler here makes close dismiss even when bindDialog was never
        // called.
        binding.close.setThrottleClickListener {
            dismiss()
        }
        // The event is logged on each show call, including repeated shows of the same dialog.
        EventTracker.track("expose", "chat", "token_less")
    }
}
