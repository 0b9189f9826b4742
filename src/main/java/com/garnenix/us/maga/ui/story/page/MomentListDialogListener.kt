/*
 * Dialog listener where confirming opens a moment list sheet, while cancelling calls
 * updateGameStatus and then emitMessageAfter on the story model right away.
 */
package com.garnenix.us.maga.ui.story.page

import android.content.DialogInterface
import com.garnenix.us.maga.ui.story.page.dialog.MomentListSheetDialog
import com.garnenix.us.maga.ui.story.page.moment.AiStoryMomentDetailActivity
import unnamed.DialogListener

class MomentListDialogListener(private val activity: AiStoryActivity) : DialogListener {

    override fun onPositive(dialog: DialogInterface) {
        val momentDialog = MomentListSheetDialog(activity)
        // Dismissing the sheet makes the same two calls in the same order, so both paths end the
        // same way.
        momentDialog.dismissCallBack = {
            activity.getStoryModelOf().updateGameStatus()
            activity.getStoryModelOf().emitMessageAfter()
        }
        // Uses the same rule as AiStoryMomentClickHandler: locked moments are ignored; unlocked
        // ones set manual play and open the detail page.
        momentDialog.openMomentDetailListener = {
            if (!it.isLocked()) {
                activity.setManualPlayFlag(true)
                AiStoryMomentDetailActivity.openAiStoryMomentPage(momentDialog.context, it)
            }
        }
        momentDialog.showSheet()
    }

    override fun onCancel(dialog: DialogInterface) {
        activity.getStoryModelOf().updateGameStatus()
        activity.getStoryModelOf().emitMessageAfter()
    }
}
