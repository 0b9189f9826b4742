/*
 * Shows an upgrade prompt that cannot be cancelled, with two exits. Confirm dismisses the dialog,
 * opens the store, runs callback and tracks a click. Close dismisses the dialog and runs callback.
 * An exposure event is tracked each time show gets past the alive check.
 */
package com.garnenix.us.maga.upgrade.new_.dlg

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import unnamed.DlgNewNormalUpgradeBinding
import unnamed.EventTracker
import unnamed.MagaBaseDialog

class NewNormalUpgradeDlg(context: Context) : MagaBaseDialog(context) {
    private var binding: DlgNewNormalUpgradeBinding = DlgNewNormalUpgradeBinding.inflate(layoutInflater)

    var content = ""
    /**
     * Runs after either button, so the caller's chain goes on whichever button the user picks.
     */
    var callback: (() -> Unit)? = null
    private fun reportClick() {
        EventTracker.track("click", "upgrade", "upgrade_button")
    }

    private fun reportExpose() {
        EventTracker.track("expose", "upgrade", "upgrade_tip")
    }

    override fun show() {
        // A dead activity returns here, so nothing is shown and no exposure is tracked.
        if (!UiConfig.isActivityAlive(context)) return
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)

        binding.content.text = content

        binding.confirm.setThrottleClickListener {
            dismiss()
            VersionUpgradeHelper.openAppStore()
            callback?.invoke()
            reportClick()
        }
        // Back presses and outside touches cannot dismiss the dialog, so callback only runs
        // through the two buttons.
        setCancelable(false)
        binding.close.setThrottleClickListener {
            dismiss()
            callback?.invoke()
        }
        reportExpose()
    }

    companion object
}
