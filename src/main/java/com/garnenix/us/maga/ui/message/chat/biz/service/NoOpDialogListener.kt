/*
 * Dialog button listener whose positive, negative and cancel callbacks all do nothing, leaving the
 * dialog untouched.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.DialogInterface
import unnamed.DialogButtonListener

class NoOpDialogListener : DialogButtonListener {
    override fun onPositiveClick(dialog: DialogInterface) {}

    override fun onNegativeClick(dialog: DialogInterface) {}

    override fun onCancel(dialog: DialogInterface) {}
}
