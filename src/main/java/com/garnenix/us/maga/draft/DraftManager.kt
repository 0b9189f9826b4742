package com.garnenix.us.maga.draft

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.post.model.PostRepository
import com.garnenix.us.maga.upload.MagaUploader
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DraftEvent
import unnamed.DraftTask
import unnamed.Event
import unnamed.EventHub
import unnamed.TabObserver
import unnamed.Logger
import unnamed.PostCreateResult
import unnamed.PublishCallback
import unnamed.UploadProgressTracker
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the drafts (DraftDB) and publishes them: a post's media go up through MagaUploader, then
 * /post/create; a failed draft stays with status ERROR until it is retried or removed.
 */
object DraftManager {
    /** Outlives any screen: publishing goes on when the screen that started it is gone. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val draftScope: CoroutineScope get() = scope
    fun draftScope(): CoroutineScope = scope

    /** Review jobs (ReviewViewModel) and post jobs, by draft id. */
    val draftJobs: MutableMap<Long, Job> = ConcurrentHashMap()
    val publishJobs: MutableMap<Long, Job> = ConcurrentHashMap()

    private val publishingIds: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())
    fun runningDraftIds(): MutableSet<Long> = publishingIds
    fun getPublishingIds(): MutableSet<Long> = publishingIds

    private val dao get() = DraftDB.getDatabase().draftDao()

    /** At start: drafts that were publishing when the app stopped are marked failed, to be retried. */
    fun init() {
        scope.launch {
            try {
                for (draft in dao.getUnfinishedDrafts()) {
                    if (draft.status == DraftTask.DraftStatus.UPLOADING) {
                        draft.status = DraftTask.DraftStatus.ERROR
                        dao.update(draft)
                    }
                }
            } catch (e: Throwable) {
                Logger.error("DraftManager", e)
            }
        }
    }

    /** Keeps the post as the member's draft box entry, then calls [done] on the main thread. */
    fun saveDraft(memberId: Long, post: DraftPost, done: (() -> Unit)? = null) {
        scope.launch {
            if (post.draftId == 0L) post.draftId = System.currentTimeMillis()
            val now = System.currentTimeMillis()
            dao.insert(DraftTask(post.draftId, memberId, DraftTask.DraftStatus.INIT, 0, now, now, null, post))
            withContext(Dispatchers.Main) { done?.invoke() }
        }
    }

    fun deleteDraft(draftId: Long) {
        scope.launch { dao.deleteById(draftId) }
    }

    fun removeDraft(draft: DraftTask) {
        publishingIds.remove(draft.draftId)
        deleteDraft(draft.draftId)
    }

    /** Saves the post as a publishing draft and publishes it. */
    fun publish(memberId: Long, post: DraftPost) {
        if (post.draftId == 0L) post.draftId = System.currentTimeMillis()
        val now = System.currentTimeMillis()
        start(DraftTask(post.draftId, memberId, DraftTask.DraftStatus.UPLOADING, 0, now, now, null, post))
    }

    fun retryPost(draft: DraftTask) {
        draft.status = DraftTask.DraftStatus.UPLOADING
        draft.errorMessage = null
        draft.progress = 0
        draft.updateTime = System.currentTimeMillis()
        start(draft)
    }

    private fun start(draft: DraftTask) {
        publishingIds.add(draft.draftId)
        // Started only once it is in publishJobs, so finish() always finds it there to remove.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            var error: Throwable? = null
            var result: Any? = null
            try {
                dao.insert(draft)
                EventHub.getDefault().post(DraftEvent(draft, true))
                TabObserver.dispatch(Event(16, draft))
                report(draft.draftId) { it.onStart() }
                result = PostRepository().postCreate(buildRequest(draft))
            } catch (e: Throwable) {
                error = e
            }
            finish(draft, result, error)
        }
        publishJobs[draft.draftId] = job
        job.start()
    }

    private suspend fun buildRequest(draft: DraftTask): JSONObject {
        val post = draft.post
        val json = JSONObject()
        json.put("localid", post.localId)
        json.put("title", post.title ?: "")
        json.put("content", JSONArray(Gson().toJson(post.content)))
        post.topic?.let { json.put("tid", it.id) }
        post.pollData?.let { json.put("vote", JSONObject(Gson().toJson(it))) }
        if (post.medias.isNotEmpty()) {
            // Up to 90 while the medias go up; the rest once the post is made.
            MagaUploader().upload(System.currentTimeMillis(), post.medias, json) { percent ->
                draft.progress = percent * 90 / 100
                report(draft.draftId) { it.onProgress(draft.progress) }
            }
            dao.updatePost(draft.draftId, post)
        }
        return json
    }

    /** Ends a draft: removed on success, kept as failed (with the reason) on error. */
    suspend fun finish(draft: DraftTask?, result: Any?, throwable: Throwable?) {
        if (draft == null) return
        publishingIds.remove(draft.draftId)
        publishJobs.remove(draft.draftId)
        withContext(Dispatchers.IO) {
            if (throwable == null) {
                draft.status = DraftTask.DraftStatus.FINISHED
                draft.progress = 100
                dao.deleteById(draft.draftId)
            } else {
                draft.status = DraftTask.DraftStatus.ERROR
                draft.errorMessage = throwable.message
                draft.updateTime = System.currentTimeMillis()
                dao.update(draft)
            }
        }
        Logger.log("DraftManager", "publish---finish ${draft.draftId} $result", throwable)
        EventHub.getDefault().post(DraftEvent(draft, false))
        report(draft.draftId) {
            if (throwable != null) {
                it.onError(throwable)
            } else {
                it.onProgress(100)
                it.onSuccess((result as? PostCreateResult)?.post ?: Post())
            }
        }
    }

    /** Hands a publishing stage to the row that shows the draft (UploadProgressTracker), on the main thread. */
    private fun report(draftId: Long, stage: (PublishCallback) -> Unit) {
        scope.launch(Dispatchers.Main) { UploadProgressTracker.listenerOf(draftId)?.let(stage) }
    }

    fun describeStatus(progress: Int): String = when {
        progress < 0 -> "发布失败，点击重试"
        progress >= 100 -> "发布成功"
        else -> "发布中 $progress%"
    }
}
