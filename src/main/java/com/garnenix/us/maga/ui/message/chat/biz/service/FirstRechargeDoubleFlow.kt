/*
 * Decides whether to offer the first-recharge-double dialog. It fetches purchase restriction info
 * behind a loading dialog and stops if the activity is closing or the product is missing or fails
 * isValid. Otherwise it shows a non-cancelable FirstRechargeDoubleDlg bound to
 * GoToFirstRechargeAction and a no-op listener.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.pay.data.ProductJson
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.FirstRechargeDoubleDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.data.PurchaseRestrictionsInfoRet
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.service.FirstRechargeDoubleRepository

import unnamed.LoadingDialog

/**
 * 第一次充值双倍
 */
internal suspend fun ChatMessageViewModel.handleGoToFirstRechargeDoubleBlock(
    act: AppCompatActivity,
    member: Member?
) {
    if (act.isFinishing) {
        return
    }
    LoadingDialog.show(act)
    val ret: PurchaseRestrictionsInfoRet? = FirstRechargeDoubleRepository().getPurchaseRestrictionsInfo()
    LoadingDialog.dismiss(act)

    // The fetch suspends, so the activity may have finished in the meantime and must be checked
    // again before a dialog is attached to it.
    if (act.isDestroyed || act.isFinishing) {
        return
    }

    val goodsInfo: ProductJson? = ret?.goodInfo
    if (ret == null || goodsInfo == null || !goodsInfo.isValid()) {
        return
    }

    val dlg = FirstRechargeDoubleDlg(act)
    // Cancelling is turned off, so the dialog closes only through its own handling.
    dlg.setCancelable(false)
    dlg.bindData(ret, this@handleGoToFirstRechargeDoubleBlock.chatMode, act,
        GoToFirstRechargeAction(act, this@handleGoToFirstRechargeDoubleBlock, member),
        NoOpDialogListener()
    )
    dlg.show()
}
