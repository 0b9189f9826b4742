package com.garnenix.us.maga.ui.story

import backend.BackendRule
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.runBlocking

/** The story page's model opened on a new account's story; [shown] is what the page would list. */
class StoryPlayer(private val backend: BackendRule, name: String, charMid: Long = 900L, eventId: Long = 7L) {
    val vm = StoryModel()
    val shown = mutableListOf<StoryChatMessage>()

    init {
        backend.signInNewAccount(name)
        vm.messageLiveData.observeForever { it?.let(shown::add) }
        runBlocking { vm.fetchStoryInfo(charMid, eventId) }
    }

    /** Waits for the polled reply and takes its messages one by one, as the page's holders ask for the next. */
    fun awaitReply(count: Int) {
        val before = shown.size
        backend.awaitUntil(15_000) {
            if (vm.hasPendingMessages()) vm.emitMessageAfter(0)
            shown.size == before + count && vm.replyingLiveData.value == false
        }
    }

    /** Says a line as the input field's send does, and waits for the narration and the role's line. */
    fun say(text: String): StoryChatMessage = StoryChatMessage.createSelfMessage(text).also {
        check(runBlocking { vm.saySomething(it) })
        awaitReply(2)
    }
}
