/*
 * Shows an invite code in a dialog. Its copy button puts the code on the clipboard, shows a
 * success toast and closes the dialog, and its close button only closes it. The binding is
 * inflated at construction, so setDialogListener can run before show, which attaches the layout.
 */
package com.garnenix.us.maga.ui.settingv2.invite.dlg

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import unnamed.DialogInviteCodeBinding
import unnamed.MagaBaseDialog

class InviteCodeDialog(context: Context) : MagaBaseDialog(context) {

    private val binding = DialogInviteCodeBinding.inflate(layoutInflater)

    /**
     * Passing false for cancelable stops the dialog from being dismissed by back press or by
     * touching outside it.
     */
    fun setDialogListener(inviteCode: String, cancelable: Boolean = true) {
        binding.inviteCode.text = inviteCode
        binding.copy.setThrottleClickListener {
            UiConfig.uiHelper.copyToClipboard(inviteCode)
            showToast(getString2(R.string.copy_success))
            dismiss()
        }
        binding.close.setThrottleClickListener {
            dismiss()
        }
        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawableResource(R.drawable.transparent_bg)
        setContentView(binding.root)
    }

}
