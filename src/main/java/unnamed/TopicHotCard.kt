package unnamed

import com.garnenix.us.maga.api.entity.Topic

/** A hot topic card of the discovery list; a null topic hides the row. */
class TopicHotCard(var topic: Topic? = null)
