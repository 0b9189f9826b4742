package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet

/** Inner-voice (whisper) contents already fetched, by whisper id, for the life of the process. */
object InnerVoiceCache {
    private val cache = HashMap<Long, InnerVoiceShowDataInMsgRet>()

    @JvmStatic
    fun put(whisperId: Long, data: InnerVoiceShowDataInMsgRet) {
        synchronized(cache) { cache[whisperId] = data }
    }

    @JvmStatic
    fun save(whisperId: Long, data: InnerVoiceShowDataInMsgRet) = put(whisperId, data)

    @JvmStatic
    fun get(whisperId: Long): InnerVoiceShowDataInMsgRet? = synchronized(cache) { cache[whisperId] }
}
