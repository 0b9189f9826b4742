/*
 * Callback that forwards to the activity's drawer binding by calling its onDrawerOpened handler.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal class DrawerOpenedAction(private val activity: ChatMessageGroupActivity) : () -> Unit {

    override fun invoke() {
        activity.binding.drawer.onDrawerOpened()
    }
}
