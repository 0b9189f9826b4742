/*
 * Builds JSON request bodies for post actions (detail fetches, like and dislike with their
 * cancels, create, delete, share, vote) and sends them through a PostService that is created on
 * first use. Most bodies carry "pid", and the like, dislike and detail paths also let
 * AppCommonReport.putPagesToJson add page data. Results reach callers in one of three ways: a
 * ResponseCall's call/error pair, the value returned through apiCall, or safeApiCall with an
 * optional failure callback. When the server reports that liking requires login, postLike and
 * postDislike tag the returned LikeState with a page mask taken from the from string and post it
 * on the default EventBus.
 */
package com.garnenix.us.maga.ui.post.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.VoteResultJson
import com.garnenix.us.maga.api.service.PostService
import org.json.JSONObject
import unnamed.EventBus
import unnamed.LikeState
import unnamed.Logger
import unnamed.PostCreateResult
import unnamed.PostDetailV2
import unnamed.ResponseCall
import unnamed.ServiceFactory

/**
 * A Repository that interacts with network api.
 */
class PostRepository : BaseRepository() {

    /**
     * Built on first access through the overridden createService, so ServiceFactory.create runs at
     * most once per repository instance.
     */
    private val service by lazy { createService(PostService::class.java) }

    suspend fun fetchPostDetail(pid: Long, prid: Long, rid: Long, from: String?, sortType: String?, responseCall: ResponseCall<PostDetail>) {
        return try {
            val data = apiCall {
                val paramsJson = JSONObject()
                paramsJson.put("pid", pid)
                // Zero means "not given": prid and rid are sent only when non-zero, so prid=0 with
                // rid=42 sends just rid.
                if (prid != 0L) {
                    paramsJson.put("prid", prid)
                }
                if (rid != 0L) {
                    paramsJson.put("rid", rid)
                }
                if (sortType != null) {
                    paramsJson.put("sort", sortType)
                }
                // Only the listed from values are forwarded, each unchanged; null or any other
                // value, such as "search", leaves the "from" key out.
                when (from) {
                    "index-image", "index-popular", "notify", "push" -> {
                        paramsJson.put("from", from)
                    }
                    "feed_review" -> {
                        paramsJson.put("from", "feed_review")
                    }
                    "postdetail" -> {
                        paramsJson.put("from", "postdetail")
                    }
                }
                AppCommonReport.putPagesToJson(paramsJson)
                service.fetchPostDetail(paramsJson)
            }
            // The callback runs inside the try, so an exception thrown by responseCall.call is
            // also routed to responseCall.error.
            responseCall.call(data)
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }


    /**
     * Builds the same body as fetchPostDetail plus sid, which is also omitted when zero, and
     * yields a PostDetailV2.
     */
    suspend fun fetchPostDetailV2(pid: Long, sid: Long, prid: Long, rid: Long, from: String?, sortType: String?, responseCall: ResponseCall<PostDetailV2>) {
        return try {
            val data = apiCall {
                val paramsJson = JSONObject()
                paramsJson.put("pid", pid)
                if (prid != 0L) {
                    paramsJson.put("prid", prid)
                }
                if (rid != 0L) {
                    paramsJson.put("rid", rid)
                }
                if (sid != 0L) {
                    paramsJson.put("sid", sid)
                }
                if (sortType != null) {
                    paramsJson.put("sort", sortType)
                }
                when (from) {
                    "index-image", "index-popular", "notify", "push" -> {
                        paramsJson.put("from", from)
                    }
                    "feed_review" -> {
                        paramsJson.put("from", "feed_review")
                    }
                    "postdetail" -> {
                        paramsJson.put("from", "postdetail")
                    }
                }
                AppCommonReport.putPagesToJson(paramsJson)
                service.fetchPostDetailV2(paramsJson)
            }
            responseCall.call(data)
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    /**
     * Every service in this repository comes from ServiceFactory rather than from the base class.
     */
    override fun <S> createService(serviceClass: Class<S>): S {
        return ServiceFactory.create(serviceClass)
    }

    /**
     * 取消夭折
     */
    suspend fun postCancelDislike(pid: Long, failed: ((Throwable) -> Unit)?) {
        // Errors go to safeApiCall together with failed, and nothing is returned to the caller.
        return safeApiCall(failed) {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)
            AppCommonReport.putPagesToJson(paramsJson)
            service.postCancelDislike(paramsJson)
        }
    }

    suspend fun postCancelLike(pid: Long, failed: ((Throwable) -> Unit)?) {
        return safeApiCall(failed) {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)
            AppCommonReport.putPagesToJson(paramsJson)
            service.postCancelLike(paramsJson)
        }
    }

    /**
     * The caller's JSON is sent as it stands, with no pid or page data added by this method.
     */
    suspend fun postCreate(json: JSONObject): PostCreateResult {
        return apiCall {
            service.postCreate(json)
        }
    }

    /**
     * 删除帖子
     * @param pid 帖子ID
     */
    suspend fun postDelete(pid: Long) {
        // Unlike the like paths, this body carries no page data and takes no failure callback.
        return apiCall {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)
            service.postDelete(paramsJson)
        }
    }

    /**
     *  夭折贴
     *  @param from string tag
     */
    suspend fun postDislike(from: String?, pid: Long, failed: ((Throwable) -> Unit)?) {
        return safeApiCall(failed) {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)
            AppCommonReport.putPagesToJson(paramsJson)
            val likeState = service.postDislike(paramsJson)
            Logger.debug("LikeMustLogin", "postDislike: [likeMustLogin] -> [${likeState.isLikeMustLogin}]")
            // The event is posted only when login is required; a from outside the four cases
            // leaves likeState.from unchanged. The masks are distinct powers of two (16, 32, 64,
            // 1024).
            if (likeState.isLikeMustLogin) {
                // mask of the page the request came from
                when (from) {
                    "topicdetail-hot" -> {
                        likeState.from = 16
                    }
                    "topicdetail-new" -> {
                        likeState.from = 32
                    }
                    "index-image", "index-popular" -> {
                        likeState.from = 64
                    }
                    "postdetail" -> {
                        likeState.from = 1024
                    }
                }
                EventBus.getDefault().post(likeState)
            }
        }
    }

    /**
     * @param from string tag
     * @param pid 贴子ID
     */
    suspend fun postLike(from: String?, pid: Long, failed: ((Throwable) -> Unit)? = null): LikeState? {
        return apiCall {
            // This inner try catches failures from the service call, so failed sees them and
            // apiCall receives null instead of an exception.
            try {
                val paramsJson = JSONObject()
                paramsJson.put("pid", pid)
                AppCommonReport.putPagesToJson(paramsJson)
                val likeState = service.postLike(paramsJson)
                Logger.debug("LikeMustLogin", "postLike: [likeMustLogin] -> [${likeState.isLikeMustLogin}]")

                if (likeState.isLikeMustLogin) {
                    // mask of the page the request came from
                    when (from) {
                        "topicdetail-hot" -> {
                            likeState.from = 16
                        }
                        "topicdetail-new" -> {
                            likeState.from = 32
                        }
                        "index-image", "index-popular" -> {
                            likeState.from = 64
                        }
                        "postdetail" -> {
                            likeState.from = 1024
                        }
                    }
                    // Records which post needed the login, set before the event is posted so
                    // subscribers can read it.
                    likeState.postPid = pid
                    // "no_where" suppresses the EventBus event, but the state is still returned
                    // further down.
                    if (from != "no_where") {
                        Logger.debug("LikeMustLogin", "request postLike  [from] -> [$from]")
                        EventBus.getDefault().post(likeState)
                        // Returns the same object the last expression would; the early return only
                        // skips the no_where log line.
                        return@apiCall likeState
                    } else {
                        Logger.debug("LikeMustLogin", "postLike: no where")
                    }
                }
                likeState
            } catch (e: Throwable) {
                failed?.invoke(e)
                null
            }
        }

    }

    /**
     * Sends only pid, without page data, and passes no failure callback to safeApiCall.
     */
    suspend fun postNotLike(pid: Long) {
        return safeApiCall {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)

            service.postNotLike(paramsJson)
        }
    }

    suspend fun postShare(pid: Long, type: String) {
        return safeApiCall {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)
            // The share type string is forwarded as given, with no check of its value.
            paramsJson.put("type", type)
            service.postShare(paramsJson)
        }
    }

    /**
     * 给投票贴投票
     * @param pid 贴子ID
     * @param optId 选择的选项
     */
    suspend fun postVote(pid: Long, optId: Long, responseCall: ResponseCall<VoteResultJson>) {
        // Calls the service directly rather than through apiCall, and catches only Exception, so a
        // Throwable that is not an Exception is not passed to responseCall.error.
        try {
            val paramsJson = JSONObject()
            paramsJson.put("pid", pid)
            paramsJson.put("opt", optId)
            val data = service.postVote(paramsJson)
            // As in the fetch methods, a throw from responseCall.call is caught and reported
            // through responseCall.error.
            responseCall.call(data)
        } catch (e: Exception) {
            responseCall.error(e)
        }
    }

}
