/*
 * Fetches the sticker configuration from the server through PhoneEmojiService and stores it in
 * PhoneEmojiCache. The configLoaded flag lives in the companion object, so after one successful
 * refresh, later refresh calls from every repository instance return at once for the rest of the
 * process.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.PhoneEmojiCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

import org.json.JSONObject

class PhoneEmojiRepository : BaseRepository() {

    companion object {
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @Volatile
        private var configLoaded = false

        private val lock = Any()
    }

    private val service by lazy {
        createService(PhoneEmojiService::class.java)
    }

    /**
     * 请求拉取表情包配置文件，并保存在 PhoneEmojiCache 中
     */
    suspend fun refreshEmojiConfigOnce(sessionId: Long, sessionType: Int, charMid: Long) {
        if (configLoaded) {
            return
        }
        withContext(Dispatchers.IO) {
            val emojiConfig = requestStickerConfig(sessionId, sessionType, charMid)
            // When requestStickerConfig yields null, the flag stays false, so the next refresh
            // call tries again.
            if (emojiConfig == null) {
                return@withContext
            }

            PhoneEmojiCache.instance.saveConfig(emojiConfig)
            configLoaded = true
        }
    }

    suspend fun requestStickerConfig(sessionId: Long, sessionType: Int, charMid: Long): PhoneEmojiConfig? {
        // The error handler prints the stack trace and returns null, which refreshEmojiConfigOnce
        // treats as a failed fetch.
        return safeApiCallV2({
            service.getStickerConfig(JSONObject().apply {
                put("session_id", sessionId)
                put("session_type", sessionType)
                put("char_mid", charMid)
            })
        }) { throwable ->
            throwable.printStackTrace()
            null
        }
    }

}
