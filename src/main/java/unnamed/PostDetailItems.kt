package unnamed

import com.garnenix.us.maga.api.entity.Post

/** The poll row of the post detail list. */
class PostDetailVote(val post: Post)

/** The like / review / share row of the post detail list. */
class PostDetailOperator(val post: Post)

typealias PostVoteItem = PostDetailVote
typealias PostOperatorItem = PostDetailOperator
