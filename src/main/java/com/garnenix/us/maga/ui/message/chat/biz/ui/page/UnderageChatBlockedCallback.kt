/*
 * View callback that shows a message saying chats with characters are blocked in teen mode.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View
import com.garnenix.us.maga.showMessage

internal val underageChatBlockedCallback : (View)-> Unit = {
    showMessage("青少年模式下无法与角色进行对话")
}
