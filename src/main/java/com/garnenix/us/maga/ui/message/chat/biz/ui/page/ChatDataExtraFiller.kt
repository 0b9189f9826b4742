/*
 * Copies the chat activity's current member into the given intent under the "__intent_data" extra
 * key.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent

internal class ChatDataExtraFiller(
    private val chatActivity: ChatMessagePhoneActivity,
) : (Intent) -> Unit {
    override fun invoke(data: Intent) {
        data.putExtra("__intent_data", chatActivity.getMember())
    }
}
