/*
 * Closes the chat screen's drawer layout through the activity's binding.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

// 关闭抽屉
class DrawerOpenedCloser(private val activity: ChatMessageActivity) : () -> Unit {
    override fun invoke() {
        ChatMessageActivity.getBinding(activity).drawerLayout.close()
    }
}
