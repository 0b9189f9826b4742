package com.garnenix.us.maga.ui.maga.post

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cn.melbezo.frodo.ktx.runOnNextLayout
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.AutoPositionDispatcher
import unnamed.PostDetailBinding
import unnamed.PostPositionEvent

/** The medias the review input hands over on send. */
typealias MediaBean = LocalMedia

/**
 * The page version of [PostDetailActivity], shown one post per page by [PostSlideDetailActivity].
 */
class PostDetailFragment : Fragment() {

    internal lateinit var binding: PostDetailBinding
    internal val autoPositionDispatcher by lazy { AutoPositionDispatcher(binding.recycler) }
    internal val postViewModel by viewModels<PostViewModel>(PostDetailFragmentProviderFirst(this))
    internal val memberViewModel by viewModels<MemberViewModel>(PostDetailFragmentProviderSecond(this))
    internal var post: Post? = null
    private var fromSource: String? = null
    private var fromComment = false
    private var pushJumpData: PushJumpData? = null
    private var position = 0
    private var openPostId = 0L
    private var autoPositionEnabled = true
    private var isLoading = false
    private val reviewList: MutableList<Review> = mutableListOf()
    private val dispatcher by lazy { ReviewLoadDispatcher() }
    private val exposureHelper by lazy { PostExposureHelper() }

    internal val hostContext: Context get() = requireContext()

    internal val reviewInputController: ReviewInputController by lazy {
        val content = requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content)
        ReviewInputController.create(requireContext())
            .attachTo(content)
            .setRootView(content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        binding.refreshLayout.setOnRefreshListener { dispatcher.reload() }
        post?.member?.let { refreshFollowState(it) }
        return binding.root
    }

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
        exposureHelper.lastDirection = direction
    }

    @JvmName("exposureHelperOf")
    fun getExposureHelper(): PostExposureHelper = exposureHelper

    fun disableAutoPosition() {
        autoPositionEnabled = false
    }

    fun requireDispatcher(): ReviewLoadDispatcher = dispatcher

    internal fun T0(): Boolean = isAdded && this::binding.isInitialized

    internal fun setLoading(loading: Boolean) {
        isLoading = loading
        dispatcher.showLoading(loading)
    }

    internal fun removeReview(review: Review, position: Int) {
        reviewList.remove(review)
        if (this::binding.isInitialized) binding.recycler.adapter?.notifyDataSetChanged()
    }

    internal fun refreshFollowState(member: Member) {
        if (!this::binding.isInitialized) return
        binding.follow.visibility = if (member.isAtted) View.GONE else View.VISIBLE
    }

    internal fun locateReview() {
        if (!this::binding.isInitialized) return
        binding.recycler.smoothScrollToPosition(0)
    }

    fun sendReview(content: String, medias: List<LocalMedia>) {
        replyReviewId = 0
        dispatcher.reload()
    }

    fun sendReply(content: String, medias: List<LocalMedia>) {
        replyReviewId = 0
        dispatcher.reload()
    }

    /** Shows the loading state of the review list and reloads it. */
    inner class ReviewLoadDispatcher {
        fun showLoading(show: Boolean) {
            if (!this@PostDetailFragment::binding.isInitialized) return
            binding.progress.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun reset() {
            reviewList.clear()
        }

        fun reload() {
            if (!this@PostDetailFragment::binding.isInitialized) return
            binding.refreshLayout.finishRefresh()
            showLoading(false)
        }
    }

    /** Keeps the position events of the page's post. */
    inner class PostExposureHelper {
        var lastDirection = ""
        var lastPosition = -1

        fun onPostPosition(event: PostPositionEvent) {
            lastPosition = event.position
        }
    }

    companion object {
        val logTag = "PostDetailFragment"

        /** The review being replied to; 0 sends a top-level review. */
        var replyReviewId: Long = 0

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
