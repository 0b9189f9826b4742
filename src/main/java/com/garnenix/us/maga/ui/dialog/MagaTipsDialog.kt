/*
 * Shows a message with a close button: setDialogListener fills the text, makes the button dismiss
 * the dialog and passes cancel events to an optional listener. show drops the window background
 * and attaches the layout.
 */
package com.garnenix.us.maga.ui.dialog

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.MagaBaseDialog
import unnamed.MagaTipsDialogBinding
import unnamed.TipsDialogListener

open class MagaTipsDialog(context: Context) : MagaBaseDialog(context) {
    private val binding: MagaTipsDialogBinding = MagaTipsDialogBinding.inflate(layoutInflater)

    fun setDialogListener(
        message: String,
        listener: TipsDialogListener?,
        cancelable: Boolean = true
    ) {
        binding.messageText.text = message
        // dismiss does not fire the cancel listener, so closing with this button skips onCancel.
        binding.closeButton.setThrottleClickListener {
            dismiss()
        }

        setOnCancelListener {
            listener?.onCancel(it)
        }

        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }

    /**
     * Keeps the default, so the dialog stays cancelable.
     */
    fun setTips(message: String, listener: TipsDialogListener?) = setDialogListener(message, listener)
}
