/*
 * Dialog listener whose positive and negative buttons both dismiss the dialog, while a cancel does
 * no extra work.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import unnamed.MagaDialogListener

/**
 * 处理会话 Dialog 的点击回调
 */
class ChatDialogCallback : MagaDialogListener {

    override fun onPositiveButtonClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onNegativeButtonClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // needn't do anything here.
    }
}
