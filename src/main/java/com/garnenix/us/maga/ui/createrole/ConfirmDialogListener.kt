/*
 * Answers the delete confirmation dialog: the positive button dismisses it and runs the activity's
 * delete, the negative button only dismisses it, and cancelling does nothing.
 */
package com.garnenix.us.maga.ui.createrole

import android.content.DialogInterface

import unnamed.DialogCallback

class ConfirmDialogListener(
    private val activity: AiRoleCreateActivity
) : DialogCallback {
    override fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
        activity.onDeleteClick()
    }

    override fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {}
}
