/*
 * Each time it is invoked, it redraws the drawer's content through the activity's binding; it
 * takes no arguments.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

/**
 * 抽屉打开时，刷新一次抽屉内容
 */
internal class DrawerOpenedRefreshCallback(
    private val chatActivity: ChatMessagePhoneActivity,
) : (() -> Unit){
    override fun invoke() {
        chatActivity.binding.drawer.refreshContent()
    }
}
