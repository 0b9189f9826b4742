/*
 * setDialogListener routes the negative and positive buttons to a MagaDialogListener and sets
 * whether the dialog can be cancelled. showWithMessage shows the dialog, then makes the binding's
 * root its content and fills in the message.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.review

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener
import unnamed.ReviewRejectBinding

/**
 * 拒绝原因弹窗
 */
class ReviewRejectDlg(context: Context) : MagaBaseDialog(context) {

    var binding: ReviewRejectBinding

    init {
        binding = ReviewRejectBinding.inflate(layoutInflater)
    }

    fun setDialogListener(magaDialogListener: MagaDialogListener, cancelable: Boolean = false) {
        binding.dialogNegative.setThrottleClickListener {
            magaDialogListener.onCancel(this)
        }
        binding.dialogPositive.setThrottleClickListener {
            magaDialogListener.onConfirm(this)
        }
        // With the default false, the back key and touches outside do not cancel the dialog unless
        // the caller asks for it.
        setCancelable(cancelable)
    }

    fun showWithMessage(text: String?) {
        show()
        // 隐藏Dalog自动设置的默认背景
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        // A null text leaves whatever message the layout already holds.
        text?.let {
            binding.dialogMessage.setText(it)
        }
    }
}
