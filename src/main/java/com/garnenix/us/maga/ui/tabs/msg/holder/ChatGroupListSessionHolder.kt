package com.garnenix.us.maga.ui.tabs.msg.holder

import android.view.View

/** A group-chat session row of the phone-chat list. */
class ChatGroupListSessionHolder(view: View) : ChatListSessionHolder(view)
