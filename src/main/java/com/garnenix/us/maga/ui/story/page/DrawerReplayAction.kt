/*
 * Drawer action that runs the activity's replay behind a loading dialog.
 */
package com.garnenix.us.maga.ui.story.page

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.LoadingDialog

internal class DrawerReplayAction : () -> Unit {
    constructor(activity: AiStoryActivity) {
        this.activity = activity
    }

    private val activity: AiStoryActivity

    override fun invoke() {
        // Launching in lifecycleScope ties the replay to the activity's lifecycle, cancelling it
        // on destroy.
        activity.lifecycleScope.launch {
            LoadingDialog.show(activity)
            activity.handleReplayOf()
            LoadingDialog.dismiss(activity)
        }
    }
}
