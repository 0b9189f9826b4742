package com.garnenix.us.maga.ui.message.chat.biz.entry.msg

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.StoryMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.StoryMsgWrap
import unnamed.JsonUtils

object ChatMessageUtils {

    /**
     * The story card of the message, parsed from its content on first use and kept in storyMsg.
     * Content that does not parse gives null and is parsed again next time.
     */
    @JvmStatic
    fun getStoryMsg(data: ChatMessageData): StoryMsg? {
        if (data.storyMsg == null) {
            try {
                data.storyMsg = JsonUtils.fromJson(data.content, StoryMsgWrap::class.java)
            } catch (e: Throwable) {
            }
        }
        return data.storyMsg?.data
    }
}
