/*
 * On any view click, shows a fixed message saying chatting with characters is unavailable in teen
 * mode.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.showMessage

internal object ShowMinorModeTipClickListener : (android.view.View) -> Unit {
    override fun invoke(v: android.view.View) {
        showMessage("青少年模式下无法与角色进行对话")
    }
}
