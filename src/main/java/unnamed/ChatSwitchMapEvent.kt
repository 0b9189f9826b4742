/*
 * Event2 implementation whose event name is always event_chat_switch_map.
 */
package unnamed

class ChatSwitchMapEvent : Event2 {

    override fun getEventName(): String {
        return "event_chat_switch_map"
    }

    companion object
}
