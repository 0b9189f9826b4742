/*
 * Event carrying a chat session, named event_read_session_all_message, with an empty named
 * companion.
 */
package unnamed

class ReadSessionEvent(val session: ChatSession) : Event2 {
    override fun eventName() = "event_read_session_all_message"


    companion object SessionEventCompanion{}
}
