/*
 * Runs the review actions of a post page: publishing reviews and replies with media, liking,
 * disliking, deleting, reporting, editing, loading review and sub-review pages, and preloading hot
 * images. Most methods launch a coroutine and hand a JSON request to ReviewRepository, whose
 * callbacks reach the caller's listener or lambdas. Publishing runs on DraftManager's scope under
 * a timestamp draft id: media still needing upload get -1 id slots, publish creates a draft task,
 * uploads fill those slots, the request is sent, and finishDraft records the outcome. Like and
 * dislike taps change the Review's counts on screen first, then send the request.
 */
package com.garnenix.us.maga.ui.post.model

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.MagaUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Review as ReviewEntity
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import unnamed.DataListener
import unnamed.DraftTask
import unnamed.HotImgPreloader
import unnamed.LikeState
import unnamed.Logger
import unnamed.Logger3
import unnamed.LoginCallback
import unnamed.ModifyData
import unnamed.NetworkUtils
import unnamed.PageResult
import unnamed.Response
import unnamed.ResponseCallback
import unnamed.ToastUtils
import unnamed.launch as launchIntent

/**
 * 跟拍数据模型
 *
 * @property isFromGodReview 是否是跟拍页面内
 */
class ReviewViewModel(private var isFromGodReview: Boolean = false) : BaseViewModel(){

    private val reportRepository: ReportRepository = ReportRepository()
    /**
     * The only use of isFromGodReview in this class is building this repository, so the flag must
     * be chosen at construction.
     */
    val reviewRepository: ReviewRepository = ReviewRepository(isFromGodReview)
    private val memberRepository: MemberRepository = MemberRepository()
    /**
     * Used only by uploadMediasInternal.
     */
    private val uploader: MagaUploader = MagaUploader()
    /**
     * Used only by fetchHotImgs.
     */
    private val configRepository = ConfigRepository()

    /**
     * The body is empty, and clear delegates here, so neither call changes any state.
     */
    fun reset() {
    }

    fun clear() = reset()

    // The post detail publishes reviews and replies under these names.
    fun createReview(pid: Long, content: String?, mediaList: List<LocalMedia>?, listener: DataListener<ReviewCreateResult>?) =
        postReview(pid, content = content, medias = mediaList, listener = listener)

    fun createReply(pid: Long, rid: Long, content: String?, mediaList: List<LocalMedia>?, listener: DataListener<ReviewCreateResult>?) =
        replyReview(pid, rid, content = content, medias = mediaList, listener = listener)

    /**
     * localId defaults to the time of the call, so each publish without an explicit id gets its
     * own millisecond value.
     */
    fun postReview(
        pid: Long,
        localId: Long? = System.currentTimeMillis(),
        content: String?,
        medias: List<LocalMedia>?,
        listener: DataListener<ReviewCreateResult>? = null,
        postDraftRetry: DraftTask? = null
    ) {
        // The draft id is also a millisecond timestamp, separate from localId; it keys the job in
        // draftJobs and is removed from the publishing set when the coroutine ends.
        val draftId = System.currentTimeMillis()
        // Launched on DraftManager's scope, not viewModelScope, so clearing this view model does
        // not cancel an upload in progress. Two calls in the same millisecond share a key, and the
        // later job replaces the earlier one in the map.
        DraftManager.draftJobs[draftId] = DraftManager.draftScope.launch {
            postReviewCoroutine(medias, pid, localId, content, postDraftRetry, this@ReviewViewModel, draftId, listener)
        }
    }

    /**
     * 仅当 medias 为 ArrayList 时才发布，否则返回 null
     */
    suspend fun publish(
        draftPost: DraftPost?,
        medias: List<LocalMedia>?,
        isRetry: Boolean,
        retryDraft: DraftTask?,
        draftId: Long?
    ): DraftTask? {
        // result stays null when medias is null or is not an ArrayList. Callers then upload with a
        // null draft id, and uploadMediasInternal falls back to the current time as the upload id.
        var result: DraftTask? = null
        (medias as? ArrayList<LocalMedia>)?.let { list ->
            withContext(Dispatchers.IO) {
                // publishCoroutine runs on the IO dispatcher, and this suspends until the draft
                // task is built.
                result = publishCoroutine(draftPost, list, isRetry, retryDraft, draftId)
            }
        }
        return result
    }

    fun replyReview(
        pid: Long, rid: Long,
        localId: Long? = System.currentTimeMillis(),
        content: String?,
        medias: List<LocalMedia>?,
        listener: DataListener<ReviewCreateResult>?,
        postDraftRetry: DraftTask? = null
    ) {
        // Same keying as postReview: the job is stored under a millisecond timestamp on the draft
        // scope.
        val draftId = System.currentTimeMillis()
        DraftManager.draftJobs[draftId] = DraftManager.draftScope.launch {
            replyReviewCoroutine(medias, pid, rid, localId, content, postDraftRetry, this@ReviewViewModel, draftId, listener)
        }
    }

    /**
     * Only drafts whose post is a publish type are resent. Type 1 goes back through postReview and
     * type 2 through replyReview, with a fresh localId and the draft itself as postDraftRetry. The
     * coroutine then reuses the draft's DraftPost instead of building a new one. Any other
     * draftType is ignored.
     */
    fun retryDraft(draft: DraftTask) {
        if (draft.post.isPublishType()) {
            with(draft.post) {
                // 1：发跟拍，2：回复跟拍
                when (draftType) {
                    // A resent first-level review reports to a new CommentDetailListener, not to
                    // the listener of the first attempt.
                    1 -> postReview(pid, System.currentTimeMillis(),data, medias,CommentDetailListener(),draft)
                    2 -> replyReview(pid, rid,System.currentTimeMillis(), data, medias,PostDetailListener(),draft)
                }

            }
        }
    }


    /**
     * Copies the review's current like fields into a new LikeState. startLikeReview and
     * startDislikeReview take this copy before changing any counts, so it holds the state before
     * the tap and can be restored with applyLikeData.
     */
    fun createLikeData(review: Review): LikeState {
        val likeData = LikeState()
        likeData.liked = review.likeState
        likeData.upCount = review.up
        likeData.likeCount = review.likes
        likeData.disLikeCount = review.down
        return likeData
    }

    fun reviewCancelDislike(pid: Long, rid: Long, failed: ((Throwable) -> Unit)?) {
        // Runs the repository call on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO){
            reviewRepository.fetchReviewCancelDislike(pid, rid, failed)
        }
    }

    fun reviewCancelLike(pid: Long, rid: Long, failed: ((Throwable) -> Unit)? = null) {
        // This launch passes no dispatcher, so the call starts on viewModelScope's main
        // dispatcher, unlike reviewCancelDislike.
        viewModelScope.launch {
            reviewRepository.fetchReviewCancelLike(pid, rid, failed)
        }

    }

    /**
     * 删除跟拍。
     *
     * @param pid 跟拍所属帖子的 id
     * @param rid 跟拍的 id
     * @param call 跟拍删除成功的回调
     * @param error 跟拍删除失败的回调
     */
    fun reviewDelete(
        pid: Long,
        rid: Long,
        call: () -> Unit,
        error: (Throwable) -> Unit,
        isPostOwner:Boolean
    ) {
        // isPostOwner is passed as the run flag. When it is false, no delete request is sent, but
        // call still runs as if the delete had succeeded.
        viewModelScope.launch{
            reviewDeleteCoroutine(isPostOwner, this@ReviewViewModel, pid, rid, call, error)
        }
    }

    fun reviewDislike(
        pid: Long,
        rid: Long,
        from: Int,
        failed: ((Throwable) -> Unit)?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            reviewRepository.fetchReviewDislike(pid, rid, from, failed)
        }
    }

    fun reviewDislikeCancelLike(
        pid: Long,
        rid: Long,
        from: Int,
        failed: ((Throwable) -> Unit)?
    ) {
        // Cancels the like first and sends the dislike only if that cancel did not fail. hasCancel
        // becomes true only inside the failure lambda. For example, if the cancel fails with a
        // network error, failed receives it, hasCancel is true and no dislike request goes out.
        // The check only sees failures reported before fetchReviewCancelLike returns.
        viewModelScope.launch(Dispatchers.IO) {
            var hasCancel = false
            reviewRepository.fetchReviewCancelLike(pid, rid) { e ->
                hasCancel = true
                failed?.invoke(e)
            }
            if (!hasCancel) {
                // The dislike reuses the same failed callback, so a caller can receive at most one
                // error from each of the two requests.
                reviewRepository.fetchReviewDislike(pid, rid, from, failed)
            }
        }
    }

    fun reviewLike(
        pid: Long,
        rid: Long,
        from: Int,
    ) {
        // No failure callback is passed and the returned state is discarded, so the caller learns
        // nothing about the outcome.
        viewModelScope.launch(Dispatchers.IO) {
            reviewRepository.fetchReviewLike(pid, rid, from)
        }
    }

    /**
     * 先取消踩再点赞，取消踩失败时不再点赞；出错时返回 null
     */
    suspend fun reviewLikeCancelDislikeSuspend(
        pid: Long,
        rid: Long,
        from: Int,
        failed: ((Throwable) -> Unit)?
    ): LikeState? {
        // Any throwable from either request, including coroutine cancellation, ends as null here
        // instead of propagating to the caller.
        return try {
            var hasCancel = false
            reviewRepository.fetchReviewCancelDislike(pid, rid) { e ->
                hasCancel = true
                failed?.invoke(e)
            }
            // A failed cancel reported through the lambda returns null without sending the like.
            if (hasCancel) {
                null
            } else {
                reviewRepository.fetchReviewLike(pid, rid, from, failed)
            }
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun reviewLikeSuspend(
        pid: Long,
        rid: Long,
        from: Int,
        failed: ((Throwable) -> Unit)?
    ): LikeState? {
        // Returns the repository's LikeState, or null if the call throws. A failure reported only
        // through failed still returns whatever the repository returns.
        return try {
            reviewRepository.fetchReviewLike(pid, rid, from, failed)
        } catch (e: Throwable) {
            null
        }
    }


    /**
     * 查询跟拍的 子跟拍列表
     * @param pid 帖子id
     * @param sid 子跟拍 id
     * @param prid 父跟拍id
     * @param rid  最后一条跟拍 id，用来定位偏移
     * @param nextCb
     * @param onSuccess
     * @param onFailure
     */
    fun reviewListV2(
        pid: Long, sid: Long?, prid: Long?, rid: Long?, nextCb: String?,
        onSuccess: (ArrayList<Any>, PageResult<JSONObject>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        viewModelScope.launch{
            // The coroutine takes prid before sid, the reverse of this method's parameters; the
            // arguments follow the coroutine's order so each id goes under its own key.
            reviewListV2Coroutine(pid, prid, sid, rid, nextCb, this@ReviewViewModel, onSuccess, onFailure)
        }
    }

    // The forms StartLikeReviewBlock and StartDislikeReviewBlock call.
    fun cancelLike(pid: Long, rid: Long, failed: (Throwable) -> Any?) = reviewCancelLike(pid, rid) { failed(it) }

    /**
     * As with cancelLike, the failed lambda returning Any? is wrapped into a Unit lambda, and its
     * result is dropped.
     */
    fun cancelDislike(pid: Long, rid: Long, failed: (Throwable) -> Any?) = reviewCancelDislike(pid, rid) { failed(it) }

    fun dislikeAndCancelLike(pid: Long, rid: Long, from: Int, failed: (Throwable) -> Unit) =
        reviewDislikeCancelLike(pid, rid, from, failed)

    fun dislikeReview(pid: Long, rid: Long, from: Int, failed: (Throwable) -> Any?) =
        reviewDislike(pid, rid, from) { failed(it) }

    suspend fun likeSuspend(pid: Long, rid: Long, from: Int, failed: (Throwable) -> Any?): LikeState? =
        reviewLikeSuspend(pid, rid, from) { failed(it) }

    suspend fun likeCancelDislikeSuspend(pid: Long, rid: Long, from: Int, failed: (Throwable) -> Any?): LikeState? =
        reviewLikeCancelDislikeSuspend(pid, rid, from) { failed(it) }

    // The post page's form: prid and rid before the pushed sid.
    fun loadReviews(
        pid: Long, prid: Long?, rid: Long?, sid: Long?, nextCb: String?,
        onSuccess: (ArrayList<Any>?, PageResult<JSONObject>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) = reviewListV2(pid, sid, prid, rid, nextCb, onSuccess, onFailure)

    /**
     * The result lambda goes to the repository unchanged; this method adds only the IO dispatcher.
     */
    fun sendGodComment(
        pid: Long,
        tid: Long,
        rid: Long,
        block: (Boolean, String?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            reviewRepository.sendGodComment(pid, tid, rid, block)
        }
    }



    /**
     * With no network, this shows a toast and leaves the review untouched. Otherwise the
     * before-flags and the LikeState copy are read before applyDislikeCounts changes the review,
     * so the coroutine gets the state before the tap. The coroutine runs on a new MainScope rather
     * than viewModelScope, so clearing the view model does not cancel it.
     */
    private fun startDislikeReview(
        review: Review,
        from: Int,
        failed: () -> Unit
    ) {
        UiConfig.notifyUserAction()
        if (NetworkUtils.isConnected()) {
            val pid = review.pid
            val rid = review.id
            val likeBefore = review.isLiked //操作前是否已赞
            val dislikeBefore = review.isDisliked //操作前是否已踩
            // Must come before applyDislikeCounts, which changes the same review this copy is read
            // from.
            val oldState = createLikeData(review)
            // Counts change before any request so the screen updates at once. If the dislike
            // fails, StartDislikeReviewFailure restores the copy taken above.
            applyDislikeCounts(review)

            MainScope().launch {
                startDislikeReviewCoroutine(likeBefore, this@ReviewViewModel, pid, rid, from, dislikeBefore, failed, review, oldState)
            }

        } else {
            ToastUtils.show(getString2(R.string.common_err_network))
        }
    }

    /**
     * Mirrors startDislikeReview. Offline it only toasts; online it copies the state, applies the
     * like locally, then sends the request on a new MainScope.
     */
    private fun startLikeReview(review: Review, from: Int, successCb: (LikeState) -> Unit) {
        UiConfig.notifyUserAction()
        if (NetworkUtils.isConnected()) {
            val pid = review.pid
            val rid = review.id
            val dislikeBefore = review.isDisliked //操作前是否已踩
            val likeBefore = review.isLiked //操作前是否已赞
            // Taken before applyLikeCounts, so oldState is the state before the tap.
            val oldState = createLikeData(review)
            applyLikeCounts(review)

            MainScope().launch {
                startLikeReviewCoroutine(likeBefore, this@ReviewViewModel, pid, rid, dislikeBefore, from, successCb, review, oldState)
            }
        } else {
            ToastUtils.show(getString2(R.string.common_err_network))
        }
    }


    // The expand row of the detail pages loads under these names.
    fun loadSubreviews(pid: Long, rid: Long?, nextCb: String?, listener: DataListener<PageResult<Review>>, isAppend: Boolean) =
        subreviewList(pid, rid, nextCb, listener, isAppend)

    fun loadSubreviewsV2(
        pid: Long, topRid: Long, prid: Long, rid: Long?, nextCb: String?, sub_type: Int,
        listener: DataListener<PageResult<Review>>, isAppend: Boolean = true, offset: Long = 0, psid: Long = 0
    ) = subreviewListV2(pid, topRid, prid, rid, nextCb, sub_type, listener, isAppend, offset, psid)

    fun subreviewList(
        pid: Long,
        rid: Long?,
        nextCb: String?,
        listener: DataListener<PageResult<Review>>,
        isAppend: Boolean
    ) {
        // Only the request is built here; the page reaches listener through pageCallback on
        // viewModelScope.
        viewModelScope.launch{
            subreviewListCoroutine(pid, rid, nextCb, this@ReviewViewModel, listener, isAppend)
        }
    }

    /**
     * 加载子跟拍
     * @param pid 帖子id
     * @param topRid 一级跟拍id
     * @param prid 父跟拍id
     * @param rid  最后一条跟拍 id，用来定位偏移
     * @param nextCb
     * @param listener
     * @param isAppend
     * @param offset 偏移量
     * @param psid
     */
    fun subreviewListV2(
        pid: Long, topRid: Long, prid: Long, rid: Long?,
        nextCb: String?, sub_type: Int,
        listener: DataListener<PageResult<Review>>, isAppend: Boolean = true, offset: Long = 0, psid: Long = 0
    ) {
        // psid and offset are always sent, with 0 when the caller leaves the defaults.
        viewModelScope.launch{
            subreviewListV2Coroutine(pid, topRid, prid, rid, nextCb, sub_type, psid, offset, this@ReviewViewModel, listener, isAppend)
        }
    }


    /**
     * Example: a liked review with up 10, down 2 and likes 8 becomes up 9, down 3, likes 6,
     * likeState -1. A disliked one with up 10, down 3 and likes 7 becomes down 2, likes 8,
     * likeState 0. A neutral one with up 10, down 2 and likes 8 becomes down 3, likes 7, likeState
     * -1. When both flags are set, the liked branch wins.
     */
    private fun applyDislikeCounts(review: Review) {
        val dislikeBefore = review.isDisliked //操作前是否已踩
        val likeBefore = review.isLiked //操作前是否已赞
        if (likeBefore) {
            review.up = review.up - 1
            review.down = review.down + 1
        } else if (dislikeBefore) {
            review.down = review.down - 1
        } else {
            review.down = review.down + 1
        }
        review.likes = review.likes + when {
            likeBefore -> -2
            dislikeBefore -> 1
            else -> -1
        }
        // A dislike tap on a review that is already disliked clears likeState to 0; any other tap
        // sets it to -1.
        review.likeState = if (dislikeBefore) 0 else -1

    }

    /**
     * Decrements of up and down are clamped at zero. Example: a liked review with up 10, down 2
     * and likes 8 becomes up 9, likes 7, likeState 0. A disliked one with up 10, down 3 and likes
     * 7 becomes up 11, down 2, likes 9, likeState 1. A neutral one becomes up 11, likes 9,
     * likeState 1.
     */
    private fun applyLikeCounts(review: Review) {
        val dislikeBefore = review.isDisliked //操作前是否已踩
        val likeBefore = review.isLiked //操作前是否已赞
        if (likeBefore) {
            review.up = (review.up - 1).coerceAtLeast(0)
        } else if (dislikeBefore) {
            review.down = (review.down - 1).coerceAtLeast(0)
            review.up = review.up + 1
        } else {
            review.up = review.up + 1
        }
        review.likes = 
            review.likes + when {
                likeBefore -> -1
                dislikeBefore -> 2
                else -> 1
            }
        
        review.likeState = if (likeBefore) 0 else 1

    }

    /**
     * id is the draft task id when one exists. finalImgList and json are changed in place, so the
     * caller's request object gets its "imgs" entry from this call.
     */
    suspend fun uploadMedias(
        id: Long?,
        medias: List<LocalMedia>?,
        json: JSONObject?,
        finalImgList: MutableList<Long>?,
        call: (() -> Unit)? = null,
    ) {
        withContext(Dispatchers.IO) {
            uploadMediasInternal(medias, this@ReviewViewModel, finalImgList, json, id)
        }
    }



    /**
     * 上报跟拍
     *
     * @param review 跟拍
     */
    fun disgustReview(
        review: Review,
        reasons: Array<Int>,
        reasonInput: String?
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only the first reason is sent. An empty reasons array throws inside the try and
                // ends in the failure toast.
                reportRepository.reportReview(review, reasons[0], reasonInput)
                ToastUtils.show(getString2(R.string.tips_report_review_success))
            } catch (e: Exception) {
                ToastUtils.show(getString2(R.string.tips_report_review_failed))
                Logger3.log(e)
            }
        }
    }


    fun dislikeReview(
        context: Context?,
        review: Review,
        from: Int,
        result: () -> Unit
    ) {
        // With MagaConfig.enabled off, the login check is skipped and the dislike starts directly,
        // even with a null context. With it on, a null context drops the tap, and a user who is
        // not logged in is sent to PhoneLoginActivity first.
        if (MagaConfig.enabled) {
            if (context != null) {
                if (AuthManager.isLoggedIn()) {
                    startDislikeReview(review, from, result)
                } else {
                    try {
                        val activity = UiConfig.findActivity(context)
                        // If the context does not resolve to a FragmentActivity, the tap is dropped
                        // silently. Otherwise the dislike is retried after the login screen
                        // returns, whatever its result.
                        if (activity is FragmentActivity) {
                            val intent = Intent(context, PhoneLoginActivity::class.java)
                            // The same "review_like" source is sent for both like and dislike
                            // taps.
                            intent.putExtra("from", "review_like")
                            activity.launchIntent(intent) {
                                startDislikeReview(review, from, result)
                            }.callback(LoginCallback())
                        }
                    } catch (e: Throwable) {
                        // Any throwable from finding the activity or starting the login screen is
                        // only logged, so the tap does nothing.
                        e.printStackTrace()
                        Logger.error("tryActionWithLogin", e)
                    }
                }
            }
        } else {
            startDislikeReview(review, from, result)
        }
    }


    fun fetchHotImgs() {
        // Runs on viewModelScope's main dispatcher. configRepository.fetchHotImg is called from
        // there, and hotImgsFailed is written from there.
        viewModelScope.launch {
            try {
                val post = JSONObject()
                // JSONObject.put with a null value removes the key, so the request carries no
                // next_cb entry.
                post.put("next_cb", null)
                val data = configRepository.fetchHotImg(post)
                val list = data?.list
                // A missing or empty list clears the cache, but it still counts as success:
                // hotImgsFailed is set to false.
                if (!list.isNullOrEmpty()) {
                    HotImgPreloader.saveCache(data)
                } else {
                    HotImgPreloader.saveCache(null)
                }
                hotImgsFailed = false
            } catch (e: Exception) {
                // On failure the cache is cleared and hotImgsFailed is set, so canPreload returns
                // true for the next check.
                HotImgPreloader.saveCache(null)
                e.printStackTrace()
                hotImgsFailed = true
            }
        }
    }

    /**
     * Called by ReplyReviewCallback when the server answers and by the publish coroutines' catch
     * blocks. throwable is null on success.
     */
    suspend fun finishDraft(draft: DraftTask?, throwable: Throwable? = null) {
        withContext(Dispatchers.IO){
            finishDraftInternal(draft,throwable)
        }
    }

    /**
     * Any null field in likeData becomes 0, so a copy with missing values sets those counts to
     * zero instead of keeping them.
     */
    fun applyLikeData(likeData: LikeState, review: Review) {
        review.likeState = likeData.liked ?: 0
        review.up = likeData.upCount ?: 0
        review.likes = likeData.likeCount ?: 0
        review.down = likeData.disLikeCount ?: 0
    }

    // The gold review view likes and dislikes with the index type under these names.
    fun likeWithLogin(context: Context?, review: Review, indexType: Int, likeSuccess: (LikeState?) -> Unit) =
        likeReview(context, review, indexType, likeSuccess)

    fun dislikeWithLogin(context: Context?, review: Review, indexType: Int, result: () -> Unit) =
        dislikeReview(context, review, indexType, result)

    fun likeReview(
        context: Context?,
        review: Review,
        from: Int,
        result: (LikeState) -> Unit
    ) {
        // Same login gate as dislikeReview: enabled config with a null context drops the tap, and
        // a user who is not logged in goes through PhoneLoginActivity before the like is sent.
        if (MagaConfig.enabled) {
            if (context != null) {
                if (AuthManager.isLoggedIn()) {
                    startLikeReview(review, from, result)
                } else {
                    try {
                        val activity = UiConfig.findActivity(context)
                        // If the context does not resolve to a FragmentActivity, the tap is dropped
                        // silently. Otherwise the like is retried after the login screen returns,
                        // whatever its result.
                        if (activity is FragmentActivity) {
                            val intent = Intent(context, PhoneLoginActivity::class.java)
                            intent.putExtra("from", "review_like")
                            activity.launchIntent(intent) {
                                startLikeReview(review, from, result)
                            }.callback(LoginCallback())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger.error("tryActionWithLogin", e)
                    }
                }
            }
        } else {
            startLikeReview(review, from, result)
        }
    }

    // The comment page's forms: an edit record, a reply with a page callback, sub reviews, delete,
    // the hot image preload.
    fun modifyReview(record: unnamed.EditRecord, listener: ResponseCallback<Response?>) {
        // Wraps the listener that accepts a nullable Response so the ResponseCallback<Response>
        // overload below can drive it; both methods just forward.
        modifyReview(ModifyData(record.getPid(), record.getRid(), record.getContent()), object : ResponseCallback<Response> {
            override fun call(t: Response) = listener.call(t)
            override fun error(throwable: Throwable) = listener.error(throwable)
        })
    }

    /**
     * Maps DataListener.call to onSuccess with the same boolean, and error to onFailed.
     */
    private fun <T> pageListener(callback: unnamed.PageCallback<T>) = object : DataListener<T> {
        override fun call(beans: List<T>, cache: Boolean) = callback.onSuccess(beans, cache)
        override fun error(throwable: Throwable) = callback.onFailed(throwable)
    }

    fun publishReview(pid: Long, rid: Long, content: String?, medias: List<LocalMedia>?, callback: unnamed.PageCallback<Any>) =
        replyReview(pid, rid, content = content, medias = medias, listener = pageListener(callback) as DataListener<ReviewCreateResult>)

    /**
     * psid is not passed, so it takes subreviewListV2's default of 0.
     */
    fun loadSubReviews(
        pid: Long, rid: Long?, topRid: Long, prid: Long, nextCb: String?, subType: Int,
        callback: unnamed.PageCallback<PageResult<Review>>, isAppend: Boolean = true, offset: Long = 0
    ) = subreviewListV2(pid, topRid, prid, rid, nextCb, subType, pageListener(callback), isAppend, offset)

    fun deleteReview(pid: Long, rid: Long, call: () -> Unit, error: (Throwable) -> Unit, isPostOwner: Boolean) =
        reviewDelete(pid, rid, call, error, isPostOwner)

    fun preload() = fetchHotImgs()

    // The post page's names for the same check and fetch.
    fun refresh() = preload()

    fun modifyReview(
        modifyData: ModifyData,
        listener: ResponseCallback<Response>
    ) {
        viewModelScope.launch {
            // The work is done by modifyReviewSafely inside this viewModelScope launch.
            modifyReviewCoroutine(modifyData, this@ReviewViewModel, listener)
        }

    }

    private suspend fun replyReviewCoroutine(
        medias: List<LocalMedia>?,
        pid: Long,
        rid: Long,
        localId: Long?,
        content: String?,
        postDraftRetry: DraftTask?,
        model: ReviewViewModel,
        draftId: Long,
        listener: DataListener<ReviewCreateResult>?,
    ) {
        // Stays null unless publish creates a draft task. The reply callback and finishDraft
        // receive it as it is, including null for text-only replies.
        var draftRetry: DraftTask? = null
        val mediaIdList = mutableListOf<Long>()
        val mediaList = mutableListOf<LocalMedia>()

        try {
            val reqReviewData = JSONObject()

            // Keeps the original order of the media. Example: existing A with id 5, then new B and
            // C, gives mediaIdList [5, -1, -1] and mediaList [B, C]; uploadMediasInternal later
            // fills the -1 slots in that order.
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
            // A null localId or content is left out of the request, because JSONObject.put with
            // null removes the key.
            reqReviewData.put("localid", localId)
            reqReviewData.put("review", content)

            var postExisted = false
            // Without media no draft task is made and no "imgs" key is added, so the reply goes
            // out with its text only.
            if (!medias.isNullOrEmpty()) {
                // On a retry, the draft's own post is reused and postExisted is true, so publish
                // treats it as a retry of that task.
                var post = postDraftRetry?.draftPost()
                postExisted = post != null
                if (post == null) {
                    post = DraftPost()
                    post.pid = pid
                    post.rid = rid
                    post.localId = localId
                    post.draftType = 2
                    post.data = content
                }
                // Order matters here: publish supplies the task id used for the upload, and the
                // upload must finish before reqReviewData is sent, since it writes "imgs" into it.
                draftRetry = publish(post, medias, postExisted, postDraftRetry, draftId)

                uploadMedias(
                    draftRetry?.id(),
                    mediaList,
                    reqReviewData,
                    mediaIdList
                )
            }

            // The server's answer comes back through ReplyReviewCallback, which notifies the
            // listener and finishes the draft.
            reviewRepository.replyReview(
                reqReviewData,
                ReplyReviewCallback(model, listener, draftRetry)
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            listener?.error(e)
            finishDraft(draftRetry, e)
            Logger.log(
                "ReviewViewModer",
                "replyReview ${e.message}"
            )
        } finally {
            // Runs on success and failure alike, so the draft id never stays in the running set
            // after this coroutine ends.
            DraftManager.runningDraftIds().remove(draftId)
        }
    }

    /** A first-level review: as a reply, with rid 0 and the post's own draft type (1). */
    private suspend fun postReviewCoroutine(
        medias: List<LocalMedia>?,
        pid: Long,
        localId: Long?,
        content: String?,
        postDraftRetry: DraftTask?,
        model: ReviewViewModel,
        draftId: Long,
        listener: DataListener<ReviewCreateResult>?,
    ) {
        var draftRetry: DraftTask? = null
        val mediaIdList = mutableListOf<Long>()
        val mediaList = mutableListOf<LocalMedia>()
        try {
            val params = JSONObject()
            // Same -1 slot scheme as replyReviewCoroutine: uploaded media keep their ids and new
            // media wait for upload.
            medias?.forEach {
                if (it.needsUpload()) {
                    mediaIdList.add(-1)
                    mediaList.add(it)
                } else {
                    mediaIdList.add(it.mediaId())
                }
            }
            // Unlike the reply request, params has no rid key.
            params.put("pid", pid)
            params.put("localid", localId)
            params.put("review", content)
            // Only media make a draft. A first-level review uses draftType 1, which retryDraft
            // sends back through postReview.
            if (!medias.isNullOrEmpty()) {
                var post = postDraftRetry?.draftPost()
                val postExisted = post != null
                if (post == null) {
                    post = DraftPost()
                    post.pid = pid
                    post.localId = localId
                    post.draftType = 1
                    post.data = content
                }
                draftRetry = publish(post, medias, postExisted, postDraftRetry, draftId)
                uploadMedias(draftRetry?.id(), mediaList, params, mediaIdList)
            }
            // Sent through reviewRepository.postReview. The result still arrives through
            // ReplyReviewCallback, which handles reviews and replies the same way.
            reviewRepository.postReview(params, ReplyReviewCallback(model, listener, draftRetry))
        } catch (e: Throwable) {
            e.printStackTrace()
            listener?.error(e)
            finishDraft(draftRetry, e)
            Logger.log("ReviewViewModel", "postReview, ${e.message}")
        } finally {
            // The finally block clears the draft id from DraftManager.getPublishingIds() on
            // success and on failure.
            DraftManager.getPublishingIds().remove(draftId)
        }
    }

    private suspend fun publishCoroutine(
        draftPost: DraftPost?,
        medias: ArrayList<LocalMedia>,
        isRetry: Boolean,
        retryDraft: DraftTask?,
        draftId: Long?
    ): DraftTask? {
        val draft = Ref.ObjectRef<DraftTask>()
        // A null draftPost is replaced by an empty DraftPost. The task comes back through
        // draft.element, which stays null if publishDraftInner never sets it.
        publishDraftInner(draftPost ?: DraftPost(), medias, isRetry, retryDraft, draft, draftId)
        return draft.element
    }

    private suspend fun reviewDeleteCoroutine(
        run: Boolean,
        model: ReviewViewModel,
        pid: Long,
        rid: Long,
        call: () -> Unit,
        error: (Throwable) -> Unit,
    ) {
        // call runs after the delete returns, or at once when run is false. A throwable from the
        // delete goes to error instead, and call is then skipped.
        try {
            if (run){
                reviewRepository.reviewDelete(pid, rid)
            }
            call.invoke()
        } catch (e: Throwable) {
            error.invoke(e)
        }
    }

    private suspend fun reviewListV2Coroutine(
        pid: Long,
        prid: Long?,
        sid: Long?,
        rid: Long?,
        nextCb: String?,
        model: ReviewViewModel,
        onSuccess: (ArrayList<Any>, PageResult<JSONObject>) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        val req = JSONObject()
        req.put("pid", pid)
        // prid and sid are sent only when positive, so null, 0 or a negative value omits them.
        if (prid != null && prid > 0L) req.put("prid", prid)
        if (sid != null && sid > 0L) req.put("sid", sid)

        // A null rid is not 0L, so it also produces a one-element rids array. Example: pid 7, prid
        // null, sid 3, rid 0 and nextCb null send pid 7, sid 3, rid 0 and sort "hot", with no rids
        // or next_cb.
        if (rid != 0L) {
            val jsonArray = JSONArray()
            jsonArray.put(rid)
            req.put("rids", jsonArray)
        }
        // A null rid or nextCb removes its key, as JSONObject.put with null does.
        req.put("rid", rid)
        req.put("next_cb", nextCb)
        req.put("sort", "hot")
        AppCommonReport.putPagesToJson(req)
        // ReviewListV2Callback parses the page before onSuccess sees it; neither lambda is moved
        // to another thread here.
        reviewRepository.fetchReviewListV2(req, ReviewListV2Callback(onSuccess, onFailure))
    }

    /**
     * Sends the like tap that startLikeReview already applied on screen, through
     * StartLikeReviewBlock: cancels the like when it was liked, else likes (cancelling a dislike
     * first). A null result is reported as the review's state as it now stands.
     */
    private suspend fun startLikeReviewCoroutine(
        liked: Boolean, model: ReviewViewModel, pid: Long, rid: Long, disliked: Boolean, from: Int,
        successCb: (LikeState) -> Unit, review: ReviewEntity, oldState: LikeState
    ) {
        StartLikeReviewBlock(liked, model, pid, rid, disliked, from,
            { state: LikeState? -> successCb(state ?: createLikeData(review)) }, review, oldState)()
    }

    /**
     * Sends the dislike tap that startDislikeReview already applied on screen, through
     * StartDislikeReviewBlock: a liked review has its like cancelled first; a disliked one has the
     * dislike cancelled. [done] runs at the end either way.
     */
    private suspend fun startDislikeReviewCoroutine(
        liked: Boolean, model: ReviewViewModel, pid: Long, rid: Long, from: Int, disliked: Boolean,
        done: () -> Unit, review: ReviewEntity, oldState: LikeState
    ) {
        // The block and the failure handler from dislikeLikedCallback read the state to restore
        // from this holder, which starts as the state before the tap.
        val originLikeData = Ref.ObjectRef<LikeState>()
        originLikeData.element = oldState
        StartDislikeReviewBlock(liked, model, pid, rid, from, disliked, done, review, originLikeData)()
    }

    private suspend fun subreviewListCoroutine(
        pid: Long, rid: Long?, nextCb: String?, model: ReviewViewModel,
        listener: DataListener<PageResult<ReviewEntity>>, isAppend: Boolean
    ) {
        val req = JSONObject()
        req.put("pid", pid)
        req.put("rid", rid)
        req.put("next_cb", nextCb)
        reviewRepository.fetchSubreviewList(req, pageCallback(listener, isAppend))
    }

    private suspend fun subreviewListV2Coroutine(
        pid: Long, topRid: Long, prid: Long, rid: Long?, nextCb: String?, subType: Int, psid: Long,
        offset: Long, model: ReviewViewModel, listener: DataListener<PageResult<ReviewEntity>>, isAppend: Boolean
    ) {
        val req = JSONObject()
        req.put("pid", pid)
        req.put("top_rid", topRid)
        req.put("prid", prid)
        // Every key is sent, but a null rid or nextCb removes its key.
        req.put("rid", rid)
        req.put("next_cb", nextCb)
        req.put("sub_type", subType)
        req.put("psid", psid)
        req.put("offset", offset)
        reviewRepository.fetchSubreviewListV2(req, pageCallback(listener, isAppend))
    }

    /**
     * Each page is wrapped in a one-element list, and isAppend fills the cache slot of
     * DataListener.call, so these listeners read that flag as append. Both paths switch to
     * viewModelScope before notifying.
     */
    private fun pageCallback(listener: DataListener<PageResult<ReviewEntity>>, isAppend: Boolean) =
        object : ResponseCallback<PageResult<ReviewEntity>> {
            override fun call(t: PageResult<ReviewEntity>) {
                viewModelScope.launch { listener.call(listOf(t), isAppend) }
            }

            override fun error(throwable: Throwable) {
                viewModelScope.launch { listener.error(throwable) }
            }
        }

    /**
     * Uploads the media that need it and writes their ids into the -1 slots of finalImgList, in
     * order; the full id list goes into json as "imgs".
     */
    private suspend fun uploadMediasInternal(
        medias: List<LocalMedia>?, model: ReviewViewModel, finalImgList: MutableList<Long>?,
        json: JSONObject?, id: Long?
    ) {
        val toUpload = medias.orEmpty()
        // With no draft task, the upload id falls back to the current time. An empty list skips
        // the uploader, but "imgs" is still written.
        if (toUpload.isNotEmpty()) uploader.upload(id ?: System.currentTimeMillis(), toUpload, JSONObject())
        var next = 0
        finalImgList?.let { list ->
            for (i in list.indices) {
                // Example: finalImgList [5, -1, -1] with B and C reporting mediaId 8 and 9 after
                // upload becomes [5, 8, 9]. Any -1 slots beyond the uploaded media stay -1.
                if (list[i] == -1L && next < toUpload.size) list[i] = toUpload[next++].mediaId()
            }
            // With a null finalImgList, no "imgs" key is written at all.
            json?.put("imgs", JSONArray(list))
        }
    }

    private suspend fun finishDraftInternal(draft: DraftTask?, throwable: Throwable?) {
        updateDraftAndToast(draft, throwable)
    }

    private suspend fun modifyReviewCoroutine(
        modifyData: ModifyData, model: ReviewViewModel, listener: ResponseCallback<Response>
    ) {
        modifyReviewSafely(modifyData, listener)
    }

    companion object {
        /**
         * Lives in the companion, so one failed fetch in any instance makes canPreload true for
         * every instance.
         */
        var hotImgsFailed: Boolean = false

        /** Hot images are fetched again when none are cached or the last fetch failed. */
        fun canPreload() = hotImgsFailed || HotImgPreloader.getCache() == null

        fun needRefresh() = canPreload()

        var cacheKey = "ct"
            private set

        /** The local like toggle (applyLikeCounts), as the like block calls it. */
        fun applyLikeLocally(model: ReviewViewModel, review: Review) = model.applyLikeCounts(review)

        /** The local dislike toggle (applyDislikeCounts), as the dislike block calls it. */
        fun applyDislikeLocally(model: ReviewViewModel, review: Review) = model.applyDislikeCounts(review)

        /** The failure of dislike-after-cancelling-the-like: puts originLikeData back, toasts, then result. */
        fun dislikeLikedCallback(
            model: ReviewViewModel, originLikeData: Ref.ObjectRef<LikeState>, review: Review, result: () -> Unit
        ): (Throwable) -> Unit = StartDislikeReviewFailure(model, originLikeData, review, result)
    }

}
