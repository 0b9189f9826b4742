package unnamed

/**
 * Asks MainActivity to show the home tab.
 */
class ChatSwitchHomeEvent : Event2 {
    override fun getEventName(): String {
        return TAG
    }

    companion object {
        const val TAG = "event_chat_switch_home"
    }
}
