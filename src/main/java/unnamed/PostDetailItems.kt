package unnamed

import com.garnenix.us.maga.api.entity.Post

/** The poll row of the post detail list. */
class PostDetailVote(val post: Post)

/** The like / review / share row of the post detail list. */
class PostDetailOperator(var post: Post) {
    /** The post page hands the row the post as it is now. */
    fun bind(post: Post) {
        this.post = post
    }
}

typealias PostVoteItem = PostDetailVote
typealias PostOperatorItem = PostDetailOperator
