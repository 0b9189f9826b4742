/*
 * Confirmation dialog shown before a paid re-say, filled from a ChatTokenRemainder. Call
 * setDialogListener to bind texts and buttons; the content view is attached only in show(). Either
 * button and cancelling first run the never-show check, then forward to the listener.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatTokenRemainder
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.launch
import unnamed.DialogButtonListener
import unnamed.DialogChatWasterReSay
import unnamed.MagaBaseDialog
import com.garnenix.us.maga.getScope

class NoFreeReSayDlg(context: Context) : MagaBaseDialog(context) {

    private val binding = DialogChatWasterReSay.inflate(layoutInflater)

    fun setDialogListener(
        remainder: ChatTokenRemainder,
        repository: ChatRepository,
        magaDialogListener: DialogButtonListener,
        cancelable: Boolean = true,
    ) {
        // Empty server strings keep the layout's default text.
        if (remainder.content.isNotEmpty()) {
            binding.contentTxt.text = remainder.content
        }
        if (remainder.notShowTip.isNotEmpty()) {
            binding.tvNotShow.text = remainder.notShowTip
        }
        // The label appends the per-use token cost, e.g. perTokens 5 gives "重说 5".
        binding.reSayTxt.text = "重说 ${remainder.perTokens}"

        val neverShowFun = {
            if (binding.checkbox.isSelected) { //当前为选中 需要调用接口
                getScope().launch {
                    repository.chatReSayNeverShowTips(remainder.hideType)
                }
            }
        }

        binding.dialogNegative.setThrottleClickListener {
            neverShowFun.invoke()
            magaDialogListener.onNegative(this@NoFreeReSayDlg)
        }
        binding.dialogPositive.setThrottleClickListener {
            neverShowFun.invoke()
            magaDialogListener.onPositive(this@NoFreeReSayDlg)
        }
        binding.neverShowTip.setThrottleClickListener {
            // Tapping the tip row toggles the checkbox's selected state, which neverShowFun reads
            // on exit.
            binding.checkbox.isSelected = !binding.checkbox.isSelected
        }
        setOnCancelListener {
            neverShowFun.invoke()
            magaDialogListener.onCancel(it)
        }
        setCancelable(cancelable)
    }


    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
    }
}
