/*
 * Confirms a re-say: the positive button closes the dialog and asks the view model to re-send the
 * given message for the member, passing true along with the list and extra.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import unnamed.MagaDialogListener

class ReSayConfirmListener(
        private val model: ChatMessageViewModel,
        private val activity: AppCompatActivity,
        private val member: Member,
        private val data: ChatMessageData,
        private val list:List<String>?,
        private val extra:String?
    ):MagaDialogListener{
        override fun onPositive(dialog: DialogInterface) {
            dialog.dismiss()
            model.reSayOneMsg(activity,member, data,true,list,extra)
        }

        /**
         * Declining only closes the dialog; nothing is re-sent.
         */
        override fun onNegative(dialog: DialogInterface) {
            dialog.dismiss()
        }

        /**
         * Cancel is a no-op.
         */
        override fun onCancel(dialog: DialogInterface) {

        }

}
