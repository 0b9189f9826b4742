package com.garnenix.us.maga.ui.tabs.msg.holder

import android.view.View

/** A little-phone session row of the phone-chat list. */
class ChatPhoneListSessionHolder(view: View) : ChatListSessionHolder(view)
