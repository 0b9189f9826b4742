/*
 * Event carrying a message id and its new collect status under one fixed event name.
 */
package unnamed

class CollectStatusChanged(val msgId: Long, val collectStatus: Int) : Event2 {
    companion object {
        const val EVENT_NAME = "event_msg_collect_status_changed"
    }

    override fun eventName(): String = EVENT_NAME
}
