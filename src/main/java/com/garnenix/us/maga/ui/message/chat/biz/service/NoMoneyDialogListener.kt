package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.DialogButtonListener
import unnamed.UrlBuilder

/**
 * Buttons of the no-money dialog: "前往商店" opens the candy store page, "活动中心" the activity
 * centre page; either closes the dialog first.
 */
class NoMoneyDialogListener(private val activity: AppCompatActivity) : DialogButtonListener {

    override fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
        open(UrlBuilder.getCandyRechargeUrl())
    }

    override fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
        open(UrlBuilder.getActiveRechargeUrl())
    }

    private fun open(url: String) {
        activity.startActivity(Intent(activity, BrowserActivity::class.java).apply {
            putExtra("url", UrlBuilder.appendPos(url, "dlg"))
        })
    }
}
