/*
 * Copies the member's app user id to the clipboard and shows a success message.
 */
package com.garnenix.us.maga.ui.tabs

import android.view.View
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.showMessage
import unnamed.ClipboardUtils

internal object CopyAppUserIdClick : (View) -> Unit {
    override fun invoke(view: View) {
        val userId = MagaUsage.instance.member?.appUserId.orEmpty()
        // A missing member or id gives an empty string, so nothing is copied and no message
        // appears.
        if (userId.isNotEmpty()) {
            ClipboardUtils.copyText(userId)
            showMessage("复制成功")
        }
    }
}
