package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Vote
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction

/**
 * A post's poll in the feed: the question and one row per option. Before the viewer has voted a
 * row sends the vote; afterwards each row shows its share of the votes and the chosen one is marked.
 */
class PostPollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    // The video holder binds the footer under this name.
    fun bindFooter(post: Post, action: PostAction?) = bind(post, action)

    fun bind(post: Post, action: PostAction?) {
        val vote = post.vote
        removeAllViews()
        if (vote == null || vote.list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (!vote.desc.isNullOrEmpty()) addView(row(vote.desc, false))
        val voted = vote.votedItem
        val total = vote.totalVotes
        vote.list.forEach { item ->
            val text = if (voted == null) {
                item.name ?: ""
            } else {
                val percent = if (total > 0) item.count * 100 / total else 0
                "${item.name ?: ""}  $percent%"
            }
            val view = row(text, voted?.id == item.id)
            if (voted == null && action != null) {
                view.setOnClickListener {
                    action.votePoll(post.id, item) { result ->
                        result.vote?.let { updated(post, it, action) }
                    }
                }
            }
            addView(view)
        }
    }

    private fun updated(post: Post, vote: Vote, action: PostAction) {
        post.vote = vote
        bind(post, action)
    }

    private fun row(text: String, chosen: Boolean) = TextView(context).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(if (chosen) 0xFFAC4B8F.toInt() else 0xFF333333.toInt())
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        isSelected = chosen
    }
}
