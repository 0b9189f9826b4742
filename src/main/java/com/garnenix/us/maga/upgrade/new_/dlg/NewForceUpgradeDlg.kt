/*
 * Shows a dialog that cannot be cancelled and says the installed version can no longer be used.
 * Its confirm button opens the app store without dismissing the dialog, so the dialog stays up.
 */
package com.garnenix.us.maga.upgrade.new_.dlg

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import unnamed.DlgNewForceUpgradeBinding
import unnamed.MagaBaseDialog

class NewForceUpgradeDlg(context: Context) : MagaBaseDialog(context) {

    private var binding: DlgNewForceUpgradeBinding = DlgNewForceUpgradeBinding.inflate(layoutInflater)
    var message = ""

    override fun show() {
        if (!UiConfig.isActivityAlive(context)) return
        // The content view and text are set after super.show().
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        // An empty message falls back to a built-in default notice.
        if (message.isEmpty()) {
            message = "您好，当前版本已不可用，为了提供更好的产品体验，我们希望您前往下载怦怦的最新版本，感谢您的支持！"
        }
        binding.content.text = message

        binding.confirm.setThrottleClickListener {
            VersionUpgradeHelper.openAppStore()
        }
        setCancelable(false)

    }

    companion object
}
