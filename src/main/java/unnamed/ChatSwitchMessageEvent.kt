/*
 * Event carrying no data; action() always returns the ACTION key.
 */
package unnamed

class ChatSwitchMessageEvent() : Event2 {

    companion object {

        const val ACTION = "event_chat_switch_message"
    }

    override fun action(): String {
        return ACTION
    }
}
