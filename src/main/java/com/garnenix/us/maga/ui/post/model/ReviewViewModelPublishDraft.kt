/*
 * Stores the draft record for a review publish and marks it in progress. A retry reuses the given
 * record; otherwise the record is looked up by draft key and then inserted or updated. Afterwards
 * its state is set and a DraftEvent is posted.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.UserSession
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.upload.LocalMedia
import kotlin.jvm.internal.Ref
import unnamed.DraftEvent
import unnamed.DraftRecord
import unnamed.EventHub
import unnamed.Logger

internal suspend fun ReviewViewModel.publishDraftInner(
    draftPost: DraftPost,
    medias: ArrayList<LocalMedia>,
    needRetry: Boolean,
    retryDraft: DraftRecord?,
    draft: Ref.ObjectRef<DraftRecord>,
    draftId: Long?
) {
    draftPost.medias = medias

    val draftRealObj = retryDraft
    if (needRetry && draftRealObj != null) {
        draft.element = draftRealObj
    } else {
        // Looking up by key lets a repeat publish of the same post update one record instead of
        // adding a duplicate.
        draft.element = DraftDB.getInstance().draftDao().findByKey(draftPost.getDraftKey())

        if (draft.element == null) {

            // Without a draftId, the id is the current time in milliseconds.
            draft.element = DraftRecord(
                draftId ?: System.currentTimeMillis(),
                UserSession.getUserId(),
                0,
                0,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                null,
                draftPost
            )
            DraftDB.getInstance().draftDao().insert(draft.element!!)
        } else {
            draft.element!!.setDraftPost(draftPost)
            DraftDB.getInstance().draftDao().updatePost(draft.element!!.getId(), draftPost)
        }
    }

    DraftDB.getInstance().draftDao().updateState(draft.element!!.getId(), 1)
    Logger.log("Draft", draft.element)
    EventHub.getDefault().post(DraftEvent(draft.element, true))
}
