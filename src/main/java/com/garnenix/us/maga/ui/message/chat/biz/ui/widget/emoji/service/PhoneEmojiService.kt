package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service

import org.json.JSONObject
import unnamed.r14
import unnamed.yx

interface PhoneEmojiService {
    /**
     * Both the JSON body and the returned config are nullable, so callers must handle a missing
     * config.
     */
    @r14("/chitchat/get_sticker_config")
    suspend fun getStickerConfig(@yx json: JSONObject?): PhoneEmojiConfig?
}
