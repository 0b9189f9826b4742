/*
 * An Event2 named "event_insert_inspiration_reply_in_story" carrying one text content.
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContent

class InspirationReplyEvent(private val content: TextContent) : Event2 {
    override fun getEventName(): String {
        return "event_insert_inspiration_reply_in_story"
    }

    fun getContent(): TextContent {
        return this.content
    }

    /**
     * Returns the same object as getContent().
     */
    val reply: TextContent get() = content

    companion object
}
