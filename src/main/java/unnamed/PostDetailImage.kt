package unnamed

import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post

/**
 * Post may be null, while all the ids are required.
 */
data class PostDetailImage(
    val postId: Long,
    val topicId: Long,
    val images: List<Image>,
    val mediaId: Long,
    val post: Post?
)

/** The post page's name for the same row. */
typealias PostImagesItem = PostDetailImage
