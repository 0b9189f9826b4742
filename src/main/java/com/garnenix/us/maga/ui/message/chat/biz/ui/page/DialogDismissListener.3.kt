/*
 * Listener that closes its held ConfirmDialog, not the DialogInterface passed in, on both the
 * positive and the negative action, and ignores cancel.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import unnamed.ConfirmDialog
import unnamed.MagaDialogListener

class DialogDismissListener(val confirmDialog: ConfirmDialog) : MagaDialogListener {
    override fun onPositive(dialog: DialogInterface) {
        confirmDialog.dismiss()
    }

    override fun onNegative(dialog: DialogInterface) {
        confirmDialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // do nothing
    }
}
