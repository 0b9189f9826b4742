/*
 * Dialog listener for data initialisation: confirming dismisses the dialog and calls
 * initDataDefault inside the owner's lifecycle coroutine.
 */
package com.garnenix.us.maga.ui.story.page

import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.DialogListener

class InitDataDialogListener(
    private val owner: LifecycleOwner,
    private val activity: AiStoryActivity
) : DialogListener {

    override fun onPositive(dialog: DialogInterface) {
        owner.lifecycleScope.launch {
            dialog.dismiss()
            activity.initDataDefault()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
        // Cancelling dismisses the dialog and finishes the activity, so no data is loaded.
        activity.finish()
    }
}
