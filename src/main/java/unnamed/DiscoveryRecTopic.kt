package unnamed

import com.garnenix.us.maga.api.entity.Topic

/**
 * The recommended topics card: up to four topics show while collapsed. A pending newTopic is
 * inserted once at the top when shouldInsert is set.
 */
class DiscoveryRecTopic(
    var topics: MutableList<Topic>? = null,
    var topicCount: Int? = null,
    var newTopic: Topic? = null,
    var shouldInsert: Boolean = false
) {
    /** The discovery tab's form: a card it makes itself for a followed topic (title unused). */
    constructor(shouldInsert: Boolean, title: String, topicCount: Int, topics: MutableList<Topic>?, newTopic: Topic?) :
        this(topics, topicCount, newTopic, shouldInsert)

    /** The discovery tab keeps the topics the user follows in this card, at its front. */
    fun isPinned(): Boolean = true
}

/** The discovery tab's name of the topics card. */
typealias TopicFolder = DiscoveryRecTopic
