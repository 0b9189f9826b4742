/*
 * Shows the night-hours code dialog through the same showOn guard as the limit dialog; a correct
 * code only closes it and resets nothing.
 */
package com.garnenix.us.maga.ui.settingv2.youth.protect.dlg

import java.lang.ref.WeakReference

/** 宵禁（22:00-6:00）：青少年模式下暂停使用，输入密码可临时继续。 */
object YouthProtectNightDlg {
    private var ref: WeakReference<YouthProtectCodeDialog>? = null

    fun show() {
        ref = YouthProtectCodeDialog.showOn(ref) {
            YouthProtectCodeDialog(it, "现在是休息时间", "青少年模式下每日22:00至次日6:00无法使用，输入密码可继续使用") {}
        }
    }

    fun dismiss() {
        ref?.get()?.dismiss()
        ref = null
    }
}
