/*
 * Hides the message input through KeyboardUtils when called with true; false leaves the input as
 * it is.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import unnamed.KeyboardUtils

internal class DrawerOpenedInputListener(private val activity: ChatMessageGroupActivity) : (Boolean) -> Unit {

    override fun invoke(param: Boolean) {
        if (param) {
            KeyboardUtils.hideViews(activity.binding.messageInput)
        }
    }
}
