package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.Session
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostDetailActivity
import com.garnenix.us.maga.ui.maga.post.PostDetailFragment
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import unnamed.ConfirmDialog
import unnamed.CountFormatter
import unnamed.EventBus
import unnamed.ItemCallbacks
import unnamed.ReviewEvent

/**
 * A review (comment) row of a post's detail: the author, the text and the like count; tapping the
 * like count likes or unlikes it through ReviewViewModel. Tapping the row replies to it on its page;
 * a long press on one's own review, or on any review of one's own post, deletes it after a
 * confirmation (a ReviewEvent of action 2 the page's review bus handles). The media rows extend it.
 */
open class ReviewViewHolder(view: View) : FlowHolder<Review>(view), ItemCallbacks {

    private val nickView: TextView? = view.findViewById(R.id.review_nick)
    private val contentView: TextView? = view.findViewById(R.id.review_content)
    private val likeView: TextView? = view.findViewById(R.id.review_like)

    open fun setData(review: Review) {
        data = review
    }

    override fun bindData(data: Review) {
        setData(data)
        nickView?.text = data.member?.name ?: data.nickName
        contentView?.text = data.content
        bindLikes(data)
        likeView?.setOnClickListener { onLikeClick(this.data) }
        itemView.setOnClickListener { onReplyClick(this.data) }
        itemView.setOnLongClickListener { onDeleteClick(this.data) }
    }

    private fun onReplyClick(review: Review) {
        val name = review.member?.name ?: review.nickName
        when (val page = context) {
            is CommentDetail -> page.setInputParams(review.id, name)
            is PostDetailActivity -> page.setReplyTarget(review.id, name)
            else -> runCatching { FragmentManager.findFragment<PostDetailFragment>(itemView) }.getOrNull()
                ?.setReplyTarget(review.id, name)
        }
    }

    private fun onDeleteClick(review: Review): Boolean {
        val me = Session.myMemberId()
        if (review.memberId != me && adapter.mExtend["extent_post_mid"] != me) return false
        ConfirmDialog.Builder(context, getString2(R.string.delete), getString2(R.string.post_confirm_del))
            .setNegativeButton(getString2(R.string.cancel), null)
            .setPositiveButton(getString2(R.string.confirm)) {
                EventBus.getDefault().post(ReviewEvent(2, adapterPosition, review).apply {
                    from = adapter.mExtend["cur_page"] as? String
                })
            }.show()
        return true
    }

    /** Shows new text after the review was edited. */
    fun updateContent(content: String?) {
        contentView?.text = content
    }

    private fun bindLikes(review: Review) {
        likeView?.text = CountFormatter.format(review.likes)
        likeView?.isSelected = review.isLiked
    }

    private fun onLikeClick(review: Review) {
        val owner = context as? ViewModelStoreOwner ?: return
        ViewModelProvider(owner)[ReviewViewModel::class.java].likeReview(context, review, 0) {
            if (this.data === review) bindLikes(review)
        }
        bindLikes(review)
    }

    override fun matchesData(data: Review): Boolean = false
}
