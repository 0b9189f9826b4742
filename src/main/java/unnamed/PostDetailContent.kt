package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * Only mid is non-null. All fields stay mutable after construction.
 */
data class PostDetailContent(
    var mid: Long,
    var content: String?,
    var topic: Topic?,
) {
    // The post page's names: the poster's member id and the text.
    var memberId: Long
        get() = mid
        set(value) { mid = value }
    var text: String?
        get() = content
        set(value) { content = value }
}

/** The post page's name for the same row. */
typealias PostContentItem = PostDetailContent
