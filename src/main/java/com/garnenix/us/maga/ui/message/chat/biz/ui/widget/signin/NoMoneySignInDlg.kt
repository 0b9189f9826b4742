/*
 * A dialog showing a message, a positive button and a close button, which reports expose, click
 * and close events to EventTracker, each tagged with the current session_type. configure fills the
 * inflated views and wires the listeners, and show attaches the binding root and reports the
 * exposure. The expose event reads sessionType when show runs, so configure must come first for
 * that event to carry the configured value.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin

import android.content.Context
import android.content.DialogInterface
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.DlgNoMoneySignInBinding
import unnamed.EventTracker
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener

class NoMoneySignInDlg(context: Context) : MagaBaseDialog(context) {
    /**
     * Inflated at construction but only attached in show, so configure can fill its views before
     * the dialog appears.
     */
    private var binding = DlgNoMoneySignInBinding.inflate(layoutInflater)

    /**
     * Stamped into every tracked event; stays 1 until configure replaces it.
     */
    private var sessionType: Int = 1

    private fun onPositiveClick() {
        reportClick()
    }

    private fun reportClick() {
        EventTracker.track("click", "chat", "quick_checkin_button", mutableMapOf<String, Any>().apply {
            this["session_type"] = sessionType
        })
    }

    private fun onCloseClick() {
        reportClose()
    }

    private fun reportClose() {
        EventTracker.track("close", "chat", "quick_checkin_popup", mutableMapOf<String, Any>().apply {
            this["session_type"] = sessionType
        })
    }

    /**
     * Runs only on a cancel, such as back press or an outside touch while cancelable. It reports
     * close, then forwards to the listener, whereas the close button dismisses without calling the
     * listener.
     */
    private fun onDialogCancel(listener: MagaDialogListener, dialog: DialogInterface) {
        reportClose()
        listener.onCancel(dialog)
    }

    private fun reportExpose() {
        EventTracker.track("expose", "chat", "quick_checkin_popup", mutableMapOf<String, Any>().apply {
            this["session_type"] = sessionType
        })
    }

    override fun show() {
        super.show()
        // Clears the window background so that only the inflated layout draws its own background.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        reportExpose()
    }

    fun configure(
        message: String,
        magaDialogListener: MagaDialogListener,
        positive: String = "签到",
        sessionType: Int = 1,
        cancelable: Boolean = true,
    ) {
        this.sessionType = sessionType
        binding.dialogMessage.text = message
        binding.dialogPositive.text = positive
        // The click is reported before onConfirm runs, and this path does not dismiss the dialog
        // itself.
        binding.dialogPositive.setThrottleClickListener {
            onPositiveClick()
            magaDialogListener.onConfirm(this)
        }
        binding.close.setThrottleClickListener {
            onCloseClick()
            dismiss()
        }
        setOnCancelListener { onDialogCancel(magaDialogListener, it) }
        setCancelable(cancelable)
    }
}
