package unnamed

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review

/**
 * A change to a feed list, handed by FlowObserver to the list's screen: [type] says what changed
 * (1 an item added, 2 removed, 4 updated, 8 the list is empty at start, 256 reviews changed),
 * [position] where (-1: the screen finds it), [data] the item or payload.
 */
class FlowEvent(val type: Int, val position: Int, val data: Any?) {
    /** Set on an added draft post: the list is to be refreshed. */
    var refresh: Boolean = false

    /** The change is one of the user's own posts. */
    var isMine: Boolean = false

    /** Other names of [refresh] and [type] that the topic lists read. */
    val flag: Boolean get() = refresh
    val scrollToItem: Boolean get() = refresh
    val action: Int get() = type

    /** [data] as the type the caller expects. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = data as T
}

/** The signed-in account changed; lists drop what belonged to the old one. */
class AuthUpdateEvent

/** A draft changed; [post] is the post made from it, if any. */
class DraftUpdateEvent(val post: Post?)

/** A post's collection was taken away (posted by Share). */
class PostUncollectEvent(val postId: Long)

/** The collection (folder) named [collectName] was deleted. */
class CollectDeleteEvent(val collectName: String?) {
    val name: String? get() = collectName
}

/** The post [postId] was put into the collection [collectName]. */
class CollectPostEvent(val postId: Long, val collectName: String?)

/**
 * A post's reviews changed on its detail page: [reviewListForDelete] removed, [reviewListForAdd]
 * added; [isSame] when the post is still the one the list showed.
 */
class PostReviewsChangeEvent(
    val reviewListForDelete: List<Review>?,
    val reviewListForAdd: List<Review>?,
    val post: Post?,
    val isSame: Boolean,
)

/** The payload of a FlowEvent of type 256. */
class ReviewUpdateData(
    val deleteList: List<Review>?,
    val addList: List<Review>?,
    val post: Post?,
    val isSame: Boolean,
) {
    val removedReviews: List<Review> get() = deleteList.orEmpty()
    val addedReviews: List<Review> get() = addList.orEmpty()
}
