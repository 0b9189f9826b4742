/*
 * Takes the result of the report page and asks the view model to regenerate the message using the
 * problem keys and the instruction read from the result intent. Nothing happens when the result
 * has no intent or there is no view model.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.Intent
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ActivityResultHolder

/**
 * Reads the chosen problem keys and instruction from the report result and asks the view model to regenerate the message.
 */
class RegenerateCallback(
    private val viewModel: ChatMessageViewModel?,
    private val holder: ChatMessageOtherAudioTextHolder,
    private val member: Member?,
    private val data: ChatMessageData,
) {
    operator fun invoke(result: ActivityResultHolder) {
        val intent: Intent = result.data ?: return

        val problemKeys = intent.getStringArrayExtra("regenerate_problem_keys")
        // A missing instruction becomes an empty string, while missing problem keys stay null.
        val instruction = intent.getStringExtra("regenerate_instruction") ?: ""

        // The arguments are only evaluated when viewModel is non-null, and then the holder's
        // context must be a ChatMessageActivity or the cast throws.
        viewModel?.regenerate(
            context = holder.context as ChatMessageActivity,
            member = member,
            data = data,
            problemKeys = problemKeys?.toList(),
            instruction = instruction,
        )
    }
}
