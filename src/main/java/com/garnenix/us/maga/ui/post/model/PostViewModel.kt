/*
 * Runs post actions such as sharing, not-liking, liking, disliking and their cancels, voting,
 * reporting and deleting through the repositories inside viewModelScope coroutines, and loads post
 * detail pages. Both detail loads pass the mutable source and sortType fields into the repository.
 * The V2 load also needs a ReviewViewModel set through setReviewModel first, because it chains a
 * review list fetch onto the post result. Depending on the method, failures reach callers through
 * failed or error callbacks, a null return or a toast, or are dropped without any signal.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.ReportRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson
import com.garnenix.us.maga.getString2
import kotlinx.coroutines.launch
import unnamed.LikeState
import unnamed.Logger3
import unnamed.PostDetailV2
import unnamed.ResponseCall
import unnamed.ToastUtils

class PostViewModel : BaseViewModel() {

    private val reportRepository = ReportRepository()
    private val postRepository = PostRepository()
    /**
     * Sent with both detail fetches; setFrom assigns it, and it stays null until then.
     */
    var source: String? = null
    /**
     * Must be set before loadPostDetailV2; while it is null, that load reports
     * EmptyResultException even when the post exists.
     */
    private var reviewViewModel: ReviewViewModel? = null
    /**
     * Passed to both detail fetches; no method in this class changes it.
     */
    private var sortType: String = "hot"

    fun setReviewModel(mode: ReviewViewModel) {
        reviewViewModel = mode
    }

    /**
     * call runs only after postShare returns without throwing; an Exception from either step is
     * caught and discarded, so the caller gets no failure signal.
     */
    fun sharePost(pid: Long, type: String, call: (suspend () -> Unit)) {
        viewModelScope.launch {
            try {
                postRepository.postShare(pid, type)
                call()
            } catch (e: Exception) {

            }
        }
    }


    /**
     * Same pattern as sharePost: call runs only if postNotLike returns, and exceptions are
     * swallowed.
     */
    fun notLikePost(pid: Long, call: (suspend () -> Unit)) {
        viewModelScope.launch {
            try {
                postRepository.postNotLike(pid)
                call()
            } catch (e: Exception) {

            }
        }
    }


    suspend fun likePostSuspend(
        from: String?,
        pid: Long,
        failed: ((Throwable) -> Unit)?
    ): LikeState? {
        // Any Throwable from postLike becomes a null result, including one thrown inside the
        // failed callback itself.
        return try {
            postRepository.postLike(from, pid, failed)
        } catch (e: Throwable) {
            null
        }

    }


    /**
     * 点赞
     * Like
     */
    fun likePost(from: String?, pid: Long) {
        // No failure callback is passed, and nothing here catches an exception thrown by postLike.
        viewModelScope.launch {
            postRepository.postLike(from, pid)
        }
    }

    fun cancelLike(pid: Long, failed: ((Throwable) -> Unit)?) {
        viewModelScope.launch {
            postRepository.postCancelLike(pid, failed)
        }
    }

    fun cancelDislike(pid: Long, failed: ((Throwable) -> Unit)?) {
        viewModelScope.launch {
            postRepository.postCancelDislike(pid, failed)
        }
    }

    /**
     * Dislike
     */
    fun dislikePost(from: String?, pid: Long, failed: ((Throwable) -> Unit)?) {
        viewModelScope.launch {
            postRepository.postDislike(from, pid, failed)
        }
    }

    /**
     * 取消喜欢 Cancel the like, then dislike
     */
    fun dislikeCancelLike(from: String?, pid: Long, failed: ((Throwable) -> Unit)?) {
        viewModelScope.launch {
            // Set only by the cancel's failure callback; it is read after postCancelLike returns,
            // so it sees only failures reported before then. When cancelling fails, failed runs
            // and no dislike is sent; when cancelling succeeds, postDislike runs with the same
            // failed callback.
            var isCallFailed = false
            postRepository.postCancelLike(pid) {
                isCallFailed = true
                failed?.invoke(it)
            }
            if (!isCallFailed) {
                postRepository.postDislike(from, pid, failed)
            }
        }
    }


    suspend fun likeCancelDislikeSuspend(
        from: String?,
        pid: Long,
        failed: ((Throwable) -> Unit)?
    ): LikeState? {
        // Three cases end in null: the cancel throws, the cancel reports failure through the
        // callback, or postLike throws. Only a like sent after a clean cancel returns the
        // repository's LikeState.
        var isCallFailed = false
        try {
            postRepository.postCancelDislike(pid) {
                isCallFailed = true
                failed?.invoke(it)
            }
        } catch (e: Throwable) {
            return null
        }

        try {
            if (!isCallFailed) {
                return postRepository.postLike(from, pid, failed)
            }
        } catch (e: Throwable) {

        }
        // Callers get null when the like is not sent or throws.
        return null
    }

    fun loadPostDetail(
        pid: Long,
        prid: Long,
        rid: Long,
        listener: ResponseCall<PostDetail>
    ) {
        viewModelScope.launch {
            // Wraps the listener so that a detail whose post is null reaches listener.error as
            // EmptyResultException, which means listener.call only receives details that have a
            // post.
            postRepository.fetchPostDetail(pid, prid, rid, source, sortType, object : ResponseCall<PostDetail> {
                override fun call(t: PostDetail) {
                    if (t.post != null) {
                        listener.call(t)
                    } else {
                        listener.error(EmptyResultException("Post does not exist"))
                    }
                }
                override fun error(throwable: Throwable) {
                    throwable.printStackTrace()
                    listener.error(throwable)
                }

            })
        }

    }

    fun loadPostDetailV2(
        pid: Long,
        sid: Long,
        prid: Long,
        rid: Long,
        listener: ResponseCall<PostDetailV2>
    ) {
        viewModelScope.launch {
            postRepository.fetchPostDetailV2(pid, sid, prid, rid, source, sortType, object : ResponseCall<PostDetailV2> {
                override fun call(t: PostDetailV2) {
                    // A missing post and a missing review model produce the same error.
                    if (t.post == null || reviewViewModel == null) {
                        listener.error(EmptyResultException("Post does not exist"))
                        return
                    }
                    // On success, reviewList and more are filled from the first review page, and
                    // nextCb and cursor both get the same pageResult.cursor before the listener
                    // receives the detail. A review fetch failure goes to listener.error instead.
                    reviewViewModel!!.reviewListV2(pid, sid, prid, rid, "", { _, pageResult ->
                        t.reviewList = pageResult.list
                        t.nextCb = pageResult.cursor
                        t.more = pageResult.more
                        t.cursor = pageResult.cursor
                        listener.call(t)
                    }) {
                        it.printStackTrace()
                        listener.error(it)
                    }
                }

                override fun error(throwable: Throwable) {
                    throwable.printStackTrace()
                    listener.error(throwable)
                }
            })
        }

    }

    /**
     * On an Exception, call is skipped, a network error toast is shown and the error is logged.
     */
    fun disgustPost(post: Post, reasonId: Int, reasonInput: String?, from: String, call: (suspend () -> Unit)) {
        viewModelScope.launch {
            try {
                reportRepository.reportPost(post, reasonId, reasonInput, from)
                call()
            } catch (e: Exception) {
                ToastUtils.show(getString2(R.string.network_error));
                Logger3.log(e);
            }
        }
    }

    fun postVote(pid: Long, optId: Long, call: ((VoteResultJson) -> Unit), error: (Throwable) -> Unit){
        viewModelScope.launch {
            try {
                // error can be reached two ways: through the repository's callback, or through an
                // exception thrown by postVote itself.
                postRepository.postVote(pid, optId, object : ResponseCall<VoteResultJson> {
                    override fun call(t: VoteResultJson) {
                        call.invoke(t)
                    }

                    override fun error(throwable: Throwable) {
                        error.invoke(throwable)
                    }
                })
            } catch(e: Exception) {
                error.invoke(e)
            }
        }
    }

    // The detail page's forms: where it was opened from (sent as the source), and the detail load.
    fun setFrom(value: String?) { source = value }
    /**
     * Same as loadPostDetail, so it uses whatever source setFrom last stored.
     */
    fun loadDetail(pid: Long, prid: Long, rid: Long, listener: ResponseCall<PostDetail>) = loadPostDetail(pid, prid, rid, listener)

    fun clear() {

    }

    /** The detail page's delete: [success] or [error] runs when the request ends. */
    fun removePost(pid: Long, success: () -> Unit, error: (Throwable) -> Unit) =
        deletePost(pid, { success() }, { error(it) })

    fun deletePost(pid: Long, call: (suspend () -> Unit), error: (suspend (Throwable) -> Unit)) {
        viewModelScope.launch {
            try {
                // The try also covers call, so if the delete succeeds but call throws, error runs
                // with that exception after call has already started.
                postRepository.postDelete(pid)
                call()
            } catch (e: Throwable) {
                e.printStackTrace()
                error(e)
            }
        }
    }

}
