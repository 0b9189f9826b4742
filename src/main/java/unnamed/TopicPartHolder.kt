/*
 * Immutable holder for a TopicPart reference that may be null.
 */
package unnamed

import com.garnenix.us.maga.api.entity.TopicPart

class TopicPartHolder(val part: TopicPart?)
