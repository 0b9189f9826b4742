/*
 * Shows a post's bottom action bar with share, review, like and dislike controls and their counts.
 * setData must run before any click, because onClick and the count updates read the lateinit post.
 * It stores the post, the PostAction and the review callback, takes the source from a
 * PostActionImp, and fills the review, like, dislike and share displays. Clicks are passed to the
 * PostAction, and like and dislike refresh the counts both right away and when the request
 * finishes.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import unnamed.CountFormatter
import unnamed.EventTracker
import unnamed.Logger
import unnamed.ReviewListener
import unnamed.ViewPostOperateBinding

class PostOperateView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : ConstraintLayout(context!!, attrs), View.OnClickListener {

    private val binding: ViewPostOperateBinding =
        ViewPostOperateBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Source passed to like and dislike requests. It keeps the value from an earlier bind when the
     * new action is not a PostActionImp.
     */
    private var postSource: String? = null

    var postDetailIntoCall: ReviewListener? = null;


    private lateinit var mPost: Post

    private var postAction: PostAction? = null

    init {
        initListeners()
        binding.root.apply {
            // 15dp is converted with the system display metrics, not the view's own resources.
            val dp15 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
            ).toInt()
            setPadding(dp15, 0, dp15, 0)
        }
    }

    private fun initListeners() {
        binding.shareCountView.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.reviewButton.setOnClickListener(this)
        binding.likeButton.setOnClickListener(this)
        binding.dislikeButton.setOnClickListener(this)

        // The root takes its own clicks with a no-op, so taps between the buttons are consumed
        // here and do not reach the parent.
        setOnClickListener { doNothing(it) }
    }

    // The video holder binds the action bar under this name.
    fun bindActions(post: Post, postAction: PostAction?, call: ReviewListener?) = setData(post, postAction, call)

    fun setData(
        post: Post,
        postAction: PostAction?,
        call: ReviewListener?
    ) {
        postDetailIntoCall = call
        this.mPost = post;
        this.postAction = postAction;
        if (postAction is PostActionImp) {
            this@PostOperateView.postSource = postAction.from
        }
        val reviewCount = post.reviewCount;
        // A count of zero or less shows a fixed label instead of a formatted number.
        binding.reviewCountView.text =
            if (reviewCount <= 0L) "评论" else CountFormatter.format(reviewCount)
        onUpdated()
        updateCounts()
        updateShareCount()
    }

    private fun updateShareCount() {
        binding.shareCountView.text =
            if (mPost.shareCount <= 0L) "分享" else CountFormatter.format(mPost.shareCount)
    }


    private fun onUpdated() {}

    companion object {
        private fun doNothing(view: View) {}
    }

    override fun onClick(v: View) {
        if (v == binding.reviewButton) {
            // The review button only hands the stored callback to the action; nothing is opened
            // here.
            postAction?.setListener(postDetailIntoCall);
        } else if (v == binding.shareButton || v == binding.shareCountView) {
            postAction?.sharePost(v.context, mPost)
            EventTracker.getInstance().logEvent(context, "Post_Share")
        } else if (v == binding.likeButton) {
            onLikeClick()
        } else if (v == binding.dislikeButton) {
            onDislikeClick()
        }
    }

    private fun onDislikeClick() {
        // The first callback disables likeCountView while the request runs, and the second
        // re-enables it and refreshes the counts. updateCounts also runs right after the call.
        this@PostOperateView.postAction?.confirmAction(postSource, {
            binding.likeCountView.isClickable = false
        }, {
            binding.likeCountView.isClickable = true
            updateCounts()
        })
        updateCounts()
    }


    private fun onLikeClick() {
        postAction?.requestLikeState(
            postSource,
            {
                this@PostOperateView.binding.likeCountView.isClickable = false
            },
            { result, yz ->
                this@PostOperateView.binding.likeCountView.isClickable = true
                updateCounts()
                try {
                    Logger.log(
                        "PostOperateView",
                        "call like finish LikeData is ${yz?.toString()}"
                    )
                    // The notification prompt appears only when the like did not require login,
                    // the popup is valid, and the context is an Activity that is not finishing.
                    // Any error while showing it is logged, not rethrown.
                    if (yz != null && !yz.isLikeMustLogin) {
                        val pop = yz.notifyOpenPop
                        if (pop != null && pop.isValid() && (this@PostOperateView.binding.likeCountView.context is Activity)) {
                            val activity = this@PostOperateView.binding.likeCountView.context as Activity
                            if (!activity.isFinishing) {
                                PushAlertDialog.Companion.showAlert(activity, yz.notifyOpenPop!!, "post_like")
                            }
                        }
                    }
                } catch (th: Throwable) {
                    Logger.log(
                        "PostOperateView",
                        "show notify pop crash: ${th.message} "
                    )
                }
            })
        updateCounts()
    }

    private fun updateCounts() {
        binding.likeCountView.text =
            if (mPost.likeCount <= 0L) "0" else CountFormatter.format(mPost.likeCount)
        binding.likeButton.isSelected = mPost.hasLikeAction()
        binding.dislikeButton.isSelected = mPost.isDisliked
    }
}
