/*
 * Wraps a review service in coroutine calls for loading review and sub-review pages, posting,
 * replying, editing, deleting, liking, disliking and sending god comments. Most methods build or
 * receive a JSONObject, add page data to it through AppCommonReport.putPagesToJson, and run the
 * service call inside apiCall or safeApiCall from BaseRepository. Callers get results through a
 * ResponseCallback, an optional failed lambda, a returned LikeState or a (Boolean, String?) block,
 * depending on the method. The fromGodReview flag is set at construction and read only by putIds.
 */
package com.garnenix.us.maga.ui.post.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.service.ReviewService
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.solvevio.network.ClientErrorException
import java.io.IOException
import java.net.ConnectException
import org.json.JSONObject
import unnamed.EventBus
import unnamed.LikeState
import unnamed.Logger
import unnamed.PageResult
import unnamed.Response
import unnamed.ResponseCallback
import unnamed.ServiceCreator

class ReviewRepository(private var fromGodReview: Boolean) : BaseRepository() {

    /**
     * The service is created on first use, through the createService override that hands off to
     * ServiceCreator.
     */
    private val service by lazy { createService(ReviewService::class.java) }

    override fun <S> createService(serviceClass: Class<S>): S = ServiceCreator.create(serviceClass)

     /**
      * Any Throwable from apiCall goes to error instead of call. An exception thrown by call
      * itself is also caught and passed to error.
      */
     suspend fun fetchReviewListV2(json: JSONObject, responseCall: ResponseCallback<PageResult<JSONObject>>) {
        try {
            responseCall.call(apiCall { service.fetchReviewListV2(json) })
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    suspend fun fetchSubreviewList(json: JSONObject, responseCall: ResponseCallback<PageResult<Review>>) {
        try {
            responseCall.call(apiCall { service.fetchSubreviewList(json) })
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    suspend fun fetchSubreviewListV2(json: JSONObject, responseCall: ResponseCallback<PageResult<Review>>) {
        try {
            // This V2 method calls the service's v3 sub-review endpoint.
            responseCall.call(apiCall { service.fetchSubreviewListv3(json) })
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    /**
     * Changes obj in place. The "from" key is added only for god-review repositories. reviewDelete
     * and sendGodComment set their ids themselves, so their payloads never carry "from".
     */
    private fun putIds(obj: JSONObject, pid: Long, rid: Long) {
        obj.put("pid", pid)
        obj.put("rid", rid)
        if (fromGodReview) {
            obj.put("from", "feed_review")
        }
    }

     suspend fun modifyReview(json: JSONObject, responseCall: ResponseCallback<Response>) {
        try {
            responseCall.call(apiCall { service.modifyReview(json) })
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

     suspend fun postReview(json: JSONObject, responseCall: ResponseCallback<ReviewCreateResult>) {
        json.let {
            try {
                // Page data is written into the caller's own json before the request, so the
                // caller's object stays changed even if the request fails.
                AppCommonReport.putPagesToJson(it)
                responseCall.call(apiCall { service.postReview(it) })
            } catch (e: Throwable) {
                responseCall.error(e)
            }
        }
    }

    suspend fun replyReview(json: JSONObject, responseCall: ResponseCallback<ReviewCreateResult>) {
        json.let {
            try {
                AppCommonReport.putPagesToJson(it)
                responseCall.call(apiCall { service.replyReview(it) })
            } catch (e: Throwable) {
                responseCall.error(e)
            }
        }
    }

     suspend fun fetchReviewCancelDislike(pid: Long, rid: Long, failed: ((Throwable) -> Unit)?) {
        // Failures are passed to failed through safeApiCall, and the service result is not
        // returned to the caller.
        safeApiCall(failed) {
            JSONObject().let {
                putIds(it, pid, rid)
                AppCommonReport.putPagesToJson(it)
                service.fetchReviewCancelDislike(it)
            }
        }
    }

     suspend fun fetchReviewCancelLike(pid: Long, rid: Long, failed: ((Throwable) -> Unit)?) {
        safeApiCall(failed) {
            JSONObject().let {
                putIds(it, pid, rid)
                AppCommonReport.putPagesToJson(it)
                service.fetchReviewCancelLike(it)
            }
        }
   }

     /**
      * There is no catch here, so any exception from apiCall reaches the caller.
      */
     suspend fun reviewDelete(pid: Long, rid: Long){
        apiCall {
            JSONObject().let {
                it.put("pid", pid)
                it.put("rid", rid)
                AppCommonReport.putPagesToJson(it)
                service.reviewDelete(it)
            }
        }
    }

    /**
     * Returns the server's LikeState with postPid and rid filled in from the arguments. It returns
     * null if the service returns null or throws, because the try sits inside the apiCall block
     * and its catch calls failed and then yields null.
     */
    suspend fun fetchReviewLike(pid:Long, rid: Long,from:Int,failed: ((Throwable) -> Unit)? = null) : LikeState? {
        return apiCall {
            try {
                val it = JSONObject()
                putIds(it, pid, rid)
                AppCommonReport.putPagesToJson(it)
                service.fetchReviewLike(it)?.let { like ->
                    like.postPid = pid
                    like.rid = rid
                    Logger.log("LikeMustLogin", "fetchReviewLike: [likeMustLogin] -> [${like.isLikeMustLogin}]")
                    // Only when login is required is the state tagged with from and posted on the
                    // EventBus for subscribers.
                    if (like.isLikeMustLogin) {
                        like.from = from
                        EventBus.getDefault().post(like)
                    }
                    like
                }
            } catch (ex: Throwable) {
                failed?.invoke(ex)
                null
            }
        }
    }

    suspend fun fetchReviewDislike(pid:Long, rid: Long,from:Int,failed: ((Throwable) -> Unit)?){
        safeApiCall(failed) {
            val it = JSONObject()
            putIds(it, pid, rid)
            AppCommonReport.putPagesToJson(it)
            // Unlike fetchReviewLike, this does not set postPid or rid on the returned state, and
            // nothing is returned to the caller.
            service.fetchReviewDislike(it)?.let { like ->
                Logger.log("LikeMustLogin", "fetchReviewLike: [likeMustLogin] -> [${like.isLikeMustLogin}]")
                if (like.isLikeMustLogin) {
                    like.from = from
                    EventBus.getDefault().post(like)
                }
            }
        }
    }

     suspend fun sendGodComment(pid: Long, tid: Long, rid: Long, block: (Boolean, String?) -> Unit){
        try {
            apiCall {
                val obj = JSONObject()
                obj.put("pid", pid)
                obj.put("rid", rid)
                obj.put("tid", tid)
                AppCommonReport.putPagesToJson(obj)
                service.sendGodComment(obj)
            }
            // Reached only when apiCall completes without throwing.
            block.invoke(true, null)
        }catch (e: Exception){
            when (e) {
                is ClientErrorException -> {
                    // Only error code -4101 passes the server's message on. Other client errors
                    // fall through to the generic failure below.
                    if (e.errCode() == -4101) {
                        block.invoke(false, e.message)
                        return
                    }
                }
                is NoConnectivityException, is ConnectException, is IOException -> {
                    // For network failures the block gets the no_network string resource instead
                    // of the exception message.
                    block.invoke(false, getString2(R.string.no_network))
                    return
                }
            }
            // Any other Exception reports failure with no message. Throwables that are not
            // Exceptions are not caught here.
            block.invoke(false, null)
        }
    }
}
