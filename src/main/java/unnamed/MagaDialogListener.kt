package unnamed

import android.content.DialogInterface

/**
 * Button callbacks of the app's dialogs. Dialogs call onPositive, onNegative, onCancel, onConfirm,
 * onAgree/onDisagree, onActionClick and onDetailClick; a listener may override the older names
 * (onPositiveClick, onPositiveButtonClick, ...), which the defaults reach.
 */
interface MagaDialogListener {
    fun onPositive(dialog: DialogInterface) = onPositiveClick(dialog)
    fun onPositiveClick(dialog: DialogInterface) = onPositiveButtonClick(dialog)
    fun onPositiveButtonClick(dialog: DialogInterface) {}

    fun onNegative(dialog: DialogInterface) = onNegativeClick(dialog)
    fun onNegativeClick(dialog: DialogInterface) = onNegativeButtonClick(dialog)
    fun onNegativeButtonClick(dialog: DialogInterface) {}

    fun onCancel(dialog: DialogInterface) {}

    fun onConfirm(dialog: DialogInterface) = onPositive(dialog)
    fun onAgree(dialog: DialogInterface) = onPositive(dialog)
    fun onDisagree(dialog: DialogInterface) = onNegative(dialog)
    fun onActionClick(dialog: DialogInterface) = onPositive(dialog)
    fun onDetailClick(dialog: DialogInterface) {}
    fun onDenied(dialog: DialogInterface) = onNegative(dialog)
}

typealias DialogButtonListener = MagaDialogListener
typealias DialogActionListener = MagaDialogListener
typealias DialogListener = MagaDialogListener
