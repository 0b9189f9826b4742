/*
 * Shows a cancelable dialog whose content comes from SuicideWarmTipBinding. The window background,
 * dim and content view are applied only in show(), after super.show(), and tapping confirm
 * dismisses it.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.MagaBaseDialog
import unnamed.SuicideWarmTipBinding

class SuicideWarmTipDlg(
    context: Context
) : MagaBaseDialog(context) {
    private val binding = SuicideWarmTipBinding.inflate(
        layoutInflater
    )

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        window?.setDimAmount(0.5f)
        setContentView(binding.root)

        setCancelable(true)

        binding.confirm.setThrottleClickListener {
            dismiss()
        }
    }

}
