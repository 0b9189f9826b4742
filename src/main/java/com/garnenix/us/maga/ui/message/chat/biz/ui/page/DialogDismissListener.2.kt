/*
 * Implements a dialog button listener where positive and negative clicks both dismiss the dialog
 * and cancel does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface

class DialogDismissListener : unnamed.DialogButtonListener {
    override fun onPositiveClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onNegativeClick(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) = Unit
}
