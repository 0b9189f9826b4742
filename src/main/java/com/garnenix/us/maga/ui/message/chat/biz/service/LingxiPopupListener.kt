/*
 * A dialog listener for a LingxiPopup. Only the positive button acts: it opens lingxiFreeQADlg's
 * jumpLink through CocoSchemeUtil. Negative and cancel do nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.DialogInterface

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.LingxiPopup
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity

import unnamed.DialogButtonListener

class LingxiPopupListener(val act: ChatMessageActivity, val lingxiPopup: LingxiPopup): DialogButtonListener {

    override fun onPositive(dialog: DialogInterface) {
        // lingxiFreeQADlg is read when the button is clicked, so it must be set by then.
        val dlg = lingxiPopup.lingxiFreeQADlg!!
        CocoSchemeUtil.openScheme(act, dlg.jumpLink)
    }

    override fun onNegative(dialog: DialogInterface) {

    }

    override fun onCancel(dialog: DialogInterface) {

    }
}
