/*
 * Invoking it clicks rightJoyDismissOverlay, reusing that view's click handling.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal class RightJoyEndEntryDismissCallback(
    private val activity: ChatMessageActivity
) : () -> Unit by {
    activity.binding.rightJoyDismissOverlay.callOnClick()
}
