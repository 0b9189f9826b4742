/*
 * Handles a tap on a story moment, opening its detail page only when the moment is unlocked.
 */
package com.garnenix.us.maga.ui.story.page

import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import com.garnenix.us.maga.ui.story.page.dialog.MomentListSheetDialog
import com.garnenix.us.maga.ui.story.page.moment.AiStoryMomentDetailActivity

internal class AiStoryMomentClickHandler(
    private val activity: AiStoryActivity,
    private val dialog: MomentListSheetDialog,
) : (AiStoryMoment) -> Unit {

    override fun invoke(it: AiStoryMoment) {
        if (!it.isLocked()) {
            // The manual-play flag is set before the detail page opens, using the dialog's
            // context; locked moments skip both steps silently.
            activity.setManualPlayFlag(true)
            AiStoryMomentDetailActivity.openAiStoryMomentPage(dialog.context, it)
        }
    }
}
