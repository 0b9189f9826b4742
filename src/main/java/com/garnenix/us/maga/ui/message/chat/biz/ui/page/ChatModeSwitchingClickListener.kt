/*
 * Click handler that only shows a chat-mode switching toast and ignores the clicked view.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View

// 聊天模式切换中点击时的提示
object ChatModeSwitchingClickListener : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as View)
    }

    fun invoke(view: View) {
        com.garnenix.us.maga.showMessage("正在切换聊天模式...")
    }
}
