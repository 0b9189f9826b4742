/*
 * Carries out user actions on one feed post: opening its detail page, like and dislike, voting,
 * sharing, reporting, hiding and deleting. Actions that read the post property use the post stored
 * by trackPostExposure, so that call must come first. Server calls go through a PostViewModel
 * taken from the context. Like and dislike first change the counters on the Post in place through
 * updateLikeCounts or updateDislikeCounts, then send the request, and roll the counters back on
 * failure. Afterwards, updates are posted on the EventBus and notifyPostChanged lets subclasses
 * redraw; detail-page subclasses override the open methods.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.abtest.DetailReplyFlag
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.api.entity.VoteResultJson
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.maga.post.detail.PostDetailDataManager
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.share.Share
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.EventBus
import unnamed.*

open class PostActionImp(val context: Context) : PostAction, ShareListener {
    // Set only by trackPostExposure; reading post before that throws
    // UninitializedPropertyAccessException, so that call must come first.
    private lateinit var _post: Post

    override val post: Post
        get() = _post

    // Sent as the source of likes, reports and detail visits; the report calls send a null or
    // empty value as "other".
    var from: String? = "other" // 来源
    var category: String? = "all"

    // Resolved on first use; the context must be a ViewModelStoreOwner such as an activity,
    // otherwise the cast throws.
    private val viewModel: PostViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(PostViewModel::class.java)
    }

    // Share payload built from the post's ids; whether the shared item may be downloaded is asked
    // of the post itself.
    private class PostShareInfo(
        private val post: Post,
        postId: Long,
        topicId: Long,
        postMid: Long,
        imageId: Long,
        original: Boolean
    ) : BaseShareInfo(postId, topicId, postMid, imageId, 0, original) {
        override fun canDownload(): Boolean = post.canDownload()
    }

    /** Called after this action changed the post (like, vote, delete ...); holders redraw in their override. */
    open fun notifyPostChanged() {
    }

    // The detail page opens with no section, and fromComment is set only while DetailReplyFlag is
    // off.
    override fun setListener(call: ReviewListener?) {
        // 进入帖子详情
        val willGoDetail = !DetailReplyFlag.isEnabled()
        enterPostDetailPage(null, willGoDetail, call)
    }

    // Opens the detail page as if from a comment and marks the visit as coming from a feed review,
    // which overwrites any from value in the intent.
    override fun enterPostDetailPageByGodReview(section: String?, reviewListener: ReviewListener?) {
        gotoPostDetail(section, true, true, reviewListener)
    }

    override fun enterPostDetailPage(section: String?, fromComment: Boolean, reviewListener: ReviewListener?) {
        // 进入帖子详情
        gotoPostDetail(section, fromComment, false, reviewListener)
    }

    /** Opens the post's detail page; the detail pages override these to reload or locate instead. */
    open fun openPostDetail(event: PostActionEvent?) = enterPostDetailPage()

    open fun openPostDetail(listener: ReviewListener) = enterPostDetailPage(reviewListener = listener)

    // Hides the post through notLikePost, then runs call, if given, from that request's callback.
    override fun removePost(postId: Long, call: (() -> Unit)?) {
        viewModel.notLikePost(postId) {
            call?.invoke()
        }
    }

    // The share dialog also offers reporting. A finished report sets rank 3, shows a toast, posts
    // PostUpdateEvent(4, -1, post) and asks holders to redraw; the last lambda only triggers a
    // redraw.
    override fun sharePost(context: Context, post: Post) {
        val shareInfo = PostShareInfo(
            post, post.postId,
            post.topicId,
            post.postMid,
            post.firstImageId,
            post.isOriginal
        )

        // 分享面板里可直接举报
        Share.showShareDialog(
            context,
            from,
            shareInfo,
            this,
            true,
            post, { reasons, reasonText, _ ->
                disgustPost(reasons, reasonText, DisgustPostType.Report) {
                    post.rank = 3
                    ToastUtils.show(getString2(R.string.tip_handled_report))
                    EventBus.getDefault().post(PostUpdateEvent(4, -1, post))
                    notifyPostChanged()
                }
            }, {
                notifyPostChanged()
            })
    }

    // Runs dislikePost directly when MagaConfig is off or the user is logged in. Otherwise it
    // opens the phone login page and runs dislikePost from the login result callback, which does
    // not inspect the returned data.
    override fun confirmAction(from: String?, start: (() -> Unit)?, finish: ((Boolean) -> Unit)?) {
        when {
            MagaConfig.instance.isEnabled.not() -> {
                dislikePost(finish, start, from)
            }
            AuthManager.instance.isLoggedIn.not() -> {
                // 未登录,提示登录
                try {
                    // If the context does not resolve to a FragmentActivity, nothing happens, and
                    // neither start nor finish is called.
                    val activity = UiConfig.uiHelper.findActivity(this.context)
                    if (activity is FragmentActivity) {
                        val authIntent =
                            Intent(this.context, PhoneLoginActivity::class.java).apply {
                                putExtra("from", "post_like")
                            }
                        IntentBuilder.launch(activity, authIntent) {
                            it.data
                            dislikePost(finish, start, from)
                        }.setErrorCallback(LoginCallback())
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    Logger.error("tryActionWithLogin", t)
                }
            }
            else -> {
                dislikePost(finish, start, from)
            }
        }
    }

    // Same login gate as confirmAction, but it leads to likePost, whose finish also receives the
    // server's LikeState.
    override fun requestLikeState(
        from: String?,
        start: (() -> Unit)?,
        finish: ((Boolean, LikeState?) -> Unit)?
    ) {
        when {
            MagaConfig.instance.isEnabled.not() -> {
                likePost(finish, start, from)
            }
            AuthManager.instance.isLoggedIn.not() -> {
                // 未登录,提示登录
                try {
                    val activity = UiConfig.uiHelper.findActivity(this.context)
                    if (activity is FragmentActivity) {
                        val authIntent =
                            Intent(this.context, PhoneLoginActivity::class.java).apply {
                                putExtra("from", "post_like")
                            }
                        IntentBuilder.launch(activity, authIntent) {
                            it.data
                            likePost(finish, start, from)
                        }.setErrorCallback(LoginCallback())
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    Logger.error("tryActionWithLogin", t)
                }
            }
            else -> {
                likePost(finish, start, from)
            }
        }
    }

    // Only the first reason is sent, and null or empty reasons send type -1. A null or empty from
    // is sent as "other".
    override fun disgustPost(reasons: Array<Int>?, editedReason: String?, disgustType: DisgustPostType, result: () -> Unit) {
        val reportType = if (reasons.isNullOrEmpty()) -1 else reasons[0]
        val rptFrom = this.from.let { if (it.isNullOrEmpty()) "other" else it }
        viewModel.disgustPost(post, reportType, editedReason, rptFrom) { result.invoke() }
    }

    // Stores the post that every later call reading post works on.
    override fun trackPostExposure(post: Post) {
        _post = post
    }

    // On success, the vote's percentages are computed before the caller sees the result, and
    // VoteUpdatedEvent spreads the new vote. Only a ClientErrorException shows a toast; other
    // failures are dropped.
    override fun votePoll(postId: Long, voteItem: VoteItem, call: (VoteResultJson) -> Unit) {
        viewModel.postVote(postId, voteItem.id, { result ->
            result.vote?.calculatePercents()
            call.invoke(result)
            EventBus.getDefault().post(VoteUpdatedEvent(postId, result.vote))
        }, { t ->
            when (t) {
                is ClientErrorException -> {
                    ToastUtils.show(t.errMessage())
                }
            }
        })
    }

    // Own posts and posts in the browsing history only allow deleting, after a confirm dialog; any
    // other post gets the report dialog.
    override fun showPostMenu(context: Context, targetView: View, post: Post, source: String?) {
        // 自己的帖子或浏览历史里只能删除
        if (AuthManager.instance.memberId == post.memberId || "post-history" == source) {
            val act = ViewUtils.getActivity(context)
            ConfirmDialog.Builder(act, getString2(R.string.post_tip_del), getString2(R.string.post_confirm_del))
                .setNegativeButton(getString2(R.string.cancel), null)
                .setPositiveButton(
                    getString2(R.string.confirm)
                ) { deletePost() }
                .show()
            return
        }
        // The first callback either just marks the post (refresh false) or removes it behind a
        // loading dialog (refresh true). The second reports a not-like reason and shows its toast
        // 200 ms later, falling back to the generic report text. The third is the same report flow
        // as in sharePost.
        ReportManager.instance.showReportDialog(
            context,
            ReportType.Post,
            targetView,
            post,
            source,
            false,
            { refresh ->
                if (refresh.not()) {
                    post.rank = 3
                    EventBus.getDefault().post(PostUpdateEvent(2, -1, post))
                    notifyPostChanged()
                } else {
                    val loading = LoadingDialog(context)
                    loading.show()
                    removePost(post.postId) {
                        loading.dismiss()
                        post.rank = 3
                        EventBus.getDefault().post(PostUpdateEvent(2, -1, post))
                        ToastUtils.show(getString2(R.string.post_del_suc))
                        notifyPostChanged()
                    }
                }
            },
            { itReportNotLikeData, itReason ->
                reportNotLikePost(itReportNotLikeData.reportExtra, itReason) {
                    post.rank = 3
                    EventBus.getDefault().post(PostUpdateEvent(2, -1, post))
                    notifyPostChanged()
                    targetView.postDelayed({
                        itReportNotLikeData.toast?.let {
                            ToastUtils.showText(it)
                        } ?: let {
                            ToastUtils.showText(getString2(R.string.tip_handled_report))
                        }
                    }, 200)
                }
            },
            { reasons, reasonText, _ ->
                disgustPost(reasons, reasonText, DisgustPostType.Report) {
                    post.rank = 3
                    ToastUtils.show(getString2(R.string.tip_handled_report))
                    EventBus.getDefault().post(PostUpdateEvent(4, -1, post))
                    notifyPostChanged()
                }
            }
        )
    }

    // Sends the reason's id, or -1 without a reason, through the same disgustPost request as
    // reports, with from defaulting to "other".
    open fun reportNotLikePost(reportExtra: String?, reason: ItemData?, result: () -> Unit) {
        val rptFrom =
            from.let { if (it.isNullOrEmpty()) "other" else it }
        viewModel.disgustPost(post, reason?.reasonId ?: -1, reason?.reasonText, rptFrom) {
            result.invoke()
        }
    }

    // Errors only show a toast; call runs just on success.
    override fun deletePost(postId: Long, call: () -> Unit) {
        viewModel.deletePost(postId, { call() }, { ToastUtils.showError(it) })
    }

    // Deletes the current post and posts PostDeletedEvent with its id so other lists can drop it.
    open fun deletePost() {
        viewModel.deletePost(post.postId, {
            EventBus.getDefault().post(PostDeletedEvent(post.postId))
            notifyPostChanged()
        }, {
            ToastUtils.showError(it)
        })
    }

    override fun onShareCancel(platform: SocialPlatform) {
    }

    // Only a completed share is reported to the server. After that, the local share count goes up
    // by one and PostUpdateEvent(4, -1, post) is posted; cancel and error do nothing.
    override fun onShareComplete(platform: SocialPlatform) {
        viewModel.sharePost(post.postId, "post") {
            post.shareCount++
            EventBus.getDefault().post(PostUpdateEvent(4, -1, this.post))
        }
    }

    override fun onShareError(platform: SocialPlatform, error: SocialException) {
    }

    // Before leaving, posts cached for the post's tab are handed to PostDetailDataManager so the
    // detail page can slide through them. The post, section and source go in the intent, and a
    // from starting with index-popular or index-image also sets __from_feed. On return, a Review
    // in __intent_god_review is passed to call. Failures inside the try are logged, not thrown.
    fun gotoPostDetail(section: String?, fromComment: Boolean, fromGodReview: Boolean, call: ReviewListener?) {
        if (!post.indexPageName.isNullOrEmpty()) {
            PostDetailDataManager.instance.cacheTabPosts(
                post.indexPageName!!,
                post.postId,
                PostCacheManager.instance.getTabItems(post.indexPageName!!)?.toMutableList()
            )
        }
        try {
            val activity = UiConfig.uiHelper.findActivity(context)
            if (activity is FragmentActivity) {
                val intent = Intent(this.context, PostSlideDetailActivity::class.java).apply {
                    Logger3.debug(this.getSimpleClassName(), "gotoPostdetail DATA【${post}】")
                    putExtra("__intent_data", post)
                    putExtra("__intent_section", section)
                    if (fromComment) {
                        putExtra("from_comment", fromComment)
                    }
                    from?.let {
                        putExtra("__intent_from", it)
                        if (it.startsWith("index-popular") || it.startsWith("index-image")) {
                            putExtra("__from_feed", true)
                        }
                    }
                    // Written after the from extra, so a god-review visit always reports
                    // feed_review.
                    if (fromGodReview) {
                        putExtra("__intent_from", "feed_review")
                    }
                    if (this@PostActionImp::_post.isInitialized) {
                        putExtra("__intent_refresh_god_review", post.firstReviewId)
                    }
                }
                IntentBuilder.launch(activity, intent) {
                    it.data?.let { rsl ->
                        call?.onReview(rsl.getParcelableExtra<Review>("__intent_god_review"))
                    }
                }.setErrorCallback(ActivityErrorCallback())
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.error("tryActionWithLogin", t)
        }
    }

    /**
     * 当请求失败时使用，防止请求期间对 Post 数据的变化
     */
    fun applyLikeData(likeData: LikeState, post: Post) {
        // Null fields in the snapshot become 0, so restoring a LikeState without counts zeroes
        // them.
        post.liked = likeData.liked ?: 0
        post.likeCount = likeData.likeCount ?: 0
        post.downCount = likeData.disLikeCount ?: 0
        post.upCount = likeData.upCount ?: 0
    }

    // Snapshot taken before an optimistic change, so applyLikeData can restore the exact counters
    // where toggling back would not.
    fun buildLikeData(post: Post): LikeState {
        return LikeState().apply {
            this.liked = post.liked
            this.upCount = post.upCount
            this.likeCount = post.likeCount
            this.disLikeCount = post.downCount
        }
    }

    /**
     * 帖子反感。会同时 取消喜欢操作。
     */
    private fun dislikePost(finish: ((Boolean) -> Unit)?, start: (() -> Unit)?, from: String?) {
        UiConfig.uiHelper.reset()
        // Without network nothing changes, start is not called and finish gets false.
        if (NetworkUtils.isNetworkAvailable().not()) {
            ToastUtils.show(getString2(R.string.no_net_tip))
            finish?.invoke(false)
            return
        }
        start?.invoke()
        // origin is needed only for the liked case. After the local update the post is at -1, and
        // calling updateDislikeCounts again would move it to 0, not back to 1.
        val origin = buildLikeData(this.post)
        val oldLiked = this.post.liked
        // 1. update liked status
        updateDislikeCounts()
        // 2. server handle
        if (oldLiked == -1) { // 已反感，取消反感
            // Rollback by toggling again: the local update moved -1 to 0, and a second call from 0
            // goes back to -1 with likeCount-1 and downCount+1, undoing the earlier +1 and -1.
            viewModel.cancelDislike(post.postId) {
                updateDislikeCounts()
                ErrorDispatcher.dispatchWithToast(it)
                finish?.invoke(false)
            }
        } else if (oldLiked == 1) {
            viewModel.dislikeCancelLike(from, post.postId) {
                applyLikeData(origin, post)
                ErrorDispatcher.dispatchWithToast(it)
                finish?.invoke(false)
            }
        } else { // 未操作，点反感
            // From 0, the update gave likeCount-1, downCount+1 and liked -1; the second call from
            // -1 adds them back. For example, likeCount 10 and downCount 2 go to 9 and 3, then
            // back to 10 and 2.
            viewModel.dislikePost(from, post.postId) {
                updateDislikeCounts()
                ErrorDispatcher.dispatchWithToast(it)
                finish?.invoke(false)
            }
        }
        // Called right after the requests start, so callers see success at once; a failing request
        // later rolls back and calls finish with false.
        finish?.invoke(true)
    }

    /**
     * 点赞帖子。会同时 取消不喜欢操作。
     */
    private fun likePost(finish: ((Boolean, LikeState?) -> Unit)?, start: (() -> Unit)?, from: String?) {
        UiConfig.uiHelper.reset()
        if (NetworkUtils.isNetworkAvailable().not()) {
            ToastUtils.show(getString2(R.string.no_net_tip))
            finish?.invoke(false, null)
            return
        }
        start?.invoke()
        // Restoring from origin is used only for the -1 case, because toggling back from 1 would
        // land on 0.
        val origin = buildLikeData(this.post)
        val oldLiked = this.post.liked
        // 1. update liked status
        updateLikeCounts()
        // 2. server handle
        // 判断当前是否在不喜欢状态
        MainScope().launch {
            var failed = false
            val likeData = if (oldLiked == -1) { // 不喜欢，点赞
                viewModel.likeCancelDislikeSuspend(from, post.postId) {
                    failed = true
                    ErrorDispatcher.dispatchWithToast(it)
                    applyLikeData(origin, post)
                }.also {
                    Analytics.instance.track(context, "Post_Likes")
                    Analytics.instance.track(context, "Post_Like_plus")
                }
            } else if (oldLiked == 1) { // 取消点赞
                // This branch yields no LikeState; on error it toggles the post from 0 back to 1,
                // with likeCount and upCount +1, and calls finish with false.
                viewModel.cancelLike(post.postId) {
                    ErrorDispatcher.dispatchWithToast(it)
                    updateLikeCounts()
                    finish?.invoke(false, null)
                }
                null
            } else {
                // From 0, the local update gave liked 1; on error, updateLikeCounts takes the
                // liked branch and removes the +1 again.
                viewModel.likePostSuspend(from, post.postId) {
                    failed = true
                    ErrorDispatcher.dispatchWithToast(it)
                    updateLikeCounts()
                }.also {
                    Analytics.instance.track(context, "Post_Likes")
                    Analytics.instance.track(context, "Post_Like_plus")
                }
            }
            // This runs after whichever branch returns, on the main thread; a suspend request's
            // error callback runs on the IO thread and only marks the failure.
            finish?.invoke(!failed, likeData)
        }
    }

    /**
     * 当点赞一个帖子时，计数的增减情况如下：
     *  不喜欢 --> 点赞：不喜欢-1，喜欢数+2。不喜欢-1个好理解，喜欢数+2是要变换方向，-1再+1。
     *  未操作 --> 点赞：喜欢数+1
     *  喜欢   --> 点赞：喜欢数-1
     */
    private fun updateLikeCounts() {
        // Example from -1 with downCount 3, likeCount 10 and upCount 4: the result is downCount 2,
        // likeCount 12, upCount 5 and liked 1. downCount and upCount never drop below 0 when
        // decreased; likeCount is not clamped.
        when (post.liked) {
            -1 -> {
                post.downCount = (post.downCount - 1).coerceAtLeast(0)
                post.likeCount = post.likeCount + 2
                post.upCount++
                post.liked = 1
            }
            1 -> {
                post.upCount = (post.upCount - 1).coerceAtLeast(0)
                post.likeCount--
                // 取消赞
                post.liked = 0
            }
            else -> {
                post.likeCount++
                post.upCount++
                post.liked = 1
            }
        }
    }

    /**
     * 当反感一个帖子时，计数的增减情况如下：
     *  不喜欢 --> 不喜欢：不喜欢-1
     *  未操作 --> 不喜欢：不喜欢+1
     *  喜欢   --> 不喜欢：喜欢数-1，不喜欢+1
     */
    private fun updateDislikeCounts() {
        // Example from 1 with upCount 5, likeCount 12 and downCount 2: the result is upCount 4,
        // likeCount 10, downCount 3 and liked -1. Each branch changes liked, so calling this twice
        // in a row undoes a change from 0 or -1 but not from 1.
        when (post.liked) {
            -1 -> {
                // 再次反感,取消
                post.likeCount++
                post.downCount = (post.downCount - 1).coerceAtLeast(0)
                post.liked = 0
            }
            1 -> {
                // 取消赞+反感
                post.upCount = (post.upCount - 1).coerceAtLeast(0)
                post.likeCount -= 2
                post.downCount++
                post.liked = -1
            }
            else -> {
                // 不喜欢
                post.likeCount--
                post.downCount++
                post.liked = -1
            }
        }
    }
}
