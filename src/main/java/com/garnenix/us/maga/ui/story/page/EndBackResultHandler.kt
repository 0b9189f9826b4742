/*
 * Handles an activity result by reading KEY_END_BACK_CODE from its intent and choosing one of
 * three actions: reopen the story page with a returned id, replay the story, or replay from a
 * returned message id. A null intent, the -1 default code and any unknown code do nothing. Both
 * replays run in the activity's lifecycle scope between showing and dismissing a loading dialog.
 */
package com.garnenix.us.maga.ui.story.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ActivityResultHolder
import unnamed.LoadingDialog

class EndBackResultHandler : (ActivityResultHolder) -> Unit {
    constructor(activity: AiStoryActivity) {
        this.activity = activity
    }

    private val activity: AiStoryActivity

    override fun invoke(result: ActivityResultHolder) {
        val data = result.data
        if (null != data) {
            val requestCode: Int = data.getIntExtra("KEY_END_BACK_CODE", -1)
            when (requestCode) {
                // open the story page with the returned character
                1001 -> {
                    val aiMid = data.getLongExtra("__intent_data", -1)
                    // Both the -1 default and 0 fail this check, so a missing id leaves the page
                    // as it is.
                    if (aiMid > 0) {
                        // A null story id becomes 0L; the new page opens before this activity
                        // finishes.
                        val storyId = activity.getStoryIdOf() ?: 0L
                        AiStoryActivity.openAiStoryPage(activity, storyId, aiMid)
                        activity.finish()
                    }
                }
                // replay the story
                1002 -> {
                    activity.lifecycleScope.launch {
                        LoadingDialog.show(activity)
                        activity.handleReplayOf()
                        LoadingDialog.dismiss(activity)
                    }
                }
                // replay from the returned message
                1003 -> {
                    val msgId = data.getLongExtra("__intent_data", -1)
                    // Unlike code 1001, an id of 0 passes here; only negative ids such as the -1
                    // default are skipped.
                    if (msgId >= 0L) {
                        activity.lifecycleScope.launch {
                            LoadingDialog.show(activity)
                            activity.handleRepayFromOneMsgOf(msgId)
                            LoadingDialog.dismiss(activity)
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
