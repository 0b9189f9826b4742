/*
 * Asks the view model to end an inspire event for the other member, passing a block that resets
 * the end entry and hides it.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View

internal class RightJoyEndEntryInspireCallback(
    private val activity: ChatMessageActivity
) : (Int) -> Unit by callback@{ inspireEventId ->
    activity.viewModel.endInspireEvent(activity, member = activity.otherMember ?: return@callback,
        inspireEventId = activity.timestamp, endType = inspireEventId){
        // Reset comes before hiding, so the entry is cleared when shown again.
        activity.binding.rightJoyEndEntry.reset()
        activity.binding.rightJoyEndEntry.visibility  = View.GONE
        activity.binding.rightJoyDismissOverlay.visibility = View.GONE
    }
}
