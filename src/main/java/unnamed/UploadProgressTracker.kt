package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers the upload bar of each draft (by draft id) and the one row callback listening to each
 * draft, so a re-bound row starts from the value shown before and the publisher can reach the
 * row that shows a draft.
 */
object UploadProgressTracker {
    private val progressById = ConcurrentHashMap<Long, Int>()
    private val listeners = ConcurrentHashMap<Long, PublishCallback>()

    fun registerListener(draft: DraftTask, callback: PublishCallback) {
        listeners[draft.draftId] = callback
    }

    /** The row callback listening to the draft, if a row shows it. */
    fun listenerOf(draftId: Long): PublishCallback? = listeners[draftId]

    /** The progress last shown for the draft, or the draft's own progress when none was shown. */
    fun getLastProgress(draft: DraftTask): Int = progressById[draft.draftId] ?: draft.progress.coerceAtLeast(0)

    fun setProgress(draftId: Long, progress: Int) {
        progressById[draftId] = progress
    }

    fun removeProgress(draftId: Long) {
        progressById.remove(draftId)
    }

    fun clearListeners() {
        listeners.clear()
    }
}
