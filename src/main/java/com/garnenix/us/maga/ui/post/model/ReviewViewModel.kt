package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.ViewModel
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Logger
import unnamed.PageResult
import unnamed.PostDraftRetry
import unnamed.ReviewCreateListener

class ReviewViewModel : ViewModel() {

    private val reviewRepository = ReviewRepository()

    /**
     * Media replies are saved as a draft before sending. Text-only replies go straight to the
     * repository with no draft.
     */
    suspend fun replyReview(
        pid: Long,
        rid: Long,
        localId: Long?,
        content: String,
        medias: List<LocalMedia>?,
        listener: ReviewCreateListener<ReviewCreateResult>?,
        postDraftRetry: PostDraftRetry?,
        draftId: Long,
    ) {
        var draftRetry: PostDraftRetry? = null
        val mediaIdList = mutableListOf<Long>()
        val mediaList = mutableListOf<LocalMedia>()

        try {
            val reqReviewData = JSONObject()

            // One id slot per media in input order. mediaList keeps only the media still to
            // upload, in the same relative order.
            medias?.forEach {
                if (it.needsUpload()) {
                    // -1 marks media that has no server id yet
                    mediaIdList.add(-1)
                    mediaList.add(it)
                } else {
                    mediaIdList.add(it.mediaId())
                }
            }

            reqReviewData.put("pid", pid)
            reqReviewData.put("rid", rid)
            reqReviewData.put("localid", localId)
            reqReviewData.put("review", content)

            var postExisted = false
            if (!medias.isNullOrEmpty()) {
                // Reuse the retry's draft post if there is one. postExisted tells publishDraft
                // whether the post is new.
                var post = postDraftRetry?.draftPost()
                postExisted = post != null
                if (post == null) {
                    post = DraftPost()
                    post.rid = rid
                    post.localId = localId
                    post.draftType = 2
                    post.data = content
                }
                draftRetry = publishDraft(post, medias, postExisted, postDraftRetry, draftId)

                uploadMedias(
                    draftRetry?.id(),
                    mediaList,
                    reqReviewData,
                    mediaIdList
                )
            }

            reviewRepository.replyReview(
                reqReviewData,
                ReplyReviewCallback(this@ReviewViewModel, listener, draftRetry)
            )
        } catch (e: Throwable) {
            // draftRetry is still null here if the failure came before publishDraft. Listener and
            // draft are both told of the error.
            e.printStackTrace()
            listener?.onError(e)
            finishDraft(draftRetry, e)
            Logger.log(
                "ReviewViewModer",
                "replyReview ${e.message}"
            )
        } finally {
            // Runs on success and on failure, so draftId always leaves the running set.
            DraftManager.runningDraftIds().remove(draftId)
        }
    }

    suspend fun reviewDelete(
        run: Boolean,
        pid: Long,
        rid: Long,
        call: () -> Unit,
        error: (Throwable) -> Unit,
    ) {
        try {
            // When run is false no delete is sent, but call is still invoked.
            if (run){
                reviewRepository.deleteReview(pid, rid)
            }
            call.invoke()
        } catch (e: Throwable) {
            error.invoke(e)
        }
    }

    suspend fun reviewListV2(
        pid: Long,
        prid: Long?,
        sid: Long?,
        rid: Long?,
        nextCb: String?,
        onSuccess: (ArrayList<Any>, PageResult<JSONObject>) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        val req = JSONObject()
        req.put("pid", pid)
        // prid and sid are sent only when above zero. Null or zero leaves the key out.
        if (prid != null && prid > 0L) req.put("prid", prid)
        if (sid != null && sid > 0L) req.put("sid", sid)

        // Any rid but 0, null included, is also wrapped in the rids array.
        if (rid != 0L) {
            val jsonArray = JSONArray()
            jsonArray.put(rid)
            req.put("rids", jsonArray)
        }
        req.put("rid", rid)
        // org.json drops the key when the value is null, so a null nextCb sends no next_cb.
        req.put("next_cb", nextCb)
        req.put("sort", "hot")
        AppCommonReport.putPagesToJson(req)
        reviewRepository.fetchReviewListV2(req, ReviewListV2Callback(onSuccess, onFailure))
    }

}
