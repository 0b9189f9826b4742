/*
 * Takes the drawer's opened flag; true hides the soft keyboard of the chat input field, and false
 * does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import unnamed.KeyboardUtils

/**
 * 抽屉打开的时候，隐藏键盘
 */
internal class PhoneDrawerOpenedKeyboardHider(
    private val chatActivity: ChatMessagePhoneActivity,
) : (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        if (data) {
            KeyboardUtils.hideKeyboardFor(chatActivity.binding.inputEditText)
        }
    }
}
