package com.garnenix.us.maga.ui.member.holder

import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.MemberReview

/** One review of a member, with the title of the post it was written under. */
class MemberReviewHolder(view: View) : BaseMagaViewHolder<MemberReview>(view) {

    private val content: TextView = view.findViewById(R.id.member_review_content)
    private val post: TextView = view.findViewById(R.id.member_review_post)

    override fun bindData(data: MemberReview) {
        content.text = data.review?.content
        post.text = data.post?.content
    }
}
