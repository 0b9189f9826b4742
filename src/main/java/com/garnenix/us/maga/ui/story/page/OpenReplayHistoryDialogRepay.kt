/*
 * Shows a loading dialog while the activity handles the repay for one message id, then hides it.
 */
package com.garnenix.us.maga.ui.story.page

import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import unnamed.LoadingDialog

private suspend fun openReplayHistoryDialogRepay(activity: AiStoryActivity, id: Long) {
    LoadingDialog.show(activity)
    activity.handleRepayFromOneMsgOf(id = id)
    LoadingDialog.hide(activity)
}
