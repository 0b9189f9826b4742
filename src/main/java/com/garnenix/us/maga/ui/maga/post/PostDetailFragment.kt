/*
 * Shows one post per page, with its rows followed by its comments in one list. onCreate reads the
 * post and where it was opened from out of the arguments. onCreateView builds the two adapters,
 * shows the passed post at once and asks ReviewLoadDispatcher to load the detail, which replaces
 * the post, rebinds its rows and resets the comment rows. The slide activity's shared input is
 * pointed at this page by setReplyTarget, and its send goes through onReviewSend, with a login
 * first when needed. Review events add, delete or remove comments and keep the post's review count
 * and operator row in step.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.runOnNextLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.Session
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.DisgustPostType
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
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.AutoPositionDispatcher
import unnamed.CommonEmptyItem as EmptyItem
import unnamed.EventBus
import unnamed.ExpandItem
import unnamed.Logger
import unnamed.LoadingDialog
import unnamed.LoginCallback
import unnamed.PostContentItem
import unnamed.PostDeleteEvent
import unnamed.PostDetailBinding
import unnamed.PostImagesItem
import unnamed.PostOperatorItem
import unnamed.PostPositionEvent
import unnamed.PostVoteItem
import unnamed.ResponseCallback
import unnamed.ReviewDeleteEvent
import unnamed.ReviewDiff
import unnamed.ReviewEvent
import unnamed.ReviewPublishListener
import unnamed.ToastUtils
import unnamed.launch

/** The medias the review input hands over on send. */
typealias MediaBean = LocalMedia

/**
 * The page version of [PostDetailActivity], shown one post per page by [PostSlideDetailActivity]:
 * the post's content, images, vote and operator rows and its comments (each with an expand row that
 * loads its replies), loaded from the post's detail through the same view models and holders; the
 * bottom bar writes a comment, a comment's row a reply, and the more button opens the report or
 * delete menu.
 */
class PostDetailFragment : Fragment() {

    /**
     * Set in onCreateView; several methods that can run without a view check isInitialized before
     * touching it.
     */
    internal lateinit var binding: PostDetailBinding
    /**
     * Lazy, so it is built from the recycler only after binding exists; first used in
     * recheckVideoPlay.
     */
    internal val autoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recycler) }
    internal val postViewModel by viewModels<PostViewModel>(PostDetailFragmentProviderFirst(this))
    internal val memberViewModel by viewModels<MemberViewModel>(PostDetailFragmentProviderSecond(this))
    private val reviewViewModel by viewModels<ReviewViewModel>(PostDetailFragmentProviderThird(this))
    internal var post: Post? = null
    private var fromSource: String? = null
    private var fromComment = false
    private var pushJumpData: PushJumpData? = null
    private var position = 0
    private var openPostId = 0L
    /**
     * Once disableAutoPosition clears it, recheckVideoPlay does nothing for the rest of the page's
     * life.
     */
    private var autoPositionEnabled = true
    /**
     * Guards reload against a second load while one is running; reload sets it and
     * setLoading(false) clears it on success.
     */
    private var isLoading = false
    private val dispatcher by lazy { ReviewLoadDispatcher() }
    private val exposureHelper by lazy { PostExposureHelper() }
    private val postAction by lazy { PostDetailPostAction(this, requireActivity()) }
    /**
     * The same map is handed to both adapters under one key, so the post rows' holders and the
     * comment rows' holders share its entries.
     */
    private val stateMap: HashMap<Long, Boolean> = HashMap()
    private lateinit var postAdapter: FlowAdapter
    private lateinit var reviewAdapter: FlowAdapter

    internal val hostContext: Context get() = requireContext()

    /** The slide page's one input, shared by its pages; the page that opens it hears its send. */
    internal val reviewInputController: ReviewInputController by lazy {
        (requireActivity() as PostSlideDetailActivity).getReviewController()
    }

    /**
     * One object, so each setReplyTarget call can hand this page's listener to the shared input.
     */
    private val sendListener = object : ReviewInputController.OnSendListener {
        override fun onSend(text: String, mediaList: List<LocalMedia>) = onReviewSend(text, mediaList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default and post stays null, so onCreateView
        // binds no post and reload returns at once.
        val args = arguments ?: return
        post = args.getParcelable("__intent_data")
        fromSource = args.getString("__intent_from")
        fromComment = args.getBoolean("from_comment")
        pushJumpData = args.getParcelable("__intent_extra")
        position = args.getInt("__intent_position")
        openPostId = args.getLong("__intent_open_pid")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PostDetailBinding.inflate(inflater, container, false)
        // The post action goes to the post holders as an extra below, so it gets the post first.
        post?.let { postAction.setPost(it) }
        postViewModel.setFrom(fromSource)
        // Autoplay is asked for (extent_post_action_play_now) unless the page was opened from a
        // comment.
        postAdapter = FlowAdapter.Builder().add(PostDetailContentViewHolder::class.java).add(PostDetailOperatorViewHolder::class.java)
            .add(PostDetailVoteHolder::class.java).add(PostDetailVideoViewHolder::class.java).add(PostDetailImageViewHolder::class.java)
            .add(PostDetailActivityLinkHolder::class.java).extra("from", "postdetail")
            .extra("extent_post_action_play_now", !fromComment).extra("extent_post_action", postAction).build()
        postAdapter.extend("__state_map", stateMap)
        reviewAdapter = FlowAdapter.Builder().add(ReviewViewHolder::class.java).add(ReviewImageViewHolder::class.java)
            .add(ReviewVideoViewHolder::class.java).add(ReviewNineImageViewHolder::class.java).add(ExpandSubreviewHolder::class.java)
            .add(CommonEmptyHolder::class.java).add(NoMoreDataHolder::class.java).extra("from", "postdetail").build()
        reviewAdapter.extend("cur_page", "postdetail")
        reviewAdapter.extend("__state_map", stateMap)
        // With a push jump, the comment holders also get the jump's source id under __state_id.
        pushJumpData?.let { reviewAdapter.extend("__state_id", it.sourceId) }
        // Review items are routed through this resolver to choose among the registered review
        // holders.
        reviewAdapter.addDispatcher(Review::class.java, PostDetailActivityReviewHolderResolver())
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Post rows come first and comments after, so the first comment sits at position
        // postAdapter.itemCount; locateReview relies on this.
        binding.recycler.adapter = ConcatAdapter(postAdapter, reviewAdapter)
        // With no item animator, the inserts, removals and full redraws below are shown without
        // change animations.
        binding.recycler.itemAnimator = null
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { PostDetailRefreshReloader(this).invoke() }
        binding.back.setOnClickListener { requireActivity().onBackPressed() }
        binding.more.setOnClickListener { showReportDialog(it) }
        binding.comment.setOnClickListener { setReplyTarget() }
        binding.bottomBar.setOnClickListener { setReplyTarget() }
        // The passed post is shown before the detail arrives; reload binds the fetched post again.
        post?.let { bindPost(it) }
        // Tied to the view's lifecycle owner, so events are handled only while this page's view
        // exists.
        ReviewDiff().observe(viewLifecycleOwner) { onReviewEvent(it) }
        PostDetailRefreshLoadingStarter(this).invoke()
        dispatcher.reload()
        return binding.root
    }

    /**
     * 0 when there is no post.
     */
    fun getTopicId(): Long = post?.getTopicId() ?: 0L

    fun recheckVideoPlay() {
        if (!autoPositionEnabled || !this::binding.isInitialized) return
        // Waits for the next layout so the dispatcher sees updated positions.
        binding.recycler.runOnNextLayout {
            autoPositionDispatcher.setActive(false)
            autoPositionDispatcher.dispatch(true, true)
        }
    }

    fun reportPostEvent(direction: String) {
        // Only stored here; other code reads it through getExposureHelper.
        exposureHelper.lastDirection = direction
    }

    @JvmName("exposureHelperOf")
    fun getExposureHelper(): PostExposureHelper = exposureHelper

    fun disableAutoPosition() {
        autoPositionEnabled = false
    }

    fun requireDispatcher(): ReviewLoadDispatcher = dispatcher

    /**
     * True only while the fragment is attached and its view binding exists; the load callback
     * checks it before touching any view.
     */
    internal fun T0(): Boolean = isAdded && this::binding.isInitialized

    /**
     * Keeps the load guard and the progress bar in step.
     */
    internal fun setLoading(loading: Boolean) {
        isLoading = loading
        dispatcher.showLoading(loading)
    }

    /** Writes a comment (0) or a reply to the review [rid], named [hint] in the input. */
    fun setReplyTarget(rid: Long = 0L, hint: String? = null) {
        // replyReviewId lives in the companion object, so one value is seen by every page;
        // sendReply puts it back to 0.
        replyReviewId = rid
        // The input is shared by all slide pages, so each call claims its next send for this page.
        reviewInputController.setListener(sendListener)
        reviewInputController.setReplyName(hint)
        reviewInputController.showWithHint(hint)
    }

    private fun onReviewSend(content: String, medias: List<LocalMedia>) {
        // Rejected only when both text and media are empty; either one alone is allowed.
        if (TextUtils.isEmpty(content.trim()) && medias.isEmpty()) {
            showToast(this, getString2(R.string.notice_error_empty_content))
            return
        }
        // The content and a mutable copy of the medias are kept in the action, so they can still
        // be sent after a login.
        val action = PostDetailReviewSendAction(this, content, medias.toMutableList())
        if (AuthManager.instance.isLoggedIn()) {
            // Logged in: the action runs at once with a result holder built here instead of one
            // from the login page.
            action.invoke(unnamed.ActivityResultHolder(0, -1, null))
        } else {
            // Login first; the login result sends the kept content.
            val host = UiConfig.uiHelper.findActivity(requireContext())
            // If the context does not lead to a FragmentActivity, no login is started and the
            // content is not sent.
            if (host is FragmentActivity) {
                val intent = Intent(host, PhoneLoginActivity::class.java)
                intent.putExtra("from", "create_review")
                host.launch(intent, action).setCallback(LoginCallback())
            }
        }
    }

    fun sendReview(content: String, medias: List<LocalMedia>) {
        val current = post ?: return
        // Does nothing without a post; on success the listener adds the review through the event
        // bus, not directly.
        reviewViewModel.createReview(current.id, content, medias, publishListener(current))
    }

    fun sendReply(content: String, medias: List<LocalMedia>) {
        val current = post ?: return
        reviewViewModel.createReply(current.id, replyReviewId, content, medias, publishListener(current))
        // Put back to 0 as soon as the request is made, not when it ends, so the next send is a
        // top-level comment unless a target is set again.
        replyReviewId = 0
    }

    private fun publishListener(current: Post) = object : ReviewPublishListener {
        override fun onSuccess(list: List<ReviewCreateResult?>, asyncReview: Boolean) {
            // Only the first result is used; with none, nothing is added and no prompt is shown.
            val review = list.firstOrNull()?.review ?: return
            // The page's review bus adds it (action 1), as on the post page.
            EventBus.getDefault().post(ReviewEvent(1, -1, review, current).apply { from = "postdetail" })
            // The answer's push prompt is shown as on the post page.
            val pop = list.firstOrNull()?.pop ?: return
            // The prompt is skipped once the page is detached or its activity is finishing, and
            // when the pop is not valid.
            val host = activity ?: return
            if (pop.isValid() && !host.isFinishing) PushAlertDialog.show(host, pop, "comment")
        }

        override fun onFailure(throwable: Throwable) {
            ToastUtils.showError(throwable)
        }
    }

    /**
     * Events for other posts are dropped. Action 1 adds, 2 asks the server to delete under a
     * loading dialog and hands the removal action a delete event, 10 removes locally; any other
     * action does nothing.
     */
    private fun onReviewEvent(event: ReviewEvent) {
        val review = event.review ?: return
        val current = post ?: return
        if (review.postId != current.id) return
        when (event.action) {
            1 -> addReview(review)
            2 -> {
                LoadingDialog.show(hostContext)
                reviewViewModel.deleteReview(review.postId, review.id,
                    PostDetailReviewRemovalAction(this, review, ReviewDeleteEvent(review, event.from, event.position)),
                    PostDetailReviewRemovalErrorHandler(this),
                    event.from == "postdetail")
            }
            10 -> removeReview(review, event.position)
        }
    }

    private fun addReview(review: Review) {
        val current = post ?: return
        // Raised for comments and replies alike.
        current.reviewCount = current.reviewCount + 1L
        if (review.isSubReview) {
            // The reply is counted under its review; the review's expand row loads it.
            val index = reviewAdapter.list.indexOfFirst { it is Review && it.id == review.parentId }
            val parent = reviewAdapter.getItem(index) as? Review ?: return
            parent.subReviewCount = parent.subReviewCount + 1
            // An expand row goes right after the parent only if it has none yet, e.g. a parent at
            // 3 gets one at 4; otherwise the whole list redraws so the existing row shows the new
            // count.
            if (reviewAdapter.list.none { it is ExpandItem && it.review === parent }) {
                reviewAdapter.itemInsert(index + 1, ExpandItem(parent))
            } else {
                reviewAdapter.notifyDataSetChanged()
            }
        } else {
            // The lone empty row is cleared before the first comment, and new comments always go
            // to the top.
            if (reviewAdapter.list.size == 1 && reviewAdapter.list[0] is EmptyItem) reviewAdapter.itemsClear()
            reviewAdapter.itemInsert(0, review)
        }
        refreshPostItems()
    }

    internal fun removeReview(review: Review, position: Int) {
        val current = post
        if (review.isSubReview) {
            val index = reviewAdapter.list.indexOfFirst { it is Review && it.id == review.parentId }
            val parent = reviewAdapter.getItem(index) as? Review ?: return
            parent.replyReviews?.remove(review)
            // Counts are floored at 0.
            parent.subReviewCount = (parent.subReviewCount - 1).coerceAtLeast(0)
            reviewAdapter.list.remove(review)
            reviewAdapter.notifyDataSetChanged()
            current?.let { it.reviewCount = (it.reviewCount - 1).coerceAtLeast(0L) }
        } else {
            // Its shown replies and expand row go with it.
            if (!reviewAdapter.list.remove(review)) return
            reviewAdapter.list.removeAll { (it is Review && it.parentId == review.id) || (it is ExpandItem && it.review.id == review.id) }
            reviewAdapter.notifyDataSetChanged()
            // The post loses the review and all its replies, e.g. 10 with a review of 3 replies
            // gives 6, floored at 0.
            current?.let { it.reviewCount = (it.reviewCount - 1 - review.subReviewCount).coerceAtLeast(0L) }
            // Brings the empty row back once no Review is left.
            ensurePlaceholder()
        }
        refreshPostItems()
    }

    internal fun refreshFollowState(member: Member) {
        if (!this::binding.isInitialized) return
        binding.follow.setFollowState(member.followState)
    }

    internal fun locateReview() {
        // Scrolls the first comment row to the top.
        if (!this::binding.isInitialized) return
        (binding.recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(postAdapter.itemCount, 0)
    }

    private fun bindPost(p: Post) {
        // mid goes to the comment holders only when positive; post id and topic id always do.
        if (p.mid > 0L) reviewAdapter.extend("extent_post_mid", p.mid)
        reviewAdapter.extend("extent_post_id", p.id)
        reviewAdapter.extend("extent_topic_id", p.topicId)
        // Content, then video or images, then activity action, vote, and operator last.
        val list: MutableList<Any> = ArrayList()
        list.add(PostContentItem(p.memberId, p.text, p.topic))
        if (p.isVideo) {
            // A video post is listed as the Post itself, and the post holders are told to hide the
            // toolbar.
            list.add(p)
            postAdapter.extend("extent_post_hide_toolbar", true)
        } else {
            // No images means no image row.
            p.images?.let { list.add(PostImagesItem(p.id, p.topicId, it, p.firstImageId, p)) }
        }
        p.activityAction?.let { list.add(it) }
        if (p.vote != null) list.add(PostVoteItem(p))
        list.add(PostOperatorItem(p))
        postAdapter.itemsReset(list)
        // Without a member the header views keep what they showed before.
        val member = p.member ?: return
        // The avatar struct's source url is used when present; otherwise a url built from
        // avatarId.
        binding.avatar.setAvatar(member.avatarStruct?.source?.url ?: unnamed.AvatarUrlBuilder.avatarUrl(member.avatarId), member)
        binding.name.setNick(member)
        binding.nickSign.visibility = if (TextUtils.isEmpty(member.sign)) View.GONE else View.VISIBLE
        binding.nickSign.text = member.sign
        // No follow button on the viewer's own post.
        if (AuthManager.memberId == member.id) {
            binding.follow.visibility = View.GONE
        } else {
            binding.follow.visibility = View.VISIBLE
            refreshFollowState(member)
            binding.follow.setOnClickListener { PostDetailMemberFollowAction(member, this).invoke(unnamed.ActivityResultHolder(0, -1, null)) }
        }
    }

    private fun refreshPostItems() {
        val current = post ?: return
        // Stats are recomputed on the post, then every operator row is rebound to it and updated
        // in place.
        current.updateStats()
        for (model in postAdapter.list) {
            if (model is PostOperatorItem) {
                model.bind(current)
                postAdapter.itemUpdate(binding.recycler, model)
            }
        }
    }

    private fun ensurePlaceholder() {
        // Only when no Review row is left: any remaining rows, such as expand rows, are cleared
        // and one empty row is shown.
        if (reviewAdapter.list.none { it is Review }) {
            reviewAdapter.itemsClear()
            reviewAdapter.itemInsert(0, EmptyItem())
        }
    }

    /** Own posts: delete (after a confirmation) and leave; other posts: not interested, or report with a reason. */
    private fun showReportDialog(view: View) {
        val current = post ?: return
        // Decides whether the menu offers delete or report.
        val isMe = Session.myMemberId() == current.memberId
        ReportManager.showMenu(requireActivity(), ReportType.Post, view, current, fromSource, isMe, {
            // Own post: removed through the post action, then a toast and the activity closes.
            postAction.removePost(current.postId) {
                ToastUtils.showMessage(getString2(R.string.remove_success))
                requireActivity().finish()
            }
        }) { ids: Array<Int>, text: String?, isDelete: Boolean ->
            if (isDelete) {
                postViewModel.removePost(current.postId, success = {
                    current.deleted = true
                    EventBus.getDefault().post(PostDeleteEvent(current.id))
                    activity?.finish()
                }, error = { ToastUtils.showError(it) })
            } else {
                postAction.disgust(ids, text, DisgustPostType.Report) {
                    ToastUtils.showMessage(getString2(R.string.report_ok))
                }
            }
        }
    }

    /** Loads the post's detail: the post rows and the first page of its comments. */
    inner class ReviewLoadDispatcher {
        fun showLoading(show: Boolean) {
            if (!this@PostDetailFragment::binding.isInitialized) return
            binding.progress.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun reset() {
            // Clears only the comment rows; the post rows stay.
            reviewAdapter.itemsClear()
        }

        fun reload() {
            val current = post ?: return
            // Returns while a load runs or before the view exists.
            if (!this@PostDetailFragment::binding.isInitialized || isLoading) return
            isLoading = true
            // A push jump targets its sub review when present, else its review; its parent id and
            // id go with the load, 0 when there is none.
            val review = pushJumpData?.subReview ?: pushJumpData?.review
            val refreshLayout = binding.refreshLayout
            val onError = PostDetailLoadReviewErrorHandler(refreshLayout, this@PostDetailFragment)
            postViewModel.loadDetail(current.id, review?.parentId ?: 0L, review?.id ?: 0L, object : ResponseCallback<PostDetail> {
                override fun call(detail: PostDetail) {
                    // An answer that arrives after the view is gone is dropped before any view is
                    // touched.
                    if (!T0()) return
                    UiConfig.finishRefreshOrLoad(refreshLayout)
                    setLoading(false)
                    // A detail without a post stops here, after the refresh and loading are
                    // finished, leaving the comments as they were.
                    val remote = detail.post ?: return
                    post = remote
                    postAction.setPost(remote)
                    bindPost(remote)
                    // Top-level reviews are rows, each with an expand row that loads its replies.
                    val reviews = detail.reviews.orEmpty().filter { !it.isSubReview }
                    // Replies in the detail are not rows; e.g. reviews A (2 replies) and B (0)
                    // give A, expand row of A, B.
                    reviewAdapter.itemsReset(reviews.flatMap { if (it.subReviewCount > 0) listOf(it, ExpandItem(it)) else listOf(it) })
                    ensurePlaceholder()
                    // Scrolls to the comments only when opened from a comment and there is at
                    // least one.
                    if (fromComment && reviews.isNotEmpty()) locateReview()
                    // Rows changed, so video play is checked again after layout.
                    recheckVideoPlay()
                }

                override fun error(throwable: Throwable) {
                    // The given handler runs first, then a toast and a log line.
                    onError(throwable)
                    ToastUtils.showError(throwable)
                    Logger.log(logTag, "load detail failed: ${throwable.message}")
                }
            })
        }
    }

    /** Keeps the position events of the page's post. */
    inner class PostExposureHelper {
        var lastDirection = ""
        var lastPosition = -1

        fun onPostPosition(event: PostPositionEvent) {
            // Only the event's position is kept; a later event overwrites it.
            lastPosition = event.position
        }
    }

    companion object {
        val logTag = "PostDetailFragment"

        /** The review being replied to; 0 sends a top-level review. */
        var replyReviewId: Long = 0

        /**
         * A plain open: not from a comment and no push jump.
         */
        fun newInstance(post: Post, from: String?, position: Int, openPostId: Long): PostDetailFragment =
            newInstanceWithJump(post, from, false, null, position, openPostId)

        fun newInstanceWithJump(
            post: Post,
            from: String?,
            fromComment: Boolean,
            pushJumpData: PushJumpData?,
            position: Int,
            openPostId: Long,
        ): PostDetailFragment = PostDetailFragment().apply {
            // These keys must match the ones onCreate reads.
            arguments = Bundle().apply {
                putParcelable("__intent_data", post)
                putString("__intent_from", from)
                putBoolean("from_comment", fromComment)
                putParcelable("__intent_extra", pushJumpData)
                putInt("__intent_position", position)
                putLong("__intent_open_pid", openPostId)
            }
        }
    }
}
