/*
 * Dialog listener that dismisses the given confirm dialog on either the positive or the negative
 * button. Cancel runs no code here.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface

import unnamed.ConfirmDialog

class DialogDismissListener(private val confirmDialog: ConfirmDialog) : unnamed.MagaDialogListener {
    override fun onPositiveClick(dialog: DialogInterface) {
        confirmDialog.dismiss()
    }

    override fun onNegativeClick(dialog: DialogInterface) {
        confirmDialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {}
}
