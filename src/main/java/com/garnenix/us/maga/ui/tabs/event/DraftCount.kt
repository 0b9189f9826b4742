package com.garnenix.us.maga.ui.tabs.event

import com.garnenix.us.maga.draft.database.DraftRepository
import unnamed.NetworkUtils

/**
 * Hands [call] the number of the user's unfinished draft posts, once the draft box has been read.
 */
fun NetworkUtils.postCount(call: (Int) -> Unit) {
    DraftRepository().getUnfinishedDrafts { drafts -> call(drafts.size) }
}
