/*
 * Publishes a review by splitting the media into already-uploaded ids and pending uploads,
 * building the request JSON, and, when media exist, saving a draft and uploading before the
 * request is sent. The draft reference is created first so that the catch block and the request
 * callbacks can reach whatever publish stored in it. On success or failure, the listener is
 * notified and the draft is finished in separate coroutines on the view model scope.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.DraftRecord
import unnamed.Logger
import unnamed.RequestCallback
import unnamed.ResultListener

suspend fun ReviewViewModel.postReview(
    medias: List<LocalMedia>?,
    pid: Long,
    localId: Long?,
    content: String?,
    postDraftRetry: DraftRecord?,
    draftId: Long,
    listener: ResultListener<ReviewCreateResult>?
) {
    // This Ref holder lets the callback coroutines read the draft that is set later. It stays null
    // when there is no media or when publish throws.
    val draft = Ref.ObjectRef<DraftRecord>()
    try {
        val postMedias = ArrayList<Long>()
        val needUploadMedias = ArrayList<LocalMedia>()

        // -1 marks a slot whose media still has to be uploaded
        medias?.forEach { media ->
            if (media.needUpload()) {
                postMedias.add(-1L)
                needUploadMedias.add(media)

                Logger.log(
                    "ReviewViewModel",
                    "publish---postReview, needUploadMedia path is 【${media.getPath()}】"
                )
            } else {
                // Example: uploaded A with id 7 and pending B give postMedias [7, -1] and
                // needUploadMedias [B].
                postMedias.add(media.getId())

                Logger.log(
                    "ReviewViewModel",
                    "publish---postReview, NoUploadMedia ${media.getId()}"
                )
            }
        }
        Logger.log(
            "ReviewViewModel",
            "publish---postReview, postMediaTotal : ${postMedias.size}"
        )

        val params = JSONObject().apply {
            put("pid", pid)
            put("localid", localId)
            put("review", content)
        }

        if (!medias.isNullOrEmpty()) {
            val draftPost: DraftPost
            var needRetry = true
            // A retry reuses the stored DraftPost. Otherwise a fresh one is built and needRetry is
            // cleared.
            draftPost = postDraftRetry?.getDraftPost() ?: DraftPost().also {
                needRetry = false

                it.pid = pid
                it.localId = localId
                it.draftType = 1
                it.data = content
            }
            draft.element = publish(
                draftPost,
                medias,
                needRetry,
                postDraftRetry,
                draftId
            )

            // A null draft id is passed through when publish returned no record.
            uploadMedias(draft.element?.getId(), needUploadMedias, params, postMedias)
        }

        reviewRepository.postReview(params, object : RequestCallback<ReviewCreateResult> {
            override fun call(t: ReviewCreateResult) {
                // Notifying the listener and finishing the draft run as independent launches, so
                // their relative order is not fixed.
                viewModelScope.launch { notifyReplySuccess(listener, t) }
                viewModelScope.launch { replyCallWithDraft(draft) }
            }

            override fun error(throwable: Throwable) {
                viewModelScope.launch { notifyReplyError(listener, throwable) }
                viewModelScope.launch { replyErrorWithDraft(draft, throwable) }
            }
        })
    } catch (e: Throwable) {
        // Any failure before or while sending, including in publish or the uploads, is reported to
        // the listener and finishes whatever draft was stored.
        e.printStackTrace()
        listener?.onError(e)

        finishDraft(draft.element, e)
        Logger.log("ReviewViewModel", "postReview, ${e.message}")
    } finally {
        // This runs when the function returns, which can be before the request callback fires.
        DraftManager.getPublishingIds().remove(draftId)
    }
}
