/*
 * Handles taps on a reply card's text. A plain tap opens comment detail for the card's parent
 * review, using its pid, the card's tid and the "postdetail" source. Expand, long-press and
 * double-tap do nothing.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView

class SubreviewExpandListener(private val view: ExpandableTextView, private val card: PostDetailSubreviewCard) : ExpandableTextView.ExpandListener {
    override fun onExpandStateChanged(expand: Boolean) {
    }

    /** 点击打开评论详情 */
    override fun onIgnoredClick() {
        view.context.run {
            CommentDetail.launch(this, card.dataParent, card.dataParent.pid, card.tid, "postdetail")
        }
    }

    override fun onLongPress() {
    }

    override fun onIgnoredDoubleClick() {
    }
}
