/*
 * Intent decorator that puts the activity's current member under "__intent_data", the same key
 * openGroupSetting uses.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent

class InputViewMemberIntentCallback(private val chatActivity: ChatMessageGroupActivity) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("__intent_data", chatActivity.member)
    }
}
