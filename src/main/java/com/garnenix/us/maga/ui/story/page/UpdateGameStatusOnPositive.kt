/*
 * Handles a dialog's positive action under a loading dialog by asking the story model to restart.
 */
package com.garnenix.us.maga.ui.story.page

import android.content.DialogInterface

import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import unnamed.LoadingDialog
import com.garnenix.us.maga.ui.story.service.StoryModel

private suspend fun updateGameStatusOnPositive(activity: AiStoryActivity, dialog: DialogInterface) {
    LoadingDialog.show(mActivity = activity)
    val storyModel :StoryModel = activity.getStoryModelOf()
    val startGameRspModel = storyModel.restartStory()
    // On false the dialog stays open and data is not reloaded; the loading dialog is hidden either
    // way.
    if (startGameRspModel){
        dialog.dismiss()
        activity.initDataDefault()
    }
    LoadingDialog.hide(mActivity = activity)
}
