package com.garnenix.us.maga.draft.database

import cn.melbezo.frodo.api.repository.BaseRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Draft
import unnamed.m31
import unnamed.nq0

class DraftRepository : BaseRepository() {
    private val scope = nq0.a(m31.c())

    /**
     * Queries run on m31.b(), not on the caller's context.
     */
    private suspend fun getDraftBox() = withContext(m31.b()) {
        DraftDB.getDatabase().draftDao().getDraftBox()
    }

    suspend fun getUnfinishedDrafts() = withContext(m31.b()) {
        DraftDB.getDatabase().draftDao().getUnfinishedDrafts()
    }

    /**
     * The callback runs in scope only after the query has finished.
     */
    fun getUnfinishedDrafts(call: suspend (drafts: List<Draft>) -> Unit) {
        scope.launch {
            val drafts = getUnfinishedDrafts()
            call(drafts)
        }
    }

    suspend fun loadAllDrafts() = withContext(m31.b()) {
        DraftDB.getDatabase().draftDao().getAllDrafts()
    }


    /**
     * The callback receives a single Draft, not a list.
     */
    fun loadDraftBox(call: suspend (drafts: Draft) -> Unit) {
        scope.launch {
            val drafts = getDraftBox()
            call(drafts)
        }
    }
}
