/*
 * Shows one top-level review with its replies as a paged list, and lets the user reply to, edit or
 * delete them while the list and counts stay in step. launch puts the review, post id and topic id
 * into the Intent; onCreate reads them, registers with the event bus, builds the adapter and
 * views, then calls onRefresh for the first page. loadData rebuilds the adapter list with the head
 * review first and the rows flattened by reOrgFeedItemWithSubReview after it; onLoadMore appends
 * later pages using the pageCursor and pageMark saved from the previous response. Replies, edits
 * and deletions go through postDetailViewModel, and their results reach the list through
 * ReviewChangeBus callbacks and bus events that call addReview, deleteData and
 * showModifyReviewView, all of which find rows by id with getCurPosition.
 */
package com.garnenix.us.maga.ui.maga.post

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.resColor
import com.garnenix.us.maga.resString
import com.garnenix.us.maga.toast
import com.garnenix.us.maga.toastError
import com.garnenix.us.maga.tryActionWithLogin
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.post.holder.ExpandSubreviewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.LoginIntercept
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.solvevio.network.ClientErrorException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CancellationException
import unnamed.ActivityCommentDetailBinding
import unnamed.AppEventBus
import unnamed.AutoPositionDispatcher
import unnamed.BaseActivity
import unnamed.CommentRefreshHeader
import unnamed.DisposableHolder
import unnamed.EditRecord
import unnamed.EmptyData
import unnamed.ErrorText
import unnamed.ExpandSubreviewHolderData
import unnamed.FeedItem
import unnamed.HotImgPreloader
import unnamed.LikeLoginEvent
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.ModifyReviewEvent
import unnamed.NoMoreData
import unnamed.OneArgCallback
import unnamed.PageCallback
import unnamed.PageResult
import unnamed.getPost
import unnamed.Response
import unnamed.ResponseCallback
import unnamed.ReviewChangeBus
import unnamed.ReviewEvent
import unnamed.SendImage
import unnamed.SwipeBackHelper
import unnamed.SwipeBackStateEvent
import unnamed.TabObserver
import unnamed.ToastUtils
import unnamed.VideoPlayEvent

/**
 * Acts as the refresh layout's listener: onRefresh reloads from the first page, and onLoadMore
 * fetches the page after the saved cursor.
 */
class CommentDetail : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Released in onPause through dispose(this).
     */
    val disposables: DisposableHolder = DisposableHolder()
    private lateinit var binding: ActivityCommentDetailBinding

    /**
     * Id of the review a new reply is sent to. It starts as the head review's id and is changed by
     * setInputParams and the media button; replyReview passes it to publishReview.
     */
    private var reviewId: Long = 0

    /**
     * The head review. It is read from the Intent in onCreate, replaced when a loadData response
     * carries a review, and put at adapter position 0 on every full rebuild.
     */
    private lateinit var mData: Review
    /**
     * Last page returned by onLoadMore; removeFirstData filters its list in place before the rows
     * are built.
     */
    private var pageData: PageResult<Review>? = null
    /**
     * Read lazily from the "__intent_extra" extra; loadData passes its review id to
     * loadSubReviews, or 0 when there is no such extra.
     */
    private val pushJumpData: PushJumpData? by lazy {
        intent?.extras?.get("__intent_extra") as? PushJumpData
    }

    private var postId: Long = 0
    var topicId: Long = 0
        private set
    /**
     * Starts at the head review's sub-review count. addReview increments it, deleteData lowers it,
     * and deleteData reads it to decide when to show the empty row.
     */
    private var reviewCount: Int = 0
    /**
     * Set while a next-page request is in flight, so repeated scroll callbacks cannot start
     * overlapping requests; both callbacks clear it.
     */
    private var loading: Boolean = false
    /**
     * Cursor from the last page response, sent with the next onLoadMore request; loadData always
     * asks with a null cursor.
     */
    private var pageCursor: String? = null
    /**
     * Mark from the last page response; both loadData and onLoadMore send the current value.
     */
    private var pageMark: Long = 0
    private lateinit var reviewAdapter: FlowAdapter
    private lateinit var reviewChangeBus: ReviewChangeBus
    /**
     * Lazy because binding only exists once onCreate has inflated it.
     */
    private val autoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recycler) }
    private val viewModel by lazy { ViewModelProvider(this).get(ReviewViewModel::class.java) }
    private val postDetailViewModel by viewModels<ReviewViewModel>()
    private val tabObserver by lazy { TabObserver() }

    /**
     * The "from" extra set by launch; runFlowAdapter forwards it to the adapter as "from_page".
     */
    private fun getFrom() = intent.getStringExtra("from")


    companion object {
        val EXTRA_REVIEW = "SUB_REVIEW"
        val EXTRA_PID = "SUB_PID"
        val EXTRA_TID = "SUB_TID"


        // Only these extras are read back in onCreate, so a caller that skips launch must supply
        // the same keys, or onCreate will fail on its non-null assertions.
        fun launch(context: Context, data: Review, pid: Long, tid: Long, from: String?) {

            val intent = Intent(context, CommentDetail::class.java)
            intent.putExtra(EXTRA_REVIEW, data)
            intent.putExtra(EXTRA_PID, pid)
            intent.putExtra(EXTRA_TID, tid)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }


    /**
     * Order matters here: binding must be inflated before anything touches views, and postId and
     * topicId must be set before initRv, because runFlowAdapter hands both to the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCommentDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! assertions throw if the review or the extras are missing, so this screen needs
        // the extras that launch writes.
        mData = intent.getParcelableExtra(EXTRA_REVIEW)!!
        postId = intent.extras?.getLong(EXTRA_PID)!!
        topicId = intent.extras?.getLong(EXTRA_TID)!!

        reviewCount = mData.getSubReviewCount()

        // Registered before any loading starts, so bus events that arrive during the first load
        // are delivered; onDestroy unregisters.
        AppEventBus.getDefault().register(this)
        reviewId = mData.getId()
        setEnterAnim()
        initRv()
        initViews()
        // Pull-to-refresh is switched off, so the first load is started by hand in the next line.
        // The title bar can still trigger a refresh through autoRefresh.
        binding.smartRefreshLayout.setEnableRefresh(false)
        onRefresh(binding.smartRefreshLayout)

        initImmersion {

        }
        setReviewChangeListener()
        initPostMediaSendObserver()
        preloadIfNeeded()
    }

    /**
     * Refreshes the draft upload container when a tab event of type 16 carries a SendImage. It
     * also refreshes the container once at start when drafts are already pending.
     */
    private fun initPostMediaSendObserver() {
        tabObserver.observe(this) {
            if (it.getType() == 16 && it.getData() is SendImage) {
                updateDraftUploadList(it.getData() as SendImage)
            }
        }

        val draftUploadList = DraftUploadContainer.getDraftList()

        if (!draftUploadList.isNullOrEmpty()) {
            updateDraftUploadList(null)
        }
    }

    /**
     * Created on first access, which is the setEnableImage call in initViews. It uses the content
     * view as both root and anchor.
     */
    private val reviewInputController: ReviewInputController by lazy {
        val root: ViewGroup = window.decorView.findViewById(android.R.id.content)

        ReviewInputController.create(this@CommentDetail)
            .setRootView(root)
            .setAnchorView(root)
            .setListener(object : ReviewInputController.Listener {
                // Rejects a send when both text and media are empty. A logged-in user replies at
                // once; otherwise the reply runs after login, through an intent tagged
                // "create_review". The input is reset after replyReview in both paths.
                override fun onSend(content: String, medias: List<LocalMedia>) {
                    if (content.isEmpty() && medias.isEmpty()) {
                        toast("内容不能为空")
                        return
                    }
                    if (AuthManager.isLogin()) {
                        replyReview(content, medias)
                        reviewInputController.resetInput()
                    } else {
                        this@CommentDetail.tryActionWithLogin({
                            replyReview(content, medias)
                            reviewInputController.resetInput()
                        }, intent = Intent(
                            this@CommentDetail,
                            PhoneLoginActivity::class.java
                        ).apply {
                            putExtra("from", "create_review")
                        })
                    }
                }

                // While the input is shown, auto play is off and the bottom bar is INVISIBLE, so
                // it keeps its layout space.
                override fun onHide(isHide: Boolean) {
                    autoPositionDispatcher.setEnable(!isHide)
                    binding.bottomBar.visibility = if (isHide) View.INVISIBLE else View.VISIBLE
                }

                // A null record or empty content shows the empty toast, and a pid or rid of zero
                // or less shows the invalid toast. Only a record that passes both checks is sent
                // to modifyReview.
                override fun onModify(record: EditRecord?) {
                    record?.let {
                        if (!it.getContent().isNullOrEmpty()) {
                            if (it.getPid() <= 0 || it.getRid() <= 0) {
                                toast(resString(R.string.modify_invalid_review))
                                return
                            }
                            modifyReview(it)
                            reviewInputController.resetInput()
                        } else {
                            toast(resString(R.string.empty_toast))
                        }
                    } ?: toast(resString(R.string.empty_toast))
                }
            })
    }

    // Only toggles the loading dialog when no media is attached
    private fun showPickThenActionLoading(
        selectedData: List<LocalMedia>?,
        dismiss: Boolean = false,
    ) {
        // The show and dismiss calls come in pairs around replyReview. With media attached both
        // calls do nothing, so no dialog is left open.
        if (selectedData.isNullOrEmpty()) {
            if (dismiss) {
                LoadingDialog.dismiss(this@CommentDetail)
            } else {
                LoadingDialog.show(this@CommentDetail)
            }
        }
    }

    /**
     * 设置输入控件
     */
    fun setInputParams(reviewId: Long, name: String?) {
        // Makes the next reply go to the given review. The input controller calls run through
        // runOnUiThread, so this may be called from other threads.
        this.reviewId = reviewId
        preloadIfNeeded()
        HotImgPreloader.preload(0, this)
        runOnUiThread {
            reviewInputController.setReplyName(name)
            reviewInputController.setHintName(name)
            autoPositionDispatcher.setEnable(false)
        }
    }


    /**
     * Fades the whole root in when the page opens, using the alpha_in animation slowed by a
     * decelerate interpolator.
     */
    private fun setEnterAnim() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.alpha_in)
        animation.interpolator = DecelerateInterpolator()
        binding.root.startAnimation(animation)
    }

    //修改评论内容
    fun modifyReview(modifyReviewData: EditRecord) {
        // On success, the edited text is shown in the row through showModifyReviewView. On
        // failure, a ClientErrorException shows its own error text and any other error shows the
        // generic failure toast; both cases are logged.
        postDetailViewModel.modifyReview(modifyReviewData, object : ResponseCallback<Response?> {
            override fun call(response: Response?) {
                Logger.info("ModifyReview", "modify is success")
                showModifyReviewView(modifyReviewData.getRid(), modifyReviewData.getContent().orEmpty())
            }

            override fun error(throwable: Throwable) {
                if (throwable is ClientErrorException) {
                    toastError(throwable)
                } else {
                    toast(resString(R.string.modify_failed))
                }
                Logger.info(
                    "ModifyReview",
                    "modify is failed error is [" + throwable.message + "]"
                )
            }
        })
    }

    fun showModifyReviewView(reviewId: Long, content: String) {
        // getCurPosition returns -1 for a review that is not listed, which shows the failure
        // toast. When the position is valid but the row there is not that review, nothing happens.
        val position: Int = getCurPosition(reviewId)

        if (position >= 0 && position < reviewAdapter.list.size) {
            val data = reviewAdapter.list[position]
            if (data is Review && data.getId() == reviewId) {

                // The update runs 150 ms later. A bound ReviewViewHolder is updated in place;
                // otherwise the row is rebound with notifyItemChanged. Both paths store the new
                // content on the model and post the bus event.
                binding.recycler.postDelayed({
                    val viewHolder = binding.recycler.findViewHolderForAdapterPosition(position)
                    if (viewHolder is ReviewViewHolder) {
                        viewHolder.updateContent(content)
                        val review = data
                        review.setContent(content)
                        sendModifyBus(review.getPrid(), reviewId, content)
                        ToastUtils.show(resString(R.string.modify_success))
                    } else {
                        val review = data
                        review.setContent(content)
                        reviewAdapter.notifyItemChanged(position, null)
                        sendModifyBus(review.getPrid(), reviewId, content)
                        ToastUtils.show(resString(R.string.modify_success))
                    }
                }, 150)
            }
        } else {
            ToastUtils.show(resString(R.string.modify_failed))
        }
    }

    //发送修改回复的Bus
    fun sendModifyBus(prid: Long?, rid: Long, content: String) {
        // Posts an event tagged from "commentdetail" that carries the prid, rid and new content,
        // so subscribers can apply the same edit.
        val bus = ReviewEvent(32, -1, null, null)
        bus.from = "commentdetail"
        bus.setRid(rid)
        bus.setContent(content)
        bus.setPrid(prid)
        AppEventBus.getDefault().post(bus)
    }

    /**
     * The listener is removed before it is added, so calling initRv again does not register it
     * twice.
     */
    private fun initRv() {
        reviewAdapter = runFlowAdapter()
        binding.recycler.adapter = reviewAdapter
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.removeOnScrollListener(scrollListener)
        binding.recycler.addOnScrollListener(scrollListener)
    }

    /**
     * Registers every row holder the list can show and stores page context on the adapter for
     * holders to read. Review rows get their holder from ReviewTypeDispatcher.
     */
    fun runFlowAdapter(): FlowAdapter {
        val adapter = FlowAdapter.Builder()
            .add(ReviewViewHolder::class.java)
            .add(ReviewImageViewHolder::class.java)
            .add(ReviewVideoViewHolder::class.java)
            .add(ReviewNineImageViewHolder::class.java)
            .add(ExpandSubreviewHolder::class.java)
            .add(CommonEmptyHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .extra("from", "commentdetail")
            .build()
        adapter.extend("from_page", getFrom())
        adapter.extend("cur_page", "commentdetail")
        adapter.extend("extent_post_id", postId)
        adapter.extend("extent_topic_id", topicId)
        adapter.addDispatcher(Review::class.java, ReviewTypeDispatcher())
        return adapter
    }

    /**
     * Chooses the holder from the review's type: 11 and 14 use the video holder, 12 and 13 the
     * image holder, 15 the nine-image holder, and any other type the plain review holder.
     */
    class ReviewTypeDispatcher : FlowAdapter.Dispatcher<Review>() {
        override fun dispatch(data: Review): Class<out FlowHolder<*>> {
            return when (data.getType()) {
                11, 14 -> {
                    ReviewVideoViewHolder::class.java
                }
                12, 13 -> {
                    ReviewImageViewHolder::class.java
                }
                15 -> {
                    ReviewNineImageViewHolder::class.java
                }
                else -> {
                    ReviewViewHolder::class.java
                }
            }
        }
    }

    //把一级评论的数据重组，把二级评论和false 的 expandReview拼接过去
    fun reOrgFeedItemWithSubReview(reviews: List<Review>?, isRefresh: Boolean = true): List<Any>? {
        // Returns null for null or empty input, and callers treat null as no rows. Otherwise each
        // review is followed by its replies, marked as sub, and then an expand row when one is
        // needed.
        if (reviews.isNullOrEmpty()) return null
        val data = mutableListOf<Any>()
        // Only the first review of a refresh gets the first flag, so pages appended by onLoadMore
        // never mark a row as first.
        reviews.forEachIndexed { index, review ->
            if (index == 0 && isRefresh) {
                review.setFirst(true)
            }
            if (review.isHighlighted() == true) {
                review.setHighlightType(1)
            }
            data.add(review)

            val replyList = review.getSubReviews()
            if (replyList != null) {
                val replayCount = review.getSubReviewCount()
                if (replayCount > 0) {
                    // 展示回复列表+展开全部回复
                    val hasExpandSubReview = if (replayCount > 3) {
                        if (replyList.size > 3) replyList.subList(0, 3)
                        replyList.map { it.also { it.setSub(true) } }
                        data.addAll(replyList)
                        true
                    } else {
                        replyList.map { it.also { it.setSub(true) } }
                        data.addAll(replyList)
                        false
                    }
                    if (hasExpandSubReview) {
                        data.add(ExpandSubreviewHolderData(review))
                    }
                }
            }
            // Covers reviews that report replies but arrive without a reply list. For example, a
            // count of 4 with null replies gives the review and an expand row only.
            if (review.getSubReviews() == null && review.getSubReviewCount() > 0) {
                data.add(ExpandSubreviewHolderData(review))
            }
        }
        return data
    }

    /**
     * Publishes a reply to reviewId on postId. On success, the first result is cast to
     * ReviewCreateResult and its review is posted on the bus as a ReviewEvent of type 1.
     */
    fun replyReview(content: String, medias: List<LocalMedia>) {
        showPickThenActionLoading(medias)
        postDetailViewModel.publishReview(
            postId,
            reviewId,
            content = content,
            medias = medias,
            callback = object : PageCallback<Any> {
                override fun onFailed(throwable: Throwable) {
                    throwable.printStackTrace()
                    showPickThenActionLoading(medias, true)
                    Logger.info(
                        "CommentDetail",
                        "publish---replyReview---onFailed 【" + throwable.message + "】"
                    )
                }

                override fun onSuccess(list: List<Any>, hasNext: Boolean) {
                    showPickThenActionLoading(medias, true)
                    val bus = ReviewEvent(
                        1,
                        -1,
                        (list[0] as ReviewCreateResult).getReview(),
                        null
                    )
                    bus.from = "commentdetail"
                    AppEventBus.getDefault().post(bus)
                    Logger.info("CommentDetail", "publish---replyReview---onSuccess")

                    // Push-alert handling is wrapped in try, so a failure there is only logged and
                    // cannot undo a reply that has already succeeded.
                    try {
                        val pop = (list[0] as ReviewCreateResult).getNotifyOpenPop()
                        if (pop != null) {
                            Logger.info("CommentDetail", "publish---replyReview---showPushAlertDialog")
                            if (pop.isValid()) PushAlertDialog.show(
                                pop,
                                "comment_reply"
                            )
                        }
                    } catch (e: Throwable) {
                        Logger.info("CommentDetail", "publish---replyReview---showPushAlertDialog crash ${e.message}")
                    }
                }
            }
        )
    }


    private var scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Starts the next page when three or fewer rows remain after the last visible one,
            // unless the final row is already fully visible. With 20 rows, a last visible index of
            // 17 gives 3 and loads; if index 19 is fully visible, nothing loads.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    if (itemCount > 0 && itemCount - lastVisiblePosition <= 3) {
                        val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (lastCompletelyVisibleItemPosition == itemCount - 1) {
                            // 滑到最后一条
                            return
                        }
                        onLoadMore(binding.smartRefreshLayout)
                    }
                }
            }
        }

    /**
     * Updated on every scroll.
     */
    private var firstVisiblePosition: Int = 0
    private var lastVisiblePosition: Int = 0


    // loadmore
    private var hasMore = true

    /**
     * On failure, only the refresh state and the loading flag are reset, so hasMore keeps its
     * value and a later scroll can retry.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!hasMore) {
            refreshLayout.finishLoadMore()
            return
        }
        if (loading) return
        loading = true
        viewModel.loadSubReviews(
            postId,
            0L,
            mData.getId(),
            mData.getId(),
            pageCursor,
            1,
            object : PageCallback<PageResult<Review>> {
                override fun onFailed(throwable: Throwable) {
                    UiHelper.finishRefresh(refreshLayout)
                    throwable.printStackTrace()
                    loading = false
                }

                override fun onSuccess(list: List<PageResult<Review>>, hasNext: Boolean) {
                    pageData = list[0]
                    pageCursor = list[0].getCursor()
                    pageMark = list[0].getMark()

                    // A more value of 0 marks the end of the list. In that case a NoMoreData row
                    // is appended and load-more is turned off.
                    refreshLayout.setNoMoreData(pageData?.getMore() == 0)
                    // Runs before the rows are built, so reviews that are already listed as
                    // top-level rows are not added again.
                    removeFirstData()

                    val items = reOrgFeedItemWithSubReview(pageData?.getList(), false)
                    // hasNext decides whether the new rows are appended or replace the whole
                    // adapter list.
                    if (hasNext) {
                        reviewAdapter.itemsAppend(items)
                    } else {
                        reviewAdapter.itemsReset(items)
                    }
                    hasMore = pageData?.getMore() == 1
                    if (pageData?.getMore() == 0) {
                        reviewAdapter.itemInsert(
                            reviewAdapter.list.size,
                            NoMoreData(resString(R.string.no_more_data))
                        )
                        refreshLayout.setEnableLoadMore(false)
                        refreshLayout.finishRefresh()
                    }

                    binding.smartRefreshLayout.finishLoadMore()
                    loading = false
                }
            }, true, pageMark
        )
    }

    /**
     * Removes, from the page's own list, every review whose id matches a listed review with prid
     * 0. This only happens when that list is an ArrayList and the adapter is not empty.
     */
    private fun removeFirstData() {
        if (pageData != null) {
            val list = pageData!!.getList()
            if (list != null) {
                val reviewDatas = if (list is ArrayList<*>) list as ArrayList<Review> else null
                if (!reviewDatas.isNullOrEmpty() && reviewAdapter.list.isNotEmpty()) {
                    val iterator1 = reviewDatas.iterator()
                    while (iterator1.hasNext()) {
                        val newData = iterator1.next()
                        val object1 = newData as? Review
                        for (oldData in reviewAdapter.list) {
                            val object2 = oldData as? Review
                            if (object1 != null && object2 != null && object2.getPrid() == 0L
                                && object1.getId() == object2.getId()
                            ) {
                                iterator1.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the input a 0.5 dp grey stroke and 16 dp corners, using system display metrics, and a
     * hint built from the reply text and the head review's nick.
     */
    private fun initViews() {
        binding.replyInput.background = CommonShapeDrawable.Builder()
            .setStrokeColor(resColor(R.color.CCCCCC))
            .setStrokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0.5F, Resources.getSystem().displayMetrics
                )
            )
            .setRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            .build()
        binding.replyInput.hint = "${resString(R.string.reply)} ${mData.getNick()}"
        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.backText.setOnClickListener {
            onBackPressed()
        }
        binding.smartRefreshLayout.setRefreshHeader(CommentRefreshHeader(this@CommentDetail))
        binding.replyInput.setOnClickListener {
            setInputParams(mData.getId(), mData.getNick())
        }
        // Tapping the title bar scrolls to the top and starts a refresh, even though
        // pull-to-refresh is off.
        binding.titleBar.setOnClickListener {
            UiHelper.scrollToPosition(binding.recycler, 0)
            binding.smartRefreshLayout.autoRefresh()
        }
        reviewInputController.setEnableImage(true)
        // The media button always resets the reply target to the head review before opening the
        // input.
        binding.replyMedia.setOnClickListener {
            reviewId = mData.getId()
            reviewInputController.setReplyName(mData.getNick())
            reviewInputController.setTargetName(mData.getNick())
            reviewInputController.showInput()
            preloadIfNeeded()
            HotImgPreloader.preload(0, this)
        }
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    /**
     * Loads the first page with a null cursor and the push-jump review id.
     */
    fun loadData() {
        val jumpReviewId = pushJumpData?.getReviewId() ?: 0L
        viewModel.loadSubReviews(
            postId,
            jumpReviewId,
            mData.getId(),
            mData.getId(),
            null,
            1,
            object : PageCallback<PageResult<Review>> {
                override fun onFailed(throwable: Throwable) {
                    UiHelper.finishRefresh(binding.smartRefreshLayout)
                    val message = ErrorText.from(throwable)
                    // A cancelled request gets an empty placeholder with no message, while any
                    // other error shows its error text in the placeholder.
                    val emptyItem = if (throwable !is CancellationException) EmptyData(message) else EmptyData()
                    val items = ArrayList<Any>()
                    items.add(emptyItem)
                    reviewAdapter.itemsReset(items)
                    ToastUtils.showError(throwable)
                }

                // The response can replace the head review and the topic id. The adapter list is
                // rebuilt only when hasNext is false; otherwise only the cursor, mark and hasMore
                // change.
                override fun onSuccess(list: List<PageResult<Review>>, hasNext: Boolean) {
                    UiHelper.finishRefresh(binding.smartRefreshLayout)
                    list[0].getReview()?.let { mData = it }
                    list[0].getPost()?.let { topicId = it.getTopicId() }

                    val reviewList = reOrgFeedItemWithSubReview(list[0].getList())
                    pageCursor = list[0].getCursor()
                    pageMark = list[0].getMark()
                    hasMore = list[0].getMore() == 1
                    if (!hasNext) {
                        reviewAdapter.list.clear()
                        reviewAdapter.list.add(0, mData)
                        if (reviewList != null) {
                            reviewAdapter.list.addAll(reviewList)
                        }

                        // With no rows, an EmptyData placeholder follows the head. When the server
                        // reports no more pages, a NoMoreData row is added instead and load-more
                        // is disabled.
                        if (reviewList == null) {
                            reviewAdapter.list.add(EmptyData())
                        } else if (list[0].getMore() == 0) {
                            reviewAdapter.list.add(NoMoreData(resString(R.string.no_more_data)))
                            binding.smartRefreshLayout.setEnableLoadMore(false)
                            binding.smartRefreshLayout.finishRefresh()
                        }
                        reviewAdapter.notifyDataSetChanged()
                    }
                }
            }, false, pageMark
        )
    }

    /**
     * Pauses auto play before reloading, so no video keeps playing while the rows are replaced.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pauseAutoPlay()
        loadData()
        refreshCommentCount()
    }

    fun pauseAutoPlay() {
        autoPositionDispatcher.setEnable(false)
    }

    // The expand row asks for the same recheck under this name.
    fun refreshVideoPlay() = recheckVideoPlay()

    /**
     * Posted to the RecyclerView so the recheck runs after pending layout. Auto play is disabled
     * first, then recheck is asked to re-evaluate.
     */
    fun recheckVideoPlay() {
        binding.recycler.post {
            autoPositionDispatcher.setEnable(false)
            autoPositionDispatcher.recheck(true, true)
        }
    }

    // Looks up the father review of a sub review in the adapter list
    private fun findFatherReview(review: Review): Review? {
        // Returns null for reviews that either helper predicate matches. When targetRid is set,
        // the review with that id is returned. Otherwise the list is scanned upward from the
        // review's own row for the nearest Review whose parent id equals its prid.
        if (!isSecondSubReview(review) && !isFatherSubReview(review)) {
            if (review.getTargetRid() != 0L) {
                val position = getCurPosition(review.getTargetRid())
                return reviewAdapter.getItem(position) as? Review
            }
            for (i in getCurPosition(review.getId()) - 1 downTo 0) {
                val item = reviewAdapter.getItem(i)
                if (item is Review && item.getParentId() == item.getPrid()) {
                    return item
                }
            }
        }
        return null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(event: ModifyReviewEvent?) {
        event?.let {
            if (!it.getContent().isNullOrEmpty()
                && it.getFrom().equals("from_comment_detail")
            ) {
                runOnUiThread {
                    reviewInputController.resetInput()
                    reviewInputController.setModifyData(
                        EditRecord(it.getContent()!!, "", it.getPid(), it.getRid())
                    )
                    reviewInputController.setHintName("")
                }
            }
        }
    }

    @Subscribe
    fun deleteExpand(event: ExpandSubreviewHolderData) {
        reviewAdapter.itemRemoved(event)
    }

    @Subscribe
    fun clickPlayTrigger(event: VideoPlayEvent) {
        autoPositionDispatcher.stopPlay()
        autoPositionDispatcher.play(event.getPosition(), event.getData())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeLoginEvent) {
        // Only action 1 goes through the login check, tagged "review_like".
        if (event.getAction() == 1) {
            LoginIntercept.intercept(event, this, "review_like", null)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeBackStateChange(event: SwipeBackStateEvent) {
        // Swipe-back follows the event: enabled when the event is enabled, disabled otherwise.
        if (event.isEnabled()) {
            val page = SwipeBackHelper.getPage(this)
            page?.setSwipeBackEnable(true)
        } else {
            val page = SwipeBackHelper.getPage(this)
            page?.setSwipeBackEnable(false)
        }
    }


    /**
     * Type 1 inserts a review and rechecks playback. Type 2 deletes it on the server behind a
     * loading dialog and removes the rows on success. Type 10 removes the rows without a server
     * call. In both removal cases, removing a review that is not a sub review closes the page.
     */
    private fun setReviewChangeListener() {
        val bus = ReviewChangeBus()
        reviewChangeBus = bus
        bus.observe(this) {
            val review = it.getReview()
            val optType = it.getType()

            if (optType == 1) {
                if (review != null) {
                    addReview(review, -1)
                    recheckVideoPlay()
                }
            } else if (optType == 2) {
                pauseAutoPlay()
                LoadingDialog.show(this)
                if (review == null) return@observe
                postDetailViewModel.deleteReview(review.getPid(), review.getId(), {
                    LoadingDialog.dismiss(this)
                    deleteData(review, it.getPosition())
                    recheckVideoPlay()
                    if (!review.isSub()) {
                        onBackPressed()
                    }
                }, { throwable ->
                    LoadingDialog.dismiss(this)
                    toast(resString(R.string.delete_failed))
                    throwable.printStackTrace()
                }, "commentdetail" == it.from)
            } else if (optType == 10 && review != null) {
                deleteData(review, it.getPosition())
                recheckVideoPlay()
                if (!review.isSub()) {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Linear scan where the index counts every row, including non-Review rows, so it matches
     * adapter positions. It returns -1 when the id is absent.
     */
    private fun getCurPosition(reviewId: Long): Int {
        var idx = 0
        for (obj in reviewAdapter.list) {
            if (obj is Review) {
                if (obj.getId() == reviewId) {
                    return idx
                }
            }
            ++idx
        }
        return -1
    }

    // 1.一级评论删除父评论的一页数据，带着消息体也删除了
    // 2.二级评论删除对应的二级评论
    private fun deleteData(review: Review, position: Int) {
        // Reviews without a parent id are ignored.
        if (review.getParentId() == null) {
            return
        }
        // A position of -1 means the caller does not know the row, so it is looked up by id.
        val curPosition = if (position == -1) getCurPosition(review.getId()) else position
        // 一级评论删除
        if (review.getPrid() != null && review.getPrid() == review.getParentId()) {
            var size = 1
            val reviewData = reviewAdapter.getItem(curPosition) as Review
            var isExpand = false
            // Counts the rows that belong to this review: sub-review rows, plus its own expand
            // row. For example, a review at 3 with sub rows at 4 and 5 and its expand row at 6
            // gives size 4, isExpand true, and reviewCount drops by 3.
            for (i in (curPosition + 1) until reviewAdapter.list.size) {
                val data = reviewAdapter.getItem(i)
                if ((data !is Review || isFatherSubReview(data))
                    && (data !is ExpandSubreviewHolderData || data.getReview().getId() != review.getId())
                ) {
                    break
                }
                ++size
                if (data is ExpandSubreviewHolderData && data.getReview().getId() == review.getId()) {
                    isExpand = true
                }
            }
            reviewCount -= (size - if (isExpand) 1 else 0)
            refreshCommentCount()

            reviewAdapter.itemRangeRemoved(curPosition, size)

            // When the row right after the head was removed, the new row 1 inherits the first
            // flag.
            if (curPosition == 1 && reviewAdapter.list.size > 1) {
                val nextReview = reviewAdapter.list[1] as? Review
                if (nextReview != null && !nextReview.isFirst()) {
                    nextReview.setFirst(true)
                    reviewAdapter.notifyItemChanged(1)
                }
            }
            // When no reviews remain and the list holds only the head and a NoMoreData row, that
            // row is replaced by EmptyData.
            if (reviewCount <= 0) {
                if (reviewAdapter.list.size != 2) return
                if (reviewAdapter.list[1] is NoMoreData) {
                    reviewAdapter.list.removeAt(1)
                    reviewAdapter.list.add(EmptyData())
                    reviewAdapter.notifyItemChanged(1)
                }
            }
            return
        }
        // For a reply, the parent's row must be a Review; otherwise nothing is removed.
        val reviewId = review.getParentId()!!
        val position = getCurPosition(reviewId)

        val holderData = reviewAdapter.getItem(position)
        if (holderData == null || holderData !is Review) {
            return
        }
        // The father found by findFatherReview wins over the parent row. Its reply list and count
        // are reduced, and the count is clamped at 0.
        val fatherReviewData = findFatherReview(review) ?: holderData
        fatherReviewData.getSubReviews()?.remove(review)
        fatherReviewData.setSubReviewCount((fatherReviewData.getSubReviewCount() - 1).coerceAtLeast(0))
        reviewAdapter.itemRemoved(review)

        // 如果这一项被删除,更新列表
        if (fatherReviewData.getSubReviewCount() == 0) {
            val holder = reviewAdapter.getItem(position + 1)
            if (holder is ExpandSubreviewHolderData) {
                reviewAdapter.itemRemoved(holder)
            }
        }
        reviewCount--
        refreshCommentCount()
    }

    @SuppressLint("SetTextI18n")
    fun refreshCommentCount() {
        binding.title.setText("评论详情")
    }

    /**
     * 添加review的数据
     * 新评论插入到父评论之后，并加入父评论的子评论列表
     *
     * @param review
     */
    private fun addReview(review: Review, position: Int) {
        // Drops the EmptyData placeholder when only the head and the placeholder are listed.
        if (reviewAdapter.itemCount == 2 && reviewAdapter.list[1] is EmptyData) {
            reviewAdapter.itemRemoved(1)
        }
        // A review without a parent id changes neither the rows nor reviewCount.
        if (review.getParentId() == null) return
        // do child will insert data into position of father
        val curPosition = getCurPosition(review.getParentId()!!)
        val fatherReviewData = reviewAdapter.getItem(curPosition) as? Review
        if (fatherReviewData != null) {
            var fatherReviewDataChildList = fatherReviewData.getSubReviews()
            if (fatherReviewDataChildList == null) {
                fatherReviewDataChildList = ArrayList()
                fatherReviewData.setSubReviews(fatherReviewDataChildList)
            }
            review.setSub(true)
            // The new reply goes to the front of the parent's reply list, which is created if
            // missing, and the parent's count rises by one.
            fatherReviewDataChildList.add(0, review)
            fatherReviewData.setSubReviewCount(fatherReviewData.getSubReviewCount() + 1)

            // 之前有二级评论是展开的,要把首位重置为false,并刷新
            if (!fatherReviewData.isSub()) {
                review.setFirst(true)
                if (reviewAdapter.list.size > 1) {
                    val firstReview = reviewAdapter.list[1] as? Review

                    if (firstReview != null) {
                        firstReview.setFirst(false)
                        val viewHolder = binding.recycler.findViewHolderForAdapterPosition(1)
                        if (viewHolder is ReviewVideoViewHolder) {
                            viewHolder.refreshFirstItem()
                        } else {
                            reviewAdapter.notifyItemChanged(1)
                        }
                    }
                }
            }
            // A position of 0 or less inserts right after the parent. For example, with the head
            // at 0 and position -1, the reply lands at row 1.
            reviewAdapter.itemInsert(if (position <= 0) (curPosition + 1) else position, review)
        }

        //add次数
        reviewCount++

        refreshCommentCount()

        // When none of the three predicates match, the father found by findFatherReview is also
        // given the reply and a higher count.
        if (fatherReviewData != null && !isSecondSubReview(review) && !isFatherSubReview(review)
            && !isSubReviewData(review, fatherReviewData)
        ) {
            val reviewData = findFatherReview(review)
            reviewData?.let {
                it.setSubReviewCount(it.getSubReviewCount() + 1)
                val replyList = it.getSubReviews()
                replyList?.add(0, review)
            }
        }
    }

    /**
     * 是否是二级评论
     */
    fun isSubReviewData(review: Review, fatherReveiw: Review): Boolean {
        // True when the review's parent id differs from its prid, the given father passes
        // isFatherSubReview, and the parent id is not null.
        return review.getParentId() != review.getPrid() && isFatherSubReview(fatherReveiw)
                && review.getParentId() != null
    }


    fun isFatherSubReview(review: Review): Boolean {
        // True when the parent id is set and equals the prid.
        return (review.getParentId() != null && review.getParentId() == review.getPrid()
                && review.getParentId() != null)
    }


    fun isSecondSubReview(review: Review): Boolean {
        // True only when both the parent id and the prid are null.
        return review.getParentId() == review.getPrid() && review.getParentId() == null
    }

    fun preloadIfNeeded() {
        // Asks the view model to preload only when ReviewViewModel allows it.
        if (ReviewViewModel.canPreload()) {
            postDetailViewModel.preload()
        }
    }

    fun updateDraftUploadList(sendImage: SendImage?) {
        // The container is created once and given a fixed id, so later calls find it and only
        // refresh it.
        var container: DraftUploadContainer? =
            binding.container.findViewById(R.id.draft_upload_container)
        if (container == null) {
            container = DraftUploadContainer(this)
            container.id = R.id.draft_upload_container
            // Matches the parent's width, wraps its content height, and is pinned to the parent
            // bottom, with 10 dp side margins and an 86 dp bottom margin.
            val params = ConstraintLayout.LayoutParams(-1, -2)
            params.bottomToBottom = 0
            val margin = 10f
            params.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin, Resources.getSystem().displayMetrics
                ).toInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, margin, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 86f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            binding.container.addView(container, params)
        }
        container.refresh()
    }

    override fun onBackPressed() {
        // Hides the input and pauses auto play after the default back handling, then ends the page
        // with finishPage.
        super.onBackPressed()
        if (reviewInputController.isShowing()) {
            reviewInputController.hideInput()
        }
        pauseAutoPlay()
        finishPage()
    }

    override fun onResume() {
        super.onResume()
        reviewInputController.isShowing()
        // Auto play and its scroll listener are added here and removed in onPause, so the
        // dispatcher is attached only while the page is resumed.
        autoPositionDispatcher.setEnable(true)
        binding.recycler.addOnScrollListener(autoPositionDispatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        AppEventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Closes the input and releases the disposables, so no input or pending work carries over
        // while the page is paused.
        if (reviewInputController.isShowing()) {
            reviewInputController.hideInput()
        }
        disposables.dispose(this)
        autoPositionDispatcher.setEnable(false)
        binding.recycler.removeOnScrollListener(autoPositionDispatcher)
    }


}

/** The post page picks its review rows with the same dispatcher. */
typealias PostDetailActivityReviewHolderResolver = CommentDetail.ReviewTypeDispatcher
