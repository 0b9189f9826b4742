package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Only mid is non-null. All fields stay mutable after construction.
 */
data class PostDetailContent(
    var mid: Long,
    var content: String?,
    var topic: Topic?,
)
