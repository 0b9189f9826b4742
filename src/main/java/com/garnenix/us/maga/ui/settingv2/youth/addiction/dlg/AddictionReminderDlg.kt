/*
 * Cancellable reminder dialog that shows a usage message built from remindMinutes. The companion
 * tracks one dialog through a weak reference. New dialogs attach to ActivityTracker's current
 * activity and are skipped if there is none or it is finishing or destroyed. Dismissing through
 * the button, the back key or dismissActive releases the reference. The listener checks identity
 * so that a stale dialog cannot clear a newer one's slot.
 */
package com.garnenix.us.maga.ui.settingv2.youth.addiction.dlg

import android.app.Activity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import java.lang.ref.WeakReference
import unnamed.ActivityTracker
import unnamed.AddictionReminderBinding
import unnamed.CooldownFormatter
import unnamed.MagaBaseDialog

/**
 * 防沉迷提醒对话框 — 已显示时不再重复弹出。
 *
 * [showOrRefresh] 从 [ActivityTracker] 自动获取当前 Activity。
 */
class AddictionReminderDlg(
    hostActivity: Activity,
    private val remindMinutes: Int
) : MagaBaseDialog(hostActivity) {

    private val binding = AddictionReminderBinding.inflate(layoutInflater)

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        window?.setDimAmount(0.5f)
        setContentView(binding.root)
        setCancelable(true)

        binding.tvContent.text = CooldownFormatter.formatTotalTimeAlt(context, remindMinutes)

        binding.btnConfirm.setThrottleClickListener {
            dismiss()
        }

        setOnDismissListener {
            if (activeDialogRef?.get() === this) {
                activeDialogRef = null
            }
        }
    }

    companion object {
        private var activeDialogRef: WeakReference<AddictionReminderDlg>? = null

        val isActiveShowing: Boolean
            get() = activeDialogRef?.get()?.isShowing == true

        fun showOrRefresh(remindMinutes: Int) {
            // Unlike the rest dialog, a repeat request while one is showing is dropped, so the
            // text keeps the first remindMinutes until the dialog closes.
            if (isActiveShowing) return
            val hostActivity = ActivityTracker.current() ?: return
            if (hostActivity.isFinishing || hostActivity.isDestroyed) return
            val dialog = AddictionReminderDlg(hostActivity, remindMinutes)
            activeDialogRef = WeakReference(dialog)
            dialog.show()
        }

        fun showDialog(remindMinutes: Int) = showOrRefresh(remindMinutes)

        fun dismissDialog() = dismissActive()

        fun dismissActive() {
            activeDialogRef?.get()?.dismiss()
            activeDialogRef = null
        }
    }
}
