package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import unnamed.CountFormatter
import unnamed.ItemCallbacks

/**
 * A review (comment) row of a post's detail: the author, the text and the like count; tapping the
 * like count likes or unlikes it through ReviewViewModel. The media rows extend it.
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
