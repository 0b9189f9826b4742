/*
 * A list row below a review that shows "展开N条回复" and, when tapped, fetches the next page of that
 * review's replies through ReviewViewModel. Paging state from each response (cursor, next id, more
 * flag) is stored and sent with the next request. Loaded replies are marked selected,
 * deduplicated, appended to the review's replyReviews and inserted into the adapter right after
 * the replies already shown. When the server reports no more pages, or returns an empty page, the
 * item is posted on EventDispatcher.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import unnamed.EventDispatcher
import unnamed.ExpandSubreviewBinding
import unnamed.ExpandSubreviewItem
import unnamed.PageResult
import unnamed.SubreviewLoadCallback

class ExpandSubreviewHolder(view: View) : FlowHolder<ExpandSubreviewItem>(view), View.OnClickListener,
    SubreviewLoadCallback<PageResult<Review>> {
    init {
        val topVw = view
        // Rounded 6dp background, converted with the system display metrics rather than the view's
        // own.
        val discBg = CommonShapeDrawable.Builder().setColor(getColorRes(R.color.colorF4F4F4))
            .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()).build()
        topVw.background = discBg
        topVw.setOnClickListener(this)
    }
    private val viewModel by lazy {
        // Created on first tap. The host context must be a ViewModelStoreOwner, or this cast
        // throws.
        ViewModelProvider(context as ViewModelStoreOwner)[ReviewViewModel::class.java]
    }
    private val binding = ExpandSubreviewBinding.bind(view)
    /**
     * nextCursor, nextId and pageCount come from the last response; null and 0 mean the first
     * request. pageCount holds the response's more value, and 0 means nothing left.
     */
    private var nextCursor: String? = null
    private var nextId: Long = 0
    private var pageCount = 1
    lateinit var review: Review

    override fun bindData(data: ExpandSubreviewItem) {
        matchesData(data)
        review = data.review
    }

    override fun matchesData(data: ExpandSubreviewItem): Boolean {
        // 更新未展开的回复数
        val unloadedCount = getUnloadedCount()
        // At zero or fewer unloaded replies, the title and arrow are left as they were.
        if (unloadedCount > 0) {
            binding.title.text = "展开${unloadedCount}条回复"
            binding.arrow.setImageResource(R.drawable.ic_feed_down_v2)
        }
        return true
    }
    override fun onClick(v: View) {
        data.review.also {
            val replies = it.replyReviews
            indexOfReview(it)
            // Loads only while the local replies differ from subReviewCount, for example 3 held
            // out of 5.
            if (replies == null || replies.size != it.subReviewCount) {
                showLoading()
                // Inside CommentDetail the V2 call also sends nextId; other hosts page with the
                // cursor alone.
                if (context is CommentDetail) {
                    viewModel.loadSubreviewsV2(it.pid, 0, it.prid, it.id, this.nextCursor, 2, this, true, nextId, it.id)
                } else {
                    viewModel.loadSubreviews(it.pid, it.id, nextCursor, this, false)
                }
            }
        }
    }

    private fun notifyHostPage() {
        // Lets the host page react to the newly inserted rows. Other host types are ignored.
        when (val ctx = context) {
            is PostSlideDetailActivity -> ctx.notifyFragmentVisible()
            is CommentDetail -> ctx.refreshVideoPlay()
        }
    }

    override fun onLoadFailed(error: Throwable) = hideLoading()

    override fun onLoadSuccess(list: List<PageResult<Review>>, fromCache: Boolean) {
        try {
            hideLoading()
            nextCursor = if (list.size < 1) null else list[0].cursor
            nextId = if (list.size < 1) 0 else list[0].nextId
            pageCount = if (list.size < 1) 0 else list[0].more
            val newReplies = list[0].items
            newReplies?.forEach {
                // Marking them selected makes getUnloadedCount count them as loaded.
                it.selected = true
            }
            var updatedReplies = data.review.replyReviews
            if (!newReplies.isNullOrEmpty()) {
                if (updatedReplies == null) {
                    updatedReplies = ArrayList()
                    data.review.replyReviews = updatedReplies
                }
                // 去重后剩余列表是新增列表
                updatedReplies.forEach { updatedReply ->
                    val matching = newReplies.lastOrNull { it.id == updatedReply.id }
                    // Removal only happens when newReplies is an ArrayList. Existing ids [1, 2]
                    // and new [2, 3] leave [3] to add.
                    if (matching != null) {
                        (newReplies as? ArrayList<Review>)?.minusAssign(matching)
                    }
                }
                // New replies go at the end, and insertReplies relies on them being the last
                // entries.
                updatedReplies.addAll(newReplies)
                data.review.replyReviews = updatedReplies
                matchesData(data)
                insertReplies(newReplies)
                notifyHostPage()
                if (pageCount == 0) {
                    EventDispatcher.getInstance().post(data)
                }
            } else {
                // With an empty page, subReviewCount is set to the number of replies held, so the
                // count stops promising more.
                data.review.replyReviews?.also {
                    data.review.subReviewCount = it.size
                    EventDispatcher.getInstance().post(data)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the last adapter position holding a Review with the same id, or 0 when none matches.
     */
    private fun indexOfReview(review: Review): Int {
        var index = 0
        adapter.list.forEachIndexed { i: Int, item: Any ->
            if (item is Review && item.id == review.id) {
                index = i
            }
        }
        return index
    }

    private fun insertReplies(replies: List<Review>) {
        val rvIndex = indexOfReview(data.review)
        // Assumes the older replies sit right after the review. With the review at 4, 5 replies
        // now held and 2 of them new, 4 + 5 − 2 + 1 = 8, just after old replies at 5 to 7.
        val futureInsertPosition = rvIndex + (data.review.replyReviews?.size ?: 0) - replies.size + 1
        adapter.itemsRangeInsert(futureInsertPosition, replies)
    }

    private fun getUnloadedCount(): Int {
        val replies = data.review.replyReviews
        var selectedCount = 0
        replies?.forEach {
            if (it.isSelected()) {
                selectedCount++
            }
        }
        // For example, 10 replies with 3 selected gives 7. Replies not marked selected count as
        // unloaded.
        return data.review.subReviewCount - selectedCount
    }

    private fun showLoading() {
        binding.loading.isVisible = true
    }

    private fun hideLoading() {
        binding.loading.isVisible = false
    }
}
