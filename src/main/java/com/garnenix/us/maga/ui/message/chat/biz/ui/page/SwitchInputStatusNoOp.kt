/*
 * Click handler that ignores the clicked view and does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View

object SwitchInputStatusNoOp : Function1<View, Unit> {
    override fun invoke(p1: View) {
    }
}
