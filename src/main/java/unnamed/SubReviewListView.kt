package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.PostDetailSubreviewCard

/** The replies held by a review, one card each, under the review's row. */
@SuppressLint("ViewConstructor")
class SubReviewListView(context: Context, review: Review, topicId: Long) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        review.replyReviews?.forEach { reply ->
            addView(PostDetailSubreviewCard(context, review, reply, topicId, false))
        }
    }
}
