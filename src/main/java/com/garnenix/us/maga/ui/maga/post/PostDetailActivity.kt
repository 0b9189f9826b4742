/*
 * Shows one post in a detail screen: the post's own rows sit above a paged list of its reviews,
 * and a floating input sends new reviews and replies. The post arrives in the launch intent and is
 * shown at once. onRefresh then loads the full detail, which rebuilds the post rows and the first
 * page of reviews and records a cursor that onLoadMore and loadReview use for later pages. Review
 * changes come back through a ReviewDiff observer and EventBus handlers, and they change the two
 * FlowAdapters directly. Because the adapters are joined in a ConcatAdapter, a review's adapter
 * position is always the number of post rows plus its index in the review list.
 */
package com.garnenix.us.maga.ui.maga.post

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.extra
import cn.melbezo.frodo.ktx.runDelayed
import cn.melbezo.frodo.ktx.runOnNextLayout
import com.garnenix.us.maga.AppHelper
import com.garnenix.us.maga.Session
import com.garnenix.us.maga.colorOf
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.stringOf
import com.garnenix.us.maga.toastError
import com.garnenix.us.maga.toastMessage
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer
import com.garnenix.us.maga.ui.maga.feed.viewmodel.DisgustPostType
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.maga.post.holder.ExpandSubreviewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailActivityLinkHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailContentViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailOperatorViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVoteHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.LoginIntercept
import com.solvevio.network.ClientErrorException
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import unnamed.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityResults
import unnamed.AppLog
import unnamed.AutoPositionDispatcher
import unnamed.AvatarUrlBuilder
import unnamed.BaseActivity
import unnamed.DefaultResultErrorHandler
import unnamed.CommonEmptyItem as EmptyItem
import unnamed.ExpandItem
import unnamed.LifecycleHelper
import unnamed.LitePostEditInfo
import unnamed.LoadingDialog
import unnamed.MediaSendLiveData
import unnamed.ModifyReviewData
import unnamed.ModifyReviewResult
import unnamed.MustLoginEvent
import unnamed.NoMoreFooter
import unnamed.PageResult
import unnamed.PlayTriggerEvent
import unnamed.PostContentItem
import unnamed.PostDeleteEvent
import unnamed.PostDetailBinding
import unnamed.PostImagesItem
import unnamed.PostLiveData
import unnamed.PostOperatorItem
import unnamed.PostReviewsChangeEvent
import unnamed.PostStat
import unnamed.PostUpdateEvent
import unnamed.PostVoteItem
import unnamed.ResultCallback
import unnamed.ResponseCallback
import unnamed.ReviewDiff
import unnamed.ReviewEvent
import unnamed.ReviewPublishListener
import unnamed.ScreenUtils
import unnamed.ShowModifyReviewEvent
import unnamed.SoftInputHelper
import unnamed.SwipeBackHelper
import unnamed.SwipeBackManager
import unnamed.SwipeBackStateEvent
import unnamed.TextFormatter
import unnamed.ToastUtils
import unnamed.TraceLog

/**
 * Also implements the refresh and load-more callbacks, which the refresh layout's listener set in
 * onCreate forwards to.
 */
class PostDetailActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Assigned in onCreate after the post check, so members that touch the binding must not run
     * before onCreate or after an early finish there.
     */
    internal lateinit var binding: PostDetailBinding

    /**
     * Lazy because it needs binding.recycler, which exists only after onCreate inflates the
     * layout.
     */
    internal val autoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recycler) }
    // The input listener pauses playback through the dispatcher under this name.
    internal val playDispatcher get() = autoPositionDispatcher
    private val lifecycleHelper = LifecycleHelper()
    /**
     * The post passed by the caller; onCreate finishes at once when it is missing, which lets
     * later code use post!!.
     */
    private val intentPost: Post? by extra("__intent_data")
    /**
     * Present when the screen is opened from a push; its review or sub-review id tells the detail
     * request which review to bring into view, and its sourceId is passed to review paging.
     */
    private val pushJumpData: PushJumpData? by extra("__intent_extra")
    private val intentSection: String? by extra("__intent_section")
    private val intentFrom: String? by extra("__intent_from")
    /**
     * When true, a progress view is shown and the first detail response scrolls straight to the
     * reviews.
     */
    private val fromComment: Boolean? by extra("from_comment")
    /**
     * Id of a review whose latest counts are returned to the caller on back; 0 means none.
     */
    private val godReviewId: Long? by extra("__intent_refresh_god_review", 0L)
    internal val postViewModel by viewModels<PostViewModel>()
    private val reviewViewModel by viewModels<ReviewViewModel>()
    internal val memberViewModel by viewModels<MemberViewModel>()
    /**
     * Gets the current post through setPost, so setPost must run before any post action is used.
     */
    private val postAction: PostAction by lazy { PostActionHandler(this) }
    private lateinit var postAdapter: FlowAdapter
    private lateinit var reviewAdapter: FlowAdapter
    private lateinit var mergeAdapter: ConcatAdapter
    /**
     * True until the first detail response or error; it limits the first-load scroll and
     * dispatcher start to one time.
     */
    private var isActive = true
    /**
     * Set to true in onCreate, so video posts are shown as a list row played by the dispatcher and
     * not in the separate player.
     */
    private var isVideoMode = false
    /**
     * Paging state from the last loadReview response; null after a detail refresh, so load-more
     * then falls back to nextCursor and nextPage.
     */
    private var pageResult: PageResult<JSONObject>? = null
    internal var isLoadingMore = false
    private var firstVisiblePos = 0
    private var lastVisiblePos = 0
    /**
     * Set in onResume and read in onStop to report how long the screen stayed visible.
     */
    private var lastResumeTime = 0L
    /**
     * 视频播放器实例
     */
    private var videoPlayer: MagaVideoPlayer? = null
    /**
     * Keeps initVideoPlayer from attaching the player more than once.
     */
    private var isVideoAttached = false

    /**
     * 缓存post状态
     */
    internal var post: Post? = null
    /**
     * Cursor and more-flag from the detail response; nextPage 0 means the server reported no
     * further reviews.
     */
    private var nextCursor: String? = null
    private var nextPage = 0
    /**
     * Shared with both adapters under "__state_map", so holders in the post rows and the review
     * rows read and write the same map keyed by id.
     */
    private val stateMap: HashMap<Long, Boolean> = HashMap()

    /**
     * 回复的review
     */
    internal var replyToId: Long = 0

    /**
     * 缓存review
     */
    private var reviewList: MutableList<Review> = mutableListOf()
    /**
     * Reviews whose delete was started here; reported in PostReviewsChangeEvent on pause.
     */
    private var pendingReviews: MutableList<Review> = mutableListOf()
    /**
     * Tab type from the last detail result, or -2 when no post was known; onPause compares it with
     * the post's tabType.
     */
    private var tabType = -2
    private var initialSection: String? = intentSection
    private val tabObserver by lazy { MediaSendLiveData() }
    private var resultObserver: ReviewDiff? = null
    /**
     * Starts loading more early, before the user reaches the footer, and keeps the visible range
     * up to date.
     */
    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager) {
                return
            }
            firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
            lastVisiblePos = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            // 距离底部不足3项时提前加载更多
            if (totalItemCount > 0 && totalItemCount - lastVisiblePos <= 3 && hasNextCursor()
                && layoutManager.findLastCompletelyVisibleItemPosition() != totalItemCount - 1
            ) {
                // onLoadMore returns at once while a load is running, so repeated scroll events do
                // not start duplicate requests.
                onLoadMore(binding.refreshLayout)
            }
        }
    }
    private val softInputMonitorListener by lazy { SoftInputListener(this) }
    /**
     * Built on first use and attached to the window content view, so it draws over the whole
     * screen; the send listener reads replyToId at send time.
     */
    internal val reviewInputController: ReviewInputController by lazy {
        val content = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        ReviewInputController.create(this)
            .attachTo(content)
            .setRootView(content)
            .setListener(object : ReviewInputController.OnSendListener {
                override fun onSend(content: String, medias: List<LocalMedia>) {
                    if (replyToId > 0L) {
                        publishReplyReview(content, medias)
                    } else {
                        publishReview(content, medias)
                    }
                }
            })
    }

    override fun enableImmersive() = true

    /**
     * A visible input is closed first, so one back press never both closes the input and leaves
     * the screen.
     */
    override fun onBackPressed() = if (reviewInputController.isShowing()) {
        reviewInputController.hide()
    } else {
        // setResult has to run before the activity finishes, so the review's counts are saved
        // before the default back handling.
        saveGodReviewResult()
        super.onBackPressed()
    }

    override fun enableSwipeBack() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TraceLog.i(logTag(), "DetailActivity getData Intent Post DATA【" + intentPost + "】")
        if (intentPost == null) {
            finish()
            return
        }
        // Runs before any view work so postAction and the post field are set for adapters and
        // observers created below.
        setPost(intentPost)

        // Registered here and unregistered in onDestroy; the early finish above returns before
        // this, so it is never left registered.
        EventBus.getDefault().register(this)
        binding = PostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 以这里顶上状态栏
        fitStatusBar {
            binding.padding.setPadding(0, it.top, 0, 0)
        }

        postViewModel.setFrom(intentFrom)
        pendingReviews.clear()
        reviewList.clear()

        isVideoMode = true
        // Rounded outline for the bottom bar: 0.5dp stroke and 6dp corners, converted with the
        // system display density.
        binding.bottomBar.background = CommonShapeDrawable.Builder()
            .setStrokeColor(colorOf(2131099885))
            .setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics))
            .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt())
            .build()
        binding.back.setOnClickListener({ onBackClick(it) })
        binding.more.setOnClickListener({ onMoreClick(it) })
        binding.comment.setOnClickListener({ onCommentClick(it) })
        // 评论列表
        postAdapter = createPostAdapter()
        reviewAdapter = createReviewAdapter()
        postAdapter.extend("from", "postdetail")
        // Post rows come first and review rows after them, which is why review positions are
        // offset by postAdapter.list.size throughout.
        mergeAdapter = ConcatAdapter(postAdapter, reviewAdapter)
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = mergeAdapter
            // Removing before adding keeps the listener from being registered twice.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }
        // With no item animator, the many in-place notifyItemChanged calls redraw rows without
        // animation.
        binding.recycler.setItemAnimator(null)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@PostDetailActivity.onLoadMore(refreshLayout)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@PostDetailActivity.onRefresh(refreshLayout)
            }
        })

        if (fromComment == true) {
            binding.progress.setVisibility(View.VISIBLE)
        }

        // Starts the detail request before the post rows are bound below; the response rebinds the
        // post anyway.
        onRefresh(binding.refreshLayout)

        // 底部bar
        binding.bottomBar.setOnClickListener({ onWriteReviewClick(it) })

        // Whenever the shared post data changes, the operator row is redrawn with fresh counts.
        PostLiveData(post!!).observe(this) {
            refreshPostItems()
        }
        val reviewDiff = ReviewDiff()
        resultObserver = reviewDiff
        // Applies review changes reported under the numbered actions; "from" says which screen
        // sent the change and decides how much work is repeated here.
        reviewDiff.observe(this) { event ->
            val review = event.review
            when (event.action) {
                // A new review for this post: kept in reviewList for the pause report and
                // inserted; from the comment detail screen it is treated as a direct child
                // (onlyBySid false).
                1 -> {
                    val current = post
                    if (review != null && current != null && review.postId == current.id) {
                        reviewList.add(review)
                        addReview(review, event.position, event.from == "commentdetail")
                        if (event.from == "postdetail") {
                            recheckVideoPlay()
                        }
                    }
                }
                // A delete request: the loading dialog stays up until either delete callback
                // dismisses it, and the review is kept for the pause report.
                2 -> {
                    LoadingDialog.show(this)
                    if (review != null) {
                        pendingReviews.add(review)
                        reviewViewModel.deleteReview(review.postId, review.id,
                            { LoadingDialog.dismiss(this@PostDetailActivity) },
                            { LoadingDialog.dismiss(this@PostDetailActivity) },
                            event.from == "postdetail")
                    }
                }
                // Only changes made on the comment detail screen are copied here, since changes
                // made on this screen are already shown.
                4 -> if (review != null && event.from == "commentdetail") {
                    updateReviewFields(review)
                }
                // Removes the review at event.position, or looks it up when the position is -1.
                10 -> if (review != null) {
                    removeReview(review, event.position)
                    if (event.from == "postdetail") {
                        recheckVideoPlay()
                    }
                }
                // Edited reply text from the comment detail screen; parentId 0 or null means the
                // edited review is top-level.
                32 -> if (event.from == "commentdetail" && event.reviewId > 0L) {
                    if (!event.content.isNullOrEmpty()) {
                        updateReplyContent(event.parentId, event.reviewId, event.content!!)
                    }
                }
                // Scrolls by event.scrollOffset over 200ms in steps that follow elapsed play time,
                // not animatedValue.
                101 -> {
                    // 在200ms内按动画进度平滑滚动列表
                    val animator = ValueAnimator.ofInt(0, event.scrollOffset)
                    animator.duration = 200L
                    var lastUpdateTime = 0
                    animator.addUpdateListener { anim ->
                        val elapsed = anim.currentPlayTime.toInt() - lastUpdateTime
                        if (elapsed > 0) {
                            val value = anim.animatedValue as? Int
                            if (value != null) {
                                // Each step moves offset * elapsed / 200; example: offset 400 and
                                // a 16ms frame scrolls 32px, and the steps add up to about 400px
                                // in total.
                                binding.recycler.scrollBy(0, event.scrollOffset * elapsed / 200)
                            }
                            lastUpdateTime = anim.currentPlayTime.toInt()
                        }
                    }
                    animator.start()
                }
            }
        }
        // Binds the intent post right away so the header and content appear before the network
        // reply.
        bindPost(post)
        initPostMediaSendObserver()
        refreshReviewState()

        // Load-more stays off until the detail response finds more reviews.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releases the input controller that was attached to the window content view.
        reviewInputController.release()
        postViewModel.clear()
        reviewViewModel.clear()
    }

    override fun onPause() {
        super.onPause()
        if (reviewInputController.isShowing()) {
            reviewInputController.hide()
        }
        // The dispatcher is stopped and taken off the scroll listeners here and put back in
        // onResume, so scrolling while paused starts no playback.
        if (isVideoMode == true) {
            autoPositionDispatcher.setActive(false)
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        } else {
            videoPlayer?.let { it.pause() }
        }

        val current = post
        if (current != null) {
            // Screens opened from these three lists get a review-change report; every other source
            // gets a plain post update.
            if (intentFrom != "myreview" && intentFrom != "mylike" && intentFrom != "mypost") {
                EventBus.getDefault().post(PostUpdateEvent(current.id, current))
            } else {
                var replyForPreview = false
                val list = pendingReviews
                val list2 = reviewList
                val section = post!!.tabType
                // replyForPreview is true only when the tab type has not changed since the last
                // detail response and the post is not modified.
                if (tabType == section && !post!!.isModified) {
                    replyForPreview = true
                }
                EventBus.getDefault().post(PostReviewsChangeEvent(list, list2, post, replyForPreview))
            }
        }
        lifecycleHelper.onPause(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        TraceLog.d(logTag(), "onRestoreInstanceState")
    }

    override fun onResume() {
        super.onResume()
        // Playback restarts only when the review input is hidden; a visible progress view also
        // keeps the dispatcher idle until the first response.
        val shouldRoll = !reviewInputController.isShowing()
        if (isVideoMode == true) {
            if (shouldRoll == true) {
                if (binding.progress.visibility != View.VISIBLE) {
                    autoPositionDispatcher.setActive(true)
                }
            }
            // Pairs with the removal in onPause; onCreate adds no dispatcher listener, so the
            // first onResume does the first registration.
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            if (shouldRoll == true) {
                videoPlayer?.let { it.resume() }
            }
        }
        lastResumeTime = System.currentTimeMillis()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        TraceLog.d(logTag(), "onSaveInstanceState")
    }

    override fun onStop() {
        super.onStop()
        val from = intentFrom
        val resumeTime = lastResumeTime
        val pauseTime = System.currentTimeMillis()
        // Reports the time from the last resume to now; a missing post reports 0 for the ids.
        PostStat.reportStay(resumeTime, from, pauseTime, post?.id ?: 0L, post?.topicId ?: 0L)
    }

    override fun finish() {
        super.finish()

    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Skipped while a load-more request runs, so the two responses never rebuild the review
        // list at the same time.
        if (post == null) {
            return
        }
        if (isLoadingMore == true) {
            return
        }
        val data = pushJumpData
        var cid = 0L
        var scid = 0L
        // A push review id is used first and a sub-review overrides it; each sets cid to the
        // review and scid to its parent, and both stay 0 without push data.
        if (data != null) {
            val review = data.review
            if (review != null) {
                cid = review.id
                scid = review.parentId
            }
            val review2 = pushJumpData!!.subReview
            if (review2 != null) {
                cid = review2.id
                scid = review2.parentId
            }
        }
        postViewModel.loadDetail(post!!.id, scid, cid, object : ResponseCallback<PostDetail> {
            override fun call(detail: PostDetail) {
                // The reply can arrive after the screen has started closing; it is then dropped.
                if (isFinishing == true) {
                    return
                }
                // Clearing the paging result makes later load-more use this response's cursor.
                pageResult = null
                AppHelper.finishLoading(refreshLayout)
                refreshLayout.setNoMoreData(detail.more == 0)
                refreshLayout.setEnableLoadMore(detail.more != 0)

                //设置状态信息
                val remotePost = detail.post ?: return
                setPost(remotePost)
                nextCursor = detail.nextCb
                nextPage = detail.more
                bindPost(remotePost)
                // Remembered so onPause can tell whether the post changed tabs since this load.
                tabType = if (post == null) -2 else post!!.tabType
                val detailReviews = detail.reviews
                if (!detailReviews.isNullOrEmpty()) {
                    // Drops later copies of the first returned review from the list (see
                    // removeReviewFromList).
                    removeReviewFromList(detailReviews, detailReviews[0])
                }
                refreshVideoHolders()

                //设置review信息
                val postPreCount = mergeAdapter.itemCount
                val reviews = filterReviewsList(detail.reviews)
                // For video posts, the review rows are removed and inserted as ranges instead of
                // reset; other posts replace the whole list.
                if (remotePost.isVideo == true) {
                    if (reviewAdapter.list.isNotEmpty()) {
                        reviewAdapter.itemRangeRemoved(0, reviewAdapter.list.size)
                    }
                    if (!reviews.isNullOrEmpty()) {
                        reviewAdapter.list.addAll(reviews)
                        reviewAdapter.notifyItemRangeInserted(0, reviews.size)
                    }
                } else {
                    reviewAdapter.itemsReset(reviews)
                }
                ensurePlaceholder()
                // The end footer is added only when the response had reviews; an empty first page
                // gets the placeholder instead.
                if (detail.more == 0) {
                    if (!detail.reviews.isNullOrEmpty()) {
                        reviewAdapter.itemInsert(reviewAdapter.list.size, NoMoreFooter(stringOf(2131756123)))
                    }
                }
                refreshPostItems()
                //处理首次滚动位置
                val layoutManager = binding.recycler.layoutManager
                // On the first response only, a screen opened from a comment jumps to the reviews
                // and checks playback 100ms later; without reviews it just starts the dispatcher.
                if (fromComment == true) {
                    if (isActive && !detail.reviews.isNullOrEmpty() && layoutManager is LinearLayoutManager) {
                        layoutManager.scrollToPositionWithOffset(postPreCount, 0)
                        binding.recycler.runDelayed(100L) {
                            recheckVideoPlay()
                        }
                    } else if (isActive == true) {
                        autoPositionDispatcher.setActive(true)
                    }
                } else if (isVideoMode == true) {
                    // Waits for the new rows to be laid out before choosing which video to play.
                    binding.recycler.runOnNextLayout {
                        recheckVideoPlay()
                    }
                }
                isActive = false
                binding.progress.visibility = View.GONE
            }

            override fun error(throwable: Throwable) {
                if (isFinishing == true) {
                    return
                }
                var post_tabType_mine = -2
                if (post != null) {
                    post_tabType_mine = post!!.tabType
                }
                // Keeps tabType matched to the cached post even when the request fails, so the
                // pause comparison still works.
                tabType = post_tabType_mine
                binding.progress.visibility = View.GONE
                isActive = false
                AppHelper.finishLoading(refreshLayout)
                this.toastError(throwable)
                if (throwable is ClientErrorException) {
                    // The screen closes for these two error codes; every other error only shows
                    // the toast.
                    if (throwable.errCode() == -18 || throwable.errCode() == 102) {
                        this@PostDetailActivity.finish()
                    }
                }
            }
        })
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isLoadingMore == true) {
            return
        }
        isLoadingMore = true
        // The last page result's cursor and more-flag come first; after a fresh detail load they
        // are null, so the detail values are used.
        val pageResultNext: String? = pageResult?.nextCb ?: nextCursor
        val pageResultPage = if (pageResult != null) pageResult!!.more else nextPage
        loadReview(pageResultNext, pageResultPage, refreshLayout)
    }

    /**
     * Plays the tapped row: the dispatcher forgets its current choice, then plays the given
     * position and target.
     */
    @Subscribe
    fun clickPlayTrigger(event: PlayTriggerEvent) {
        autoPositionDispatcher.reset()
        autoPositionDispatcher.play(event.position, event.target)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: MustLoginEvent) {
        // Type 2 is handled as a review like and type 1024 as a post like; only the post-like case
        // redraws the operator row after login.
        if (event.type == 2) {
            LoginIntercept.intercept(event, this, "review_like", null)
        } else if (event.type == 1024) {
            LoginIntercept.intercept(event, this, "post_like") { refreshPostItems() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(event: ShowModifyReviewEvent?) {
        if (event == null) {
            return
        }
        // Only edit requests with text that come from this screen's review rows open the input
        // here.
        if (event.content.isNullOrEmpty()
            || event.from != "from_post_detail"
        ) {
            return
        }
        runOnUiThread { saveModifyRecord(event) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeBackStateChange(event: SwipeBackStateEvent) {
        val helper: SwipeBackHelper? = SwipeBackManager.get(this)
        if (helper != null) {
            helper.setSwipeEnabled(event.isEnabled())
        }
    }

    private fun saveModifyRecord(event: ShowModifyReviewEvent) {
        reviewInputController.reset()
        // Puts the input into edit mode for the review; the second field is passed as an empty
        // string.
        reviewInputController.setModifyData(ModifyReviewData(event.content!!, "", event.postId, event.reviewId))
        reviewInputController.showWithHint("")
    }

    /**
     * Waits for the next layout, then turns the dispatcher off and dispatches once, so play is
     * chosen again from the new visible rows.
     */
    fun recheckVideoPlay() {
        if (isVideoMode) {
            binding.recycler.runOnNextLayout {
                autoPositionDispatcher.setActive(false)
                autoPositionDispatcher.dispatch(true, true)
            }
        }
    }

    fun initPostMediaSendObserver() {
        // Upload events of type 16 with edit info add or refresh the draft view; drafts already
        // pending when the screen opens also show it.
        tabObserver.observe(this) { event ->
            if (event.type == 16 && event.data is LitePostEditInfo) {
                addDraftContainer(event.data as LitePostEditInfo)
            }
        }
        val sends = DraftUploadContainer.pendingDrafts()
        if (sends.isNullOrEmpty() == false) {
            addDraftContainer(null)
        }
    }

    private fun addDraftContainer(p: LitePostEditInfo?) {
        binding.container.apply {
            // The draft view is found by a fixed id, so it is created only once and later calls
            // just refresh it.
            var draftView: DraftUploadContainer? = findViewById(2131296917)
            if (draftView == null) {
                draftView = DraftUploadContainer(this@PostDetailActivity)
                draftView.id = 2131296917
                // Full width and wrap-content height, pinned to the parent bottom with 10dp side
                // margins and an 86dp bottom margin above the bottom bar.
                val layoutParams = ConstraintLayout.LayoutParams(-1, -2)
                layoutParams.bottomToBottom = 0
                layoutParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(), 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f, Resources.getSystem().displayMetrics).toInt())
                addView(draftView, layoutParams)
            }
            draftView.refresh()
        }
    }

    fun publishReview(content: String, medias: List<LocalMedia>) {
        if (post == null) {
            return
        }
        // Read before the request so the id of the post at send time is used.
        val pid = post!!.id
        // Shows the loading dialog for text-only reviews; both callbacks dismiss it by passing
        // addAgain true.
        addReviewLists(medias)
        reviewViewModel.createReview(pid, content = content, mediaList = medias, listener = object : ReviewPublishListener {
            override fun onFailure(throwable: Throwable) {
                throwable.printStackTrace()
                addReviewLists(medias, true)
            }

            override fun onSuccess(list: List<ReviewCreateResult?>, asyncReview: Boolean) {
                addReviewLists(medias, true)
                // Only the first result is used; its review is broadcast as action 1 at position
                // -1, tagged as from this screen.
                val event = ReviewEvent(1, -1, list[0]!!.review, post)
                event.from = "postdetail"
                EventBus.getDefault().post(event)
                // Errors while showing the popup are only logged, so a bad popup never breaks the
                // send flow.
                try {
                    val pop = list[0]!!.pop
                    if (pop != null) {
                        val activity: Activity = this@PostDetailActivity
                        AppLog.i("PostDetailFragment", "publish---postReview---showPushAlertDialog")
                        if (pop.isValid() && !activity.isFinishing()) {
                            PushAlertDialog.show(activity, pop, "comment")
                        }
                    }
                } catch (t: Throwable) {
                    AppLog.i("PostDetailFragment", "publish---postReview---showPushAlertDialog crash " + t.message)
                }
            }
        })
    }

    fun publishReplyReview(content: String, medias: List<LocalMedia>) {
        if (post == null) {
            ToastUtils.showError("数据异常，请重试")
            return
        }
        val pid = post!!.id
        addReviewLists(medias)
        // Sends a reply to replyToId; apart from that target it follows publishReview, without the
        // popup step.
        reviewViewModel.createReply(pid, replyToId, content = content, mediaList = medias, listener = object : ReviewPublishListener {
            override fun onFailure(throwable: Throwable) {
                throwable.printStackTrace()
                addReviewLists(medias, true)
            }

            override fun onSuccess(list: List<ReviewCreateResult?>, asyncReview: Boolean) {
                addReviewLists(medias, true)
                val event = ReviewEvent(1, -1, list[0]!!.review, post)
                event.from = "postdetail"
                EventBus.getDefault().post(event)
            }
        })
    }

    /**
     * 无媒体的评论发送时显示加载框，结束后关闭
     */
    private fun addReviewLists(mediaList: List<LocalMedia>?, addAgain: Boolean = false) {
        // Media sends are skipped here, so they show no loading dialog.
        if (mediaList.isNullOrEmpty()) {
            if (addAgain) {
                LoadingDialog.dismiss(this)
            } else {
                LoadingDialog.show(this)
            }
        }
    }

    /**
     * Removes one later copy of review from list; the first item is never removed, since only an
     * index above 0 is used.
     */
    fun removeReviewFromList(list: List<Review>?, review: Review?, onlyBySid: Boolean = true) {
        if (list == null) {
            return
        }
        if (review == null) {
            return
        }
        var matchIndex = -1
        for ((index, item) in list.withIndex()) {
            // With onlyBySid true, index 0 is skipped in the search; example: ids [X, Y, X] with
            // review X removes index 2. Lists that are not ArrayList are left as they are.
            if (review.id == item.id && (index > 0 || onlyBySid == false)) {
                matchIndex = index
                break
            }
        }
        // 第一项不移除
        if (matchIndex > 0) {
            if (list is ArrayList) {
                list.removeAt(matchIndex)
            }
        }
    }

    private fun refreshVideoHolders() {
        // Tells each visible video review row its position again after a refresh; when no range is
        // visible nothing happens.
        val range = AutoPositionDispatcher.visibleRange(binding.recycler) ?: return
        for (position in range.first..range.last) {
            val holder = range.holderAt(position)
            if (holder is ReviewVideoViewHolder) {
                holder.onVisible(position)
            }
        }
    }

    private fun refreshPostItems() {
        val current = post ?: return
        // Recomputes the post's stats, then rebinds and redraws only the operator rows.
        current.updateStats()
        for (model in postAdapter.list) {
            if (model is PostOperatorItem) {
                model.bind(current)
                postAdapter.itemUpdate(binding.recycler, model)
            }
        }
    }

    /**
     * Keeps only top-level Review items and turns isLiked into likeStatus 1; on a refresh the
     * first kept review is marked as head. Example: [sub, A, B] gives [A(head), B]; null or empty
     * input gives null.
     */
    private fun filterReviewsList(reviews: List<Any>?, isRefresh: Boolean = true): List<Any>? {
        if (reviews.isNullOrEmpty()) {
            return null
        }
        var headerInserted = false
        val filtered = ArrayList<Any>()
        for (item in reviews) {
            if (item is Review) {
                if (item.isLiked) {
                    item.likeStatus = 1
                }
                if (item.isSubReview == false) {
                    filtered.add(item)
                    if (headerInserted == false && isRefresh == true) {
                        item.isHead = true
                        headerInserted = true
                    }
                }
            }
        }
        return filtered
    }

    /**
     * rindex is the index within the review list; the row's adapter position adds the number of
     * post rows.
     */
    fun updateReviewContent(rid: Long, content: String) {
        val rindex = this.indexOfReview(rid)
        if (rindex >= 0 && rindex < reviewAdapter.list.size) {
            val model = reviewAdapter.list.get(rindex)
            if (model is Review && model.id == rid) {
                // The update waits 150ms, so by then the row may be off screen and is then redrawn
                // through the adapter; both paths update the model and show the same toast.
                binding.recycler.postDelayed({
                    val holder = binding.recycler.findViewHolderForAdapterPosition(postAdapter.list.size + rindex)
                    if (holder is ReviewViewHolder) {
                        holder.updateContent(content)
                        model.content = content
                        ToastUtils.show(stringOf(2131755374))
                    } else {
                        model.content = content
                        reviewAdapter.notifyItemChanged(rindex, null)
                        ToastUtils.show(stringOf(2131755374))
                    }
                }, 150)
            }
            return
        }
        // A review that is not found shows a different message and changes nothing.
        ToastUtils.show(stringOf(2131755371))
    }

    fun modifyReview(modifyReviewData: ModifyReviewData) {
        // On success, the new text is shown in the list; a missing text becomes an empty string.
        reviewViewModel.modifyReview(modifyReviewData, object : ResponseCallback<ModifyReviewResult?> {
            override fun call(t: ModifyReviewResult?) {
                AppLog.i("ModifyReview", "modify is success")
                updateReviewContent(modifyReviewData.reviewId, modifyReviewData.content.orEmpty())
            }

            override fun error(throwable: Throwable) {
                // Server errors show their own message; all others show a fixed message.
                if (throwable is ClientErrorException) {
                    this.toastError(throwable)
                } else {
                    this.toastMessage(stringOf(2131755371))
                }
                AppLog.i("ModifyReview", "modify is failed error is [" + throwable.message + "]")
            }
        })
    }

    /**
     * A default rid of 0 opens the input for a top-level review; the input is shown on the UI
     * thread, and playback stops while typing.
     */
    fun setReplyTarget(rid: Long = 0L, hint: String? = null) {
        replyToId = rid
        refreshReviewState()
        SoftInputHelper.setMode(0, this)
        runOnUiThread {
            reviewInputController.setReplyName(hint)
            reviewInputController.showWithHint(hint)
            autoPositionDispatcher.setActive(false)
        }
    }

    fun refreshReviewState() {
        // Refreshes the review view model only when the view model reports that it needs it.
        if (ReviewViewModel.needRefresh()) {
            reviewViewModel.refresh()
        }
    }

    /**
     * The argument must not be null; the action handler is updated before the field.
     */
    private fun setPost(post: Post?) {
        postAction.setPost(post!!)
        this.post = post
    }

    /**
     * 绑定帖子信息
     *
     * @param p
     */
    private fun bindPost(p: Post?) {
        if (p == null) {
            return
        }
        // Sends the post's ids to review holders through adapter extras; mid is sent only when
        // above 0.
        if (p.mid > 0L) {
            reviewAdapter.extend("extent_post_mid", p.mid)
        }
        reviewAdapter.extend("extent_post_id", p.id)
        reviewAdapter.extend("extent_topic_id", p.topicId)

        var bindVideoInfo = false
        var bindPostVideoPlayer = false
        var bindCompactInteractHolder = false
        var bindActionDataUI = false
        // For a video post that already has rows, each known row is updated in place, and each
        // flag records that its row was found.
        if (p.isVideo) {
            if (postAdapter.list.isNotEmpty()) {
                for (item in postAdapter.list) {
                    if (item is PostContentItem) {
                        item.memberId = p.memberId
                        item.text = p.text
                        item.topic = p.topic
                        postAdapter.notifyItemChanged(postAdapter.list.indexOf(item))
                        bindVideoInfo = true
                    } else if (item is Post) {
                        bindPostVideoPlayer = true
                    } else if (item is PostOperatorItem) {
                        item.bind(p)
                        postAdapter.notifyItemChanged(postAdapter.list.indexOf(item))
                        bindCompactInteractHolder = true
                    } else if (item is PostActivityAction) {
                        val action = p.activityAction
                        if (action != null) {
                            item.setBtnTxt(action.getBtnTxt())
                            item.setThumbUrl(action.getThumbUrl())
                            item.setTitle(action.getTitle())
                            item.setUrl(action.getUrl())
                            postAdapter.notifyItemChanged(postAdapter.list.indexOf(item))
                        }
                        bindActionDataUI = true
                    }
                }
            }
        }
        // The list is rebuilt when no content, video or operator row was found, or when the post
        // has an action but no action row was updated; non-video posts leave all flags false and
        // so always rebuild.
        if (bindVideoInfo == false || bindPostVideoPlayer == false || bindCompactInteractHolder == false || bindActionDataUI == false && p.activityAction != null) {
            val list: MutableList<Any> = ArrayList()
            list.add(PostContentItem(p.memberId, p.text, p.topic))
            if (p.isVideo == true) {
                // In video mode the post itself becomes a list row played by the dispatcher, and
                // the post toolbar is hidden; otherwise a separate player is attached above the
                // list.
                if (isVideoMode == true) {
                    list.add(p)
                    postAdapter.extend("extent_post_hide_toolbar", true)
                } else {
                    val video = p.video
                    if (video != null) {
                        initVideoPlayer(video)
                    }
                }
            } else {
                val images = p.images
                if (images != null) {
                    list.add(PostImagesItem(p.id, p.topicId, images, p.firstImageId, p))
                }
            }
            val action = p.activityAction
            if (action != null) {
                list.add(action)
            }
            if (p.vote != null) {
                list.add(PostVoteItem(p))
            }
            // Row order is content, then video or images, action, vote and finally the operator
            // row.
            list.add(PostOperatorItem(p))
            postAdapter.itemsReset(list)
        }
        val member = p.member
        if (member != null) {
            setupMemberTitle(member)
        }
    }

    fun setupMemberTitle(member: Member) {
        // The avatar struct's URL is used first; otherwise a URL is built from avatarId.
        binding.avatar.setAvatar(
            member.avatarStruct?.source?.url ?: AvatarUrlBuilder.avatarUrl(member.avatarId), member)
        binding.name.setNick(member)

        for (view in listOf<ViewGroup>(binding.avatar, binding.name)) {
            view.setOnClickListener {
                val et = { intent: Intent ->
                    intent.putExtra(MemberActivity.EXTRAS_MEMBER, member)
                }
                val intent = Intent(this@PostDetailActivity, MemberActivity::class.java)
                et.invoke(intent)
                // A negative request code means no result is delivered, so this works like a plain
                // start.
                this@PostDetailActivity.startActivityForResult(intent, -1, null)
            }
        }
        if (TextUtils.isEmpty(member.sign)) {
            binding.nickSign.visibility = View.GONE
        } else {
            binding.nickSign.visibility = View.VISIBLE
            binding.nickSign.text = TextFormatter.format(member.sign)
        }
        // 自己
        if (AuthManager.memberId == member.id) {
            binding.follow.visibility = View.GONE
        } else {
            binding.follow.visibility = View.VISIBLE
            bindFollowState(member)
            binding.follow.setOnClickListener({ v -> onFollowClick(member, v) })
        }
    }

    /**
     * 关注逻辑
     *
     * @param member
     * @param v
     */
    private fun onFollowClick(member: Member, v: View) {
        // The follow state is changed and drawn at once, before the request; each request's
        // callback draws the state again.
        if (AuthManager.isLogin) {
            if (member.isFollowing == true) {
                member.followState = 0
                // 取消关注
                memberViewModel.unfollow(member.id) { bindFollowState(member) }
            } else {
                member.followState = 1
                // 关注
                memberViewModel.follow(member.id) { bindFollowState(member) }
            }
            bindFollowState(member)
        } else {
            // Without login, the login screen opens from the top activity; after it returns logged
            // in, the same click is tried again. Failures are only logged.
            try {
                val lastActivity: Activity? = AppHelper.topActivity(this)
                if (lastActivity is FragmentActivity) {
                    val intent = Intent(this, PhoneLoginActivity::class.java)
                    intent.putExtra("from", "follow")
                    ActivityResults.launch(lastActivity, intent) {
                        if (AuthManager.isLogin) {
                            onFollowClick(member, v)
                        }
                    }.onError(DefaultResultErrorHandler())
                }
            } catch (e2: Throwable) {
                e2.printStackTrace()
                AppLog.e("tryActionWithLogin", e2)
            }
        }
    }

    internal fun bindFollowState(member: Member) {
        binding.follow.setFollowState(member.followState)
    }

    fun initVideoPlayer(video: Image) {
        // Attached only once; later binds of a video post do not rebuild the player.
        if (isVideoAttached == true) {
            return
        }
        val videoPlayerContainerClone = binding.videoContainer
        videoPlayerContainerClone.removeAllViews()
        if (videoPlayer == null) {
            videoPlayer = MagaVideoPlayer(videoPlayerContainerClone.context)
        }
        if (videoPlayer != null) {
            videoPlayer!!.aspectRatio = 1.8f
        }
        if (videoPlayer != null) {
            videoPlayer!!.bind(post, video, "postdetail", isDetail = true)
        }
        // Height follows a 1.8 aspect ratio of the screen width; example: 1080px wide gives 600px
        // high.
        val itemWidth = ScreenUtils.screenWidth(videoPlayerContainerClone.context)
        val itemHeight = (itemWidth / 1.8f).toInt()
        val params = FrameLayout.LayoutParams(-1, itemHeight)
        videoPlayerContainerClone.addView(videoPlayer, params)
        if (videoPlayer != null) {
            videoPlayer!!.resume()
        }
        if (videoPlayer != null) {
            videoPlayer!!.start()
        }
        isVideoAttached = true
    }

    fun onBackClick(view: View?) {
        onBackPressed()
    }

    fun onMoreClick(v: View) {
        showReportDialog(v)
    }

    fun showReportDialog(view: View) {
        // Requires a loaded post; the owner flag is true only when the post's member is the
        // current member.
        val reportPost = post!!
        val currentPost = post
        ReportManager.showMenu(this, ReportType.Post, view, reportPost, intentFrom, (currentPost != null && Session.myMemberId() == currentPost.memberId), {
            // Deleting through the menu marks the post deleted, broadcasts it and closes the
            // screen.
            postAction.deletePost(post!!.id) { deletePostAndFinish() }
        }) { ids: Array<Int>, text: String?, shouldFinish: Boolean ->
            postAction.disgust(ids, text, DisgustPostType.Report) {
                if (shouldFinish) {
                    finish()
                }
            }
        }
    }

    fun onCommentClick(view: View) {
        // Clears any reply target and text, so this button always starts a top-level review.
        replyToId = 0L
        reviewInputController.setReplyName(null)
        reviewInputController.setText()
        reviewInputController.show()
        refreshReviewState()
        SoftInputHelper.setMode(0, this)
    }

    fun onWriteReviewClick(view: View?) {
        setReplyTarget()
    }

    internal fun callDeletePost() = deletePostAndFinish()

    /**
     * 删除帖子成功后退出详情页
     */
    internal fun deletePostAndFinish() {
        // Marks the cached post deleted before broadcasting its id, so objects that share it see
        // the flag.
        if (post == null) {
            return
        }
        post!!.deleted = true
        val postAdapterReset = post!!.id
        val av = PostDeleteEvent(postAdapterReset)
        EventBus.getDefault().post(av)
        finish()
    }

    /**
     * Counts every item in the review list, including footers and expand rows, so the result is an
     * index there; -1 when no review has that id.
     */
    private fun indexOfReview(rid: Long): Int {
        var reviewIndex = 0
        for (item in reviewAdapter.list) {
            if (item is Review && (item.id == rid)) {
                return reviewIndex
            }
            ++reviewIndex
        }
        return -1
    }

    private fun addReview(review: Review, rid: Int, onlyBySid: Boolean) {
        val current = post ?: return
        // Every added review, top-level or reply, raises the post's count by one and redraws the
        // operator row.
        current.reviewCount = current.reviewCount + 1L
        refreshPostItems()

        if (review.isSubReview == true) {
            val rindex = this.indexOfReview(review.parentId)
            // A parent that is not loaded makes getItem(-1) return no Review, and the reply is
            // then skipped.
            val ref = reviewAdapter.getItem(rindex) as? Review
            if (ref != null) {
                var children = ref.replyReviews
                // A parent with no reply list gets a new one stored as subReviews before the reply
                // is added.
                if (children == null) {
                    children = ArrayList()
                    ref.subReviews = children
                }
                if (children.contains(review) == false) {
                    review.isLocal = true
                    // A reply is listed under the parent only when it answers the parent directly
                    // or came from the comment detail screen; the parent's count goes up either
                    // way.
                    if (review.replyTargetId == review.parentId || onlyBySid == false) {
                        children.add(0, review)
                    }
                    ref.subReviewCount = ref.subReviewCount + 1
                    // Video review rows update their replies in place; other rows are redrawn
                    // through the adapter.
                    val holderTraverse = binding.recycler.findViewHolderForAdapterPosition(postAdapter.list.size + rindex)
                    if (holderTraverse != null && holderTraverse is ReviewVideoViewHolder) {
                        holderTraverse.updateSubReviews(ref)
                    } else {
                        reviewAdapter.notifyItemChanged(rindex)
                    }
                }
            }
            return
        }
        // The empty placeholder is removed before the first real review is inserted.
        if (reviewAdapter.itemCount == 1 && reviewAdapter.list.get(0) is EmptyItem) {
            reviewAdapter.itemsClear()
        }
        // The new review becomes the head row, and the old first review loses the head mark and is
        // redrawn.
        review.isHead = true
        reviewAdapter.itemInsert(0, review)
        if (reviewAdapter.list.size > 1) {
            val second = reviewAdapter.list.get(1)
            if (second is Review) {
                second.isHead = false
                val holder = binding.recycler.findViewHolderForAdapterPosition(postAdapter.list.size + 1)
                if (holder is ReviewVideoViewHolder) {
                    holder.updateHead()
                } else {
                    reviewAdapter.notifyItemChanged(1)
                }
            }
        }
        this.ensurePlaceholder()
    }

    // The delete callback passes the event's payload as the row; anything but an Int row is looked up (-1).
    internal fun removeReviewHelper(review: Review, payload: Any?) = removeReview(review, payload as? Int ?: -1)

    /** The post action handler reloads the post under this name. */
    internal fun loadPost() = onRefresh(binding.refreshLayout)

    private fun removeReview(review: Review, rindex: Int) {
        var rindex = rindex
        // A top-level review is removed with the contiguous rows after it that are its replies or
        // its expand row.
        if (!review.isSubReview) {
            if (rindex == -1) {
                rindex = indexOfReview(review.id)
            }
            var removeCount = 1
            var index = rindex + 1
            val size = reviewAdapter.list.size
            // 连同其子评论及展开项一起移除
            while (index < size) {
                val model = reviewAdapter.getItem(index)
                val remove = (model is Review && model.parentId == review.id) || (model is ExpandItem && model.review.id == review.id)
                if (remove == false) {
                    break
                }
                ++removeCount
                ++index
            }
            val modelTraverse = reviewAdapter.getItem(rindex)
            reviewAdapter.itemRangeRemoved(rindex, removeCount)
            // When the first row was removed, the next review becomes head unless it is a god
            // review.
            if (rindex == 0) {
                if (reviewAdapter.list.size > 0) {
                    val first = reviewAdapter.list.get(0)
                    if (first is Review) {
                        if (first.isGod == false) {
                            first.isHead = true
                            reviewAdapter.notifyItemChanged(0)
                        }
                    }
                }
            }
            if (modelTraverse is Review) {
                // The post's count drops by the review plus its recorded reply count.
                post!!.reviewCount = post!!.reviewCount - (modelTraverse.subReviewCount + 1)
            }
            this.ensurePlaceholder()
        } else {
            val rrindex = this.indexOfReview(review.parentId)
            val ref = reviewAdapter.getItem(rrindex)
            if (ref == null || ref !is Review) {
                return
            }
            // A direct reply to the parent also takes its own replies with it: subReviewCount + 1;
            // any other reply counts as 1.
            val reviewSize = if (review.replyTargetId == review.parentId) review.subReviewCount + 1 else 1
            // The parent's reply count never goes below 0.
            ref.subReviewCount = (ref.subReviewCount - reviewSize).coerceAtLeast(0)
            val children = ref.replyReviews
            children?.remove(review)
            reviewAdapter.itemRemoved(review)
            // With no replies left, the expand row right after the parent is removed too.
            if (ref.subReviewCount == 0) {
                val model2 = reviewAdapter.getItem(rrindex + 1)
                if (model2 is ExpandItem) {
                    reviewAdapter.itemRemoved(model2)
                }
            }
            reviewAdapter.notifyItemChanged(rrindex)
            if (post == null) {
                return
            }
            post!!.reviewCount = post!!.reviewCount - reviewSize
        }
        this.refreshPostItems()
    }

    fun updateReplyContent(to: Long?, rid: Long, content: String) {
        if (rid <= 0) {
            return
        }
        // A null or 0 parent means the edited review is top-level; otherwise the parent row is
        // found and the reply is updated inside it.
        if (to == null || to == 0L) {
            val rindex = this.indexOfReview(rid)
            if (rindex < 0) {
                return
            }
            val found = reviewAdapter.getItem(rindex)
            if (found != null && found is Review) {
                found.content = content
                reviewAdapter.notifyItemChanged(rindex)
            }
        } else {
            val rindex = this.indexOfReview(to)
            if (rindex < 0) {
                return
            }
            reviewAdapter.notifyItemChanged(rindex)
            val model = reviewAdapter.getItem(rindex)
            if (model != null && model is Review) {
                val childList = model.subReviews
                if (childList != null) {
                    for (children in childList) {
                        if (children.id == rid) {
                            children.content = content
                        }
                    }
                }
                reviewAdapter.notifyItemChanged(rindex)
            }
        }
    }

    private fun updateReviewFields(update: Review) {
        // Only top-level reviews are updated; copies counts, like state, god status and vote
        // status from the event into the listed review.
        if (update.isSubReview == true) {
            return
        }
        val rindex = this.indexOfReview(update.id)
        val model = reviewAdapter.getItem(rindex)
        if (model != null && model is Review) {
            model.upCount = update.upCount
            model.downCount = update.downCount
            model.likeState = update.likeState
            model.godStatus = update.godStatus
            model.voteStatus = update.voteStatus
            reviewAdapter.notifyItemChanged(rindex)
        }
    }

    /**
     * 评论为空且无更多数据时显示空状态
     */
    private fun ensurePlaceholder() {
        // Adds the empty placeholder when the review list is empty and canLoadMore is false.
        val adapterList = reviewAdapter.list
        if (adapterList.isEmpty() && !this.canLoadMore()) {
            if (adapterList.size > 0) {
                reviewAdapter.itemRangeRemoved(0, adapterList.size)
            }
            reviewAdapter.itemInsert(0, EmptyItem())
        }
    }

    fun createPostAdapter(): FlowAdapter {
        // Play-now is true unless the screen was opened from a comment; the post action handler is
        // passed to the post rows as an extra.
        val adapter = FlowAdapter.Builder().add(PostDetailContentViewHolder::class.java).add(PostDetailOperatorViewHolder::class.java).add(PostDetailVoteHolder::class.java).add(PostDetailVideoViewHolder::class.java).add(PostDetailImageViewHolder::class.java).add(PostDetailActivityLinkHolder::class.java).extra("from", "index-popular").extra("extent_post_action_play_now", fromComment != true).extra("extent_post_action", postAction).build()
        adapter.extend("__state_map", stateMap)
        return adapter
    }

    fun createReviewAdapter(): FlowAdapter {
        val adapter = FlowAdapter.Builder().add(ReviewViewHolder::class.java).add(ReviewImageViewHolder::class.java).add(ReviewVideoViewHolder::class.java).add(ReviewNineImageViewHolder::class.java).add(ExpandSubreviewHolder::class.java).add(CommonEmptyHolder::class.java).add(NoMoreDataHolder::class.java).extra("from", "index-popular").build()
        adapter.extend("cur_page", "postdetail")
        adapter.extend("__state_map", stateMap)
        val data = pushJumpData
        if (data != null) {
            // Review holders get the push sourceId under "__state_id" when the screen came from a
            // push.
            adapter.extend("__state_id", data.sourceId)
        }
        // Review items go through this resolver, which chooses their holder among the registered
        // review holders.
        adapter.addDispatcher(Review::class.java, PostDetailActivityReviewHolderResolver())
        return adapter
    }

    fun hasNextCursor() = nextCursor != null

    fun canLoadMore(): Boolean {
        // False when neither cursor exists; otherwise true when the last page result reports more,
        // and else when the detail response reported more.
        if (pageResult?.nextCb == null && nextCursor == null) {
            return false
        }
        val result = pageResult
        if (result != null && result.more != 0) {
            return true
        }
        return nextPage != 0
    }

    fun loadReview(nextCb: String?, page: Int, refreshLayout: RefreshLayout) {
        // A cursor with page 0 means the server has no further pages, so the request ends at once
        // and clears the loading flag.
        if (nextCb != null && page == 0) {
            AppHelper.finishLoading(refreshLayout)
            isLoadingMore = false
            return
        }
        val data = pushJumpData
        val sid: Long? = if (data != null) data.sourceId else null
        reviewViewModel.loadReviews(post!!.id, 0L, 0L, sid, nextCb, { result: ArrayList<Any>?, pageResult: PageResult<JSONObject> ->
            this.pageResult = pageResult
            AppHelper.finishLoading(refreshLayout)
            refreshLayout.setNoMoreData(pageResult.more == 0)
            // Drops incoming reviews whose id is already listed as a top-level review (parentId
            // 0), so paging does not repeat rows.
            result?.let { list ->
                // 去掉列表中已存在的主评论
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val incoming = iterator.next()
                    if (incoming is Review) {
                        reviewAdapter.list.forEach {
                            if (it is Review) {
                                if (it.parentId == 0L && incoming.id == it.id) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
            }
            val reviewsFiltered = filterReviewsList(result, false)
            // No cursor means a first page, which replaces the list; a cursor appends the page.
            if (nextCb.isNullOrEmpty()) {
                reviewAdapter.itemsReset(reviewsFiltered)
            } else {
                reviewAdapter.itemsAppend(reviewsFiltered)
            }
            // The last page gets the end footer and turns off load-more in the layout.
            if (pageResult.more == 0) {
                reviewAdapter.itemInsert(reviewAdapter.list.size, NoMoreFooter(stringOf(2131756123)))
                refreshLayout.setEnableLoadMore(false)
            }
            ensurePlaceholder()
            isLoadingMore = false
        }) {
            AppHelper.finishLoading(refreshLayout)
            isLoadingMore = false
        }
    }

    fun saveGodReviewResult() {
        val prev = reviewAdapter.list
        val reviewId = godReviewId
        // Returns when the god review id is 0 or the list has at most one item.
        if ((reviewId != null && reviewId == 0L) || prev.size <= 1) {
            return
        }
        var temp: Review? = null
        for (model in prev) {
            // The last review whose id matches is copied into a new Review holding only id,
            // counts, like state and god status.
            if (model is Review) {
                if (godReviewId == model.id) {
                    temp = Review()
                    temp.id = model.id
                    temp.upCount = model.upCount
                    temp.downCount = model.downCount
                    temp.likeState = model.likeState
                    temp.godStatus = model.godStatus
                }
            }
        }
        if (temp != null) {
            val value = temp
            val data = Intent()
            data.putExtra("__intent_god_review", value as Parcelable)
            // -1 is Activity.RESULT_OK, so the caller gets the copied review in the result intent.
            setResult(-1, data)
        }
    }
}
