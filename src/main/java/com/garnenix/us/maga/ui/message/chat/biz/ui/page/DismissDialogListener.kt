/*
 * Closes the wrapped ConfirmDialog when either button is pressed. Cancelling takes no action here,
 * and the DialogInterface passed in is never used.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import unnamed.ConfirmDialog
import unnamed.MagaDialogListener

internal class DismissDialogListener(private val confirmDialog: ConfirmDialog) : MagaDialogListener {
    override fun onPositive(dialog: DialogInterface) {
        confirmDialog.dismiss()
    }

    override fun onNegative(dialog: DialogInterface) {
        confirmDialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
    }
}
