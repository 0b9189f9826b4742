/*
 * Used as an Intent initializer, so one instance can fill each Intent it is given.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import android.os.Parcelable

/** 把新的成员和会话写入启动页面的 Intent */
internal class ChatMessageIntentExtras(
    private val newMember: Parcelable?,
    private val newSession: Parcelable?
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            "__intent_data",
            newMember
        )
        // A null member or session is still written, as a null extra.
        intent.putExtra(
            "__intent_session",
            newSession
        )
    }
}
