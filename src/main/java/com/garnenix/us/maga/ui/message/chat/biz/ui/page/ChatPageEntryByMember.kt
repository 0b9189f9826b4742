package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Context
import com.garnenix.us.maga.api.entity.Member

/** Opens the chat with this member; openCall tells whether the page opened. */
fun Context.openChatPageByMember(member: Member, openCall: ((Boolean) -> Unit)? = null) =
    openChatPage(member, openCall = openCall)

fun openChatPageForMember(context: Context, member: Member) = context.openChatPage(member)

fun openDefaultChatPage(context: Context, member: Member) = context.openChatPage(member)

fun openChatPage(context: Context, member: Member) = context.openChatPage(member)
