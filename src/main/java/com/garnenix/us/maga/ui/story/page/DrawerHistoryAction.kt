/*
 * Drawer action that asks the held AiStoryActivity to open its replay history.
 */
package com.garnenix.us.maga.ui.story.page

internal class DrawerHistoryAction : () -> Unit {
    constructor(activity: AiStoryActivity) {
        this.activity = activity
    }

    private val activity: AiStoryActivity

    override fun invoke() {
        activity.openReplayHistory()
    }
}
