package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem

/** The user picked [item] of the inspiration panel in the chat session [sessionId]. */
class InspirationSelectEvent(val sessionId: Long, val item: InspirationItem)
