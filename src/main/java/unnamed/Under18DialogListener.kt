package unnamed

import android.content.DialogInterface

/** Listener of the under-18 verification dialog: it has a confirm and a cancel, no negative button. */
interface Under18DialogListener : MagaDialogListener {
    override fun onNegative(dialog: DialogInterface) {}
}
