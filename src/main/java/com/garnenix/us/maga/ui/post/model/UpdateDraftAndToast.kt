/*
 * Records how a reply draft ended: a failed draft is saved with new status codes, a successful one
 * is deleted, then DraftManager is told and any error is shown on the main thread.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.database.DraftDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateDraftAndToast(draft: ReviewDraft?, throwable: Throwable?) {
    draft?.apply {
        if (throwable != null) {
            status = 4
            syncState = 6

            DraftDB.instance.draftDao().update(this)
        } else {
            // 回帖删除
            status = 16
            DraftDB.instance.draftDao().deleteById(this.draftId)
        }
        DraftManager.finish(this, null, throwable)
    }
    // This step runs even when draft is null, so an error is still shown.
    withContext(Dispatchers.Main) {
        showFinishDraftError(this, throwable)
    }
}
