/*
 * An Event2 named "event_fill_blanks_guide" carrying a session id and its text content.
 */
package unnamed

class FillBlanksGuideEvent(private val sessionId: Long, private val content: String) : Event2 {
    override fun getEventName(): String {
        return "event_fill_blanks_guide"
    }

    fun getContent(): String {
        return this.content
    }

    fun getSessionId(): Long {
        return this.sessionId
    }

    companion object
}
