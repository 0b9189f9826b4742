/*
 * Updates the plus-button red dot and op panel after an inspire request for the member succeeds.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View
import com.garnenix.us.maga.api.entity.Member

internal suspend fun ChatMessageActivity.refreshInspireRedDot(member: Member, inspireEventId: Long) {
    val isSuc = viewModel.requestJoysInspire(member.id, timestamp, inspireEventId)
    // On failure nothing changes, so the dot and panel keep their old state.
    if(!isSuc) return
    val statusChecked = viewModel.roleStatusLiveData.value
    // This clears the field in place on the LiveData's current value, so the later reads see the
    // cleared status; a null value hides the dot.
    statusChecked?.inspireGenerateStatus = null
    binding.plusRedDot.visibility = if(viewModel.roleStatusLiveData.value?.shouldShowRedDot() == true) {
        View.VISIBLE
    } else View.GONE
    binding.opPanel.updateStatus(viewModel.roleStatusLiveData.value)
}
