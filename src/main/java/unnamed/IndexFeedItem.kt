package unnamed

import com.garnenix.us.maga.api.entity.Post

/** One post of a home tab's feed cache: its id, kind, the post, its position and the tab index. */
class IndexFeedItem(
    val postId: Long,
    val type: Int,
    val post: Post,
    val position: Int,
    val tabIndex: Int
)
