/*
 * Holds the youth-mode code dialog and its use for the daily limit. YouthProtectCodeDialog builds
 * its layout in show, after super.show, and lets the user through only when
 * YouthProtectTimeMgr.verifyLockPassword accepts the typed code. showOn puts a dialog on the
 * activity that ActivityTracker reports as current. YouthProtectLimitDlg keeps a weak reference to
 * the dialog it shows, so repeated show calls reuse one that is still showing, and a correct code
 * calls YouthProtectTimeMgr.resetLimit.
 */
package com.garnenix.us.maga.ui.settingv2.youth.protect.dlg

import android.app.Activity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.settingv2.youth.protect.YouthProtectTimeMgr
import java.lang.ref.WeakReference
import unnamed.ActivityTracker
import unnamed.MagaBaseDialog
import unnamed.ToastUtils

/**
 * A youth-mode block over the current screen: it cannot be cancelled; the guardian's code lets
 * the user through ([onVerified]).
 */
internal class YouthProtectCodeDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val onVerified: () -> Unit
) : MagaBaseDialog(activity) {

    override fun show() {
        super.show()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_youth_protect, null)
        setContentView(view)
        setCancelable(false)
        view.findViewById<TextView>(R.id.youth_protect_title).text = title
        view.findViewById<TextView>(R.id.youth_protect_message).text = message
        val input = view.findViewById<EditText>(R.id.youth_protect_code)
        view.findViewById<TextView>(R.id.youth_protect_confirm).setOnClickListener {
            if (YouthProtectTimeMgr.verifyLockPassword(input.text.toString())) {
                dismiss()
                onVerified()
            } else {
                // A wrong code clears the field and leaves the dialog open, since it cannot be
                // cancelled.
                input.setText("")
                ToastUtils.show("密码错误，请重新输入")
            }
        }
    }

    companion object {
        /** Shows on the current activity unless one is already showing; returns what shows. */
        fun showOn(current: WeakReference<YouthProtectCodeDialog>?, make: (Activity) -> YouthProtectCodeDialog): WeakReference<YouthProtectCodeDialog>? {
            // A dialog still showing is returned as is, so no second one stacks on it; a dismissed
            // or collected one is replaced.
            if (current?.get()?.isShowing == true) return current
            val activity = ActivityTracker.current() ?: return null
            // Null here keeps no reference, so the next show call tries again.
            if (activity.isFinishing || activity.isDestroyed) return null
            val dialog = make(activity)
            dialog.show()
            return WeakReference(dialog)
        }
    }
}

/** 今日使用时长已达上限：输入密码后清零今日时长继续使用。 */
object YouthProtectLimitDlg {
    private var ref: WeakReference<YouthProtectCodeDialog>? = null

    fun show() {
        ref = YouthProtectCodeDialog.showOn(ref) {
            YouthProtectCodeDialog(it, "今日使用时长已达上限", "青少年模式下每日使用不超过30分钟，输入密码可继续使用") {
                YouthProtectTimeMgr.resetLimit()
            }
        }
    }

    fun dismiss() {
        ref?.get()?.dismiss()
        // Dropped so the next show builds a new dialog.
        ref = null
    }
}
