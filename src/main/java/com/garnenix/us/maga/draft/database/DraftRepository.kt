/*
 * Reads drafts from DraftDB off the main thread: suspend functions run the DAO query on
 * Dispatchers.IO, and the callback variants launch on a main-dispatcher scope so the callback runs
 * on the main thread after the query returns.
 */
package com.garnenix.us.maga.draft.database

import kotlinx.coroutines.CoroutineScope
import cn.melbezo.frodo.api.repository.BaseRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Draft
import kotlinx.coroutines.Dispatchers

class DraftRepository : BaseRepository() {
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Queries run on Dispatchers.IO, not on the caller's context.
     */
    private suspend fun getDraftBox() = withContext(Dispatchers.IO) {
        DraftDB.getDatabase().draftDao().getDraftBox()
    }

    suspend fun getUnfinishedDrafts() = withContext(Dispatchers.IO) {
        DraftDB.getDatabase().draftDao().getUnfinishedDrafts()
    }

    /**
     * Overload chosen by its callback argument; it calls the suspend version above and passes the
     * list on.
     */
    fun getUnfinishedDrafts(call: suspend (drafts: List<Draft>) -> Unit) {
        scope.launch {
            val drafts = getUnfinishedDrafts()
            call(drafts)
        }
    }

    /**
     * Alias of the callback overload of getUnfinishedDrafts.
     */
    fun collectUnfinishedDrafts(call: suspend (drafts: List<Draft>) -> Unit) = getUnfinishedDrafts(call)

    suspend fun loadAllDrafts() = withContext(Dispatchers.IO) {
        DraftDB.getDatabase().draftDao().getAllDrafts()
    }

    suspend fun fetchAllDrafts() = loadAllDrafts()


    /**
     * The callback receives a single Draft (null when there is none), not a list.
     */
    fun loadDraftBox(call: suspend (drafts: Draft?) -> Unit) {
        scope.launch {
            val drafts = getDraftBox()
            call(drafts)
        }
    }
}
