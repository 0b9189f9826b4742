/*
 * Holds a possibly null topic and an integer click type, both fixed at construction.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Topic

class TopicClickData(topic: Topic?, clickType: Int) {
    val topic: Topic?
    val clickType: Int

    init {
        this.topic = topic
        this.clickType = clickType
    }
}
