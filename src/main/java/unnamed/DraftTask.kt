package unnamed

import com.garnenix.us.maga.draft.entity.DraftPost

/**
 * One saved draft (a post, or a review with media) as kept in DraftDB: who wrote it, where its
 * publishing stands (status, see DraftStatus), the upload progress, and the post itself.
 */
open class DraftTask(
    var draftId: Long,
    var memberId: Long,
    var status: Int,
    var syncState: Int,
    var createTime: Long,
    var updateTime: Long,
    var errorMessage: String?,
    var post: DraftPost,
) {
    /** Upload progress 0..100; below 0 an error code. */
    var progress: Int = 0

    fun getId(): Long = draftId
    fun id(): Long = draftId
    fun getDraftPost(): DraftPost = post
    fun draftPost(): DraftPost = post
    fun setDraftPost(post: DraftPost) {
        this.post = post
    }

    /** Readies the draft for showing in a row: one no longer publishing shows as failed, to be retried. */
    fun prepare() {
        if (status == DraftStatus.UPLOADING && !com.garnenix.us.maga.draft.DraftManager.getPublishingIds().contains(draftId)) {
            status = DraftStatus.ERROR
        }
    }

    object DraftStatus {
        const val INIT = 0
        const val UPLOADING = 1
        const val ERROR = 4
        const val FINISHED = 16
    }

    override fun toString(): String = "Draft(id=$draftId, status=$status, progress=$progress)"
}
