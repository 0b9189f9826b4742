/*
 * Blocking rest dialog tied to a cooldown end time. The companion tracks one dialog through a weak
 * reference. showOrRefresh either updates the countdown text of the dialog already showing or
 * builds a new one on the activity that ActivityTracker reports as current. The dialog cannot be
 * cancelled, and its only button dismisses it and ends the process. The reference is cleared by
 * dismissActive and by the dismiss listener. The listener checks identity, so an older dialog
 * closing cannot clear a newer one's slot.
 */
package com.garnenix.us.maga.ui.settingv2.youth.addiction.dlg

import android.app.Activity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ActivityTracker
import unnamed.AddictionForceRestBinding
import unnamed.CooldownFormatter
import unnamed.MagaBaseDialog

/**
 * 禁止使用对话框 — 可重复显示，已显示时只刷新倒计时文案。
 *
 * [showOrRefresh] 从 [ActivityTracker] 自动获取当前 Activity。
 */
class AddictionForceRestDlg(
    hostActivity: Activity,
    private val cooldownEndMs: Long
) : MagaBaseDialog(hostActivity) {

    private val binding = AddictionForceRestBinding.inflate(layoutInflater)

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        window?.setDimAmount(0.5f)
        setContentView(binding.root)
        setCancelable(false)

        binding.tvTotalTime.text = CooldownFormatter.formatTotalTime(context, 900)
        updateCountdownText(cooldownEndMs)

        binding.btnClose.setThrottleClickListener {
            dismiss()
            System.exit(0)
        }

        setOnDismissListener {
            if (activeDialogRef?.get() === this) {
                activeDialogRef = null
            }
        }
    }

    /**
     * Only endTimeMs changes between refreshes. It is formatted with the shared pattern and shown
     * in brackets on a second line under the formatter's text.
     */
    private fun updateCountdownText(endTimeMs: Long) {
        val timeText = dateFormat.format(Date(endTimeMs))
        binding.tvCooldown.text = CooldownFormatter.formatCooldown(
            context, 3
        ) + "\n($timeText)"
    }

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy.M.d HH:mm", Locale.getDefault())
        private var activeDialogRef: WeakReference<AddictionForceRestDlg>? = null

        val isActiveShowing: Boolean
            get() = activeDialogRef?.get()?.isShowing == true

        fun showOrRefresh(cooldownEndMs: Long) {
            if (isActiveShowing) {
                activeDialogRef?.get()?.updateCountdownText(cooldownEndMs)
                return
            }
            // The call returns silently when no activity is tracked or the tracked one is
            // finishing or destroyed, because the dialog needs a live window to attach to.
            val hostActivity = ActivityTracker.current() ?: return
            if (hostActivity.isFinishing || hostActivity.isDestroyed) return
            val dialog = AddictionForceRestDlg(hostActivity, cooldownEndMs)
            activeDialogRef = WeakReference(dialog)
            dialog.show()
        }

        fun showDialog(cooldownEndMs: Long) = showOrRefresh(cooldownEndMs)

        fun dismissDialog() = dismissActive()

        fun dismissActive() {
            activeDialogRef?.get()?.dismiss()
            activeDialogRef = null
        }
    }
}
