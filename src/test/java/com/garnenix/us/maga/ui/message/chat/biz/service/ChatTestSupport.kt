package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import backend.MagaBackend
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import kotlinx.coroutines.runBlocking
import unnamed.JsonUtils

/** A new phone account on the stand-in, signed in the way LoginViewModel ends a login (AuthManager.updateAuth). */
fun BackendRule.signInNewAccount(did: String): MagaBackend.Account {
    val user = server.state.newAccount(did, LoginType.Phone.type, 1, did)
    runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }
    return user
}

/** Sends text to a character the way the chat page does (ChatSender); the own message as stored locally. */
fun sendText(other: Long, text: String, sessionId: Long = 0L): ChatMessage? = runBlocking {
    ChatSender.sendTextMessage(
        ChatMessageData.createSendMsg(MagaUsage.instance.member ?: Member(), text), sessionId, 1,
        otherMember = Member(other), lastAi62Msg = null,
    )
}
