/*
 * Drawer-state callback that hides the soft keyboard from the message input when the drawer opens.
 * A closing drawer, passed as false, does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import unnamed.KeyboardUtils

// 抽屉打开后隐藏软键盘
class DrawerOpenedKeyboardHider(private val activity: ChatMessageActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as Boolean)
    }

    fun invoke(isOpened: Boolean) {
        if (isOpened) {
            KeyboardUtils.hideKeyboardForViews(ChatMessageActivity.getBinding(activity).inputEditText)
        }
    }
}
