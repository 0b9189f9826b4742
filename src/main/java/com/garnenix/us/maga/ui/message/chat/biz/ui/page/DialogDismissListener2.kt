/*
 * Dialog listener that dismisses the dialog when either button is clicked and does nothing when
 * the dialog is cancelled.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import unnamed.MagaDialogListener

class DialogDismissListener2 : MagaDialogListener {

    override fun onPositiveClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {

    }
}
