/*
 * Serves as the shared base for feed rows that show a Post. It keeps the bound post in holder
 * state and builds the exposure and media-time reporters for it. It also routes attach, visibility
 * and recycle callbacks to those reporters and to PostHistoryManager. onBindData calls
 * bindPostAction before bindPost, so postAction.from and category are set before the reporters
 * that read them are built; payload binds call the superclass and then only bindPost. Subclasses
 * extend onBindData to fill their own views, using post, jsonObject, postExposureReporter and
 * goldReviewView from the current bind.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import org.json.JSONObject
import unnamed.ExposureDefaults
import unnamed.ExposureHolder
import unnamed.PostExposureReporter
import unnamed.PostRecordTracker
import unnamed.PostReportTracker
import unnamed.ReviewListener

abstract class BasePostHolder(
    view: View
) : FlowHolder<Post>(view), ExposureHolder {

    /**
     * Set on each bindPost. It decides whether a media-time tracker is created.
     */
    protected var isMainActivity: Boolean = false

    protected open val postAction = PostActionImp(context)

    protected var post: Post? = null

    /** The page the row shows on, as the adapter's "from" extra gave it to the post action. */
    protected val pageSource: String? get() = postAction.from

    /**
     * Stays null until a bind inside MainActivity. Every use goes through ?. so rows hosted
     * elsewhere skip media-time recording.
     */
    private var mediaReporter: PostRecordTracker? = null

    /**
     * Replaced on every bindPost. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var postExposureReporter: PostExposureReporter

    /**
     * Assigned by subclasses during onBindData. Until then updateGodReview has nothing to refresh.
     */
    protected var goldReviewView: GoldReviewView? = null

    /**
     * Holds the pid and tid of the bound post. The exposure reporter, the media tracker and the
     * subclasses' image adapters all share it.
     */
    protected lateinit var jsonObject: JSONObject

    /**
     * Resumes media recording and reports exposure on every attach, so a row scrolled back into
     * view reports again.
     */
    override fun onAttach() {
        super.onAttach()
        mediaReporter?.startRecord()
        reportPostExposure()
    }

    override fun onDetach() {
        super.onDetach()
        mediaReporter?.finishRecord()
    }

    /**
     * Copies like data from a returned review onto the gold review shown in the row, but only when
     * the ids match and the like state differs. For example, a review with id 7 now liked, against
     * a shown review with id 7 not liked, updates likes, up and down and redraws the view. Nothing
     * happens if the post has no godReviews.
     */
    private fun updateGodReview(review: Review?, post: Post?) {
        if (review == null) {
            return
        }
        val godReview = goldReviewView?.godReviewData
        if (godReview != null) {
            val godReviews = post?.godReviews
            if (godReviews.isNullOrEmpty()) {
                return
            }
            if (review.id == godReview.id && review.likeState != godReview.likeState) {
                godReview.likeState = review.likeState
                godReview.likes = review.likes
                godReview.up = review.up
                godReview.down = review.down
                goldReviewView?.updateLikeState(godReview)
            }
        }
    }

    /**
     * Handed to the detail page and to subclass views, so review changes made there come back to
     * this row's gold review.
     */
    protected val reviewListener: ReviewListener =
        object : ReviewListener {
            override fun onReview(review: Review) {
                post?.let {
                    updateGodReview(review, it)
                }
            }
        }

    /**
     * Hides the view when there is no webpage, so a reused row does not keep the previous post's
     * activity.
     */
    protected fun updateActivityView(activityView: PostOperateActivityView) {
        val webpage = post?.webpage
        if (webpage == null) {
            activityView.visibility = View.GONE
        } else {
            activityView.setData(webpage)
            activityView.visibility = View.VISIBLE
        }
    }

    /**
     * Reports nothing before the first bind, or when forPage gives null for the post's
     * indexPageName.
     */
    protected fun reportPostExposure() {
        post?.let {
            PostReportTracker.forPage(it.indexPageName)?.report(it.postId)
        }
    }

    /**
     * from and filter come from the adapter's extend map. Each becomes null when its key is
     * missing or the value is not a String.
     */
    protected fun bindPostAction(data: Post, action: PostActionImp) {
        postAction.trackPostExposure(data)
        postAction.from = adapter.mExtend["from"] as? String
        postAction.category = adapter.mExtend["filter"] as? String
    }

    /**
     * Rebuilds all per-post state. The tracker is registered under this holder's hashCode, so a
     * rebound holder registers its new tracker under the same key.
     */
    protected fun bindPost(data: Post) {
        isMainActivity = context is MainActivity
        post = data
        jsonObject = JSONObject().apply {
            put("pid", data.postId)
            put("tid", data.topicId)
        }
        postExposureReporter =
            PostExposureReporter(
                data,
                postAction.from,
                jsonObject,
                data.firstImageId
            )
        if (isMainActivity) {
            mediaReporter =
                PostRecordTracker(data, postAction.from, jsonObject)
                    .also {
                        it.setFilter(postAction.category)
                        PostRecordTracker.register(this.hashCode(), it)
                    }
        }
    }

    /**
     * Order matters: bindPostAction fills postAction.from and category, which bindPost then passes
     * to both reporters.
     */
    override fun onBindData(data: Post) {
        itemView.setOnClickListener {
            postAction.enterPostDetailPage(reviewListener = reviewListener)
        }
        bindPostAction(data, postAction)
        bindPost(data)
    }

    override fun onBindPayloads(data: Post, payloads: List<Any>) {
        super.onBindPayloads(data, payloads)
        bindPost(data)
    }

    override fun canReport(): Boolean {
        return ExposureDefaults.canReport(this)
    }

    override fun canExpose(ratio: Int): Boolean {
        return ExposureDefaults.canExpose(this, ratio)
    }

    override fun onVisibilityChanged(visibility: Int, visible: Boolean) {
        ExposureDefaults.onVisibilityChanged(this, visibility, visible)
        mediaReporter?.startRecord(visibility, visible)
        // Above 50, the post is recorded with a value of 3000 for media posts and 1000 for others.
        // At 50 or below, nothing is recorded.
        if (visibility > 50) {
            PostHistoryManager.record(
                post,
                postAction.from,
                if (post?.hasMedia() == true) 3000L else 1000L
            )
        }
    }

    override fun getExposureView(): View {
        return ExposureDefaults.getExposureView(this)
    }

    /**
     * Ends media recording and clears PostHistoryManager. The Boolean result comes from
     * ExposureDefaults.
     */
    override fun onRecycled(position: Int) : Boolean {
        mediaReporter?.finishRecord()
        PostHistoryManager.clear()
        return ExposureDefaults.onRecycled(this, position)
    }

    override fun onExposed(ratio: Int) {
        ExposureDefaults.onExposed(this, ratio)
    }

}
