/*
 * Click handler that ignores the view and shows the teen-mode no-chat message.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View
import com.garnenix.us.maga.showMessage

object SwitchInputStatusMinorToast : Function1<View, Unit> {
    override fun invoke(p1: View) {
        "青少年模式下无法与角色进行对话".showMessage()
    }
}
