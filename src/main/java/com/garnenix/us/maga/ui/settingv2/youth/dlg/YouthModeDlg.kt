/*
 * Decides which of three outcomes applies before running the caller's continuation. A process-wide
 * pending flag in the companion object brings up a one-off confirm dialog, and the flag is cleared
 * once that dialog is shown. If the lock is on, or the dialog was already shown today, the
 * continuation runs at once. Otherwise the youth mode dialog is shown; it stores the continuation
 * and runs it from its dismiss listener, so either button leads to it.
 */
package com.garnenix.us.maga.ui.settingv2.youth.dlg

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.settingv2.youth.YouthSettingActivity
import unnamed.ConfirmDialog
import unnamed.DialogYouthModeBinding
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener

class YouthModeDlg(context: Context) : MagaBaseDialog(context){

    /**
     * Inflated at construction, but the root is attached only in show.
     */
    private val binding = DialogYouthModeBinding.inflate(layoutInflater)
    private var dismissCallback: (() -> Unit)? = null

    companion object {

        /**
         * Set from outside through setPendingConfirm and consumed by showYouthDialog, so the
         * confirm prompt appears once per time it is set.
         */
        private var pendingConfirm = false

        fun isPendingConfirm():Boolean{
            return pendingConfirm
        }

        fun setPendingConfirm(show: Boolean) {
            pendingConfirm = show
        }

        /** The form the home page calls. */
        fun showIfNeeded(context: AppCompatActivity, ct: (() -> Unit)?) = showYouthDialog(context, ct)

        /** Shows the youth mode dialog when [context] is an activity page. */
        fun showIfNeeded(context: android.content.Context) {
            (context as? AppCompatActivity)?.let { showYouthDialog(it, null) }
        }

        /** The full-screen home page's name of showIfNeeded. */
        fun show(context: android.content.Context) = showIfNeeded(context)

        /**
         * Order matters: a dead activity returns without calling ct, the pending confirm outranks
         * the lock check, and in the confirm branch ct runs only from the positive button.
         */
        fun showYouthDialog(context: AppCompatActivity, ct: (() -> Unit)?) {
            if (!UiConfig.uiHelper.isActivityAlive(context)) return

            if (isPendingConfirm()) {
                val confirmDialog = ConfirmDialog(context)
                confirmDialog.setup(
                    R.drawable.picture_youth,
                    "恰恰提供的内容均由AI生成，请合理控制使用时长，适时休息；切勿泄露银行卡、密码等隐私信息。",
                    "", "确认", object : MagaDialogListener {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            confirmDialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            ct?.invoke()
                            confirmDialog.dismiss()
                        }

                        override fun onCancel(dialog: DialogInterface) {

                        }
                    }
                )
                confirmDialog.getTitleImage().updateLayoutParams<ViewGroup.LayoutParams> {
                    height = 36.dpToPx()
                }
                confirmDialog.getMessageView().textSize = 18f
                confirmDialog.getPositiveButton().textSize = 20f

                confirmDialog.getPositiveButton().updateLayoutParams<ViewGroup.LayoutParams> {
                    height = 50.dpToPx()
                }
                confirmDialog.show()
                // Cleared after showing, so the next call falls through to the lock and daily
                // checks.
                setPendingConfirm(false)

                return
            }
            // 已开启则直接执行
            if (YouthRecordMgr.isLockEnabled()) {
                ct?.invoke()
                return
            }
            // 今日未显示过则显示, 且有回调
            if (YouthRecordMgr.isDialogShownToday()) {
                ct?.invoke()
            } else {
                YouthModeDlg(context).apply {
                    // ct is not run here; the dismiss listener set in show runs it.
                    dismissCallback = ct
                }.show()
            }
        }
    }

    override fun show() {
        super.show()

        window?.setBackgroundDrawable(null)
        // The content view and listeners are set after super.show(), so they are applied again on
        // every show.
        setContentView(binding.root)
        // Fires on any dismissal, so ct runs whether the user cancels or goes to youth mode.
        setOnDismissListener {
            dismissCallback?.invoke()
        }

        binding.cancel.setThrottleClickListener {
            dismiss()
        }

        binding.goToYouthMode.setThrottleClickListener {
            val intent = Intent(context, YouthSettingActivity::class.java)
            // No extra intent configuration
            intent.apply { }
            // Without an activity in the context chain, Android requires NEW_TASK to start an
            // activity.
            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
            // Dismissing after the start also triggers ct through the dismiss listener.
            dismiss()
        }

    }
}
