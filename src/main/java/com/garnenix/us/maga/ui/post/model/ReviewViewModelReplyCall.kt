/*
 * On a successful reply, finishes the draft held in the shared reference.
 */
package com.garnenix.us.maga.ui.post.model

import unnamed.DraftRecord
import kotlin.jvm.internal.Ref

internal suspend fun ReviewViewModel.replyCallWithDraft(draft: Ref.ObjectRef<DraftRecord>) {
    finishDraft(draft.element)
}
