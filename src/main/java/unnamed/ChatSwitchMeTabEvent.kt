/*
 * An Event2 whose name is always the constant TAG string.
 */
package unnamed

class ChatSwitchMeTabEvent : Event2 {
    override fun getEventName(): String {
        return TAG
    }

    companion object {
        const val TAG = "event_chat_switch_me_tab"
    }
}
