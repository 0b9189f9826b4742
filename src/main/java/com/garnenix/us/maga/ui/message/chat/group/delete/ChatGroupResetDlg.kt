/*
 * Shows a confirmation dialog that clears a member's group chat session. show() attaches the
 * layout and starts a countdown that keeps the confirm button disabled until it finishes. A
 * confirm click calls clearGroupChatSession on the view model in lifecycleScope behind a loading
 * dialog, passes the outcome to onResult, then closes the dialog on success or shows a failure
 * message. setup or setData should run before the user confirms, because the click handler reads
 * the state that they store.
 */
package com.garnenix.us.maga.ui.message.chat.group.delete

import android.content.Context
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.countDownCoroutines
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.group.setting.ChatGroupSettingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ChatGroupResetDlgBinding
import unnamed.LoadingDialog
import unnamed.MagaBaseDialog
import unnamed.Tracker

class ChatGroupResetDlg(context: Context) : MagaBaseDialog(context) {

    private var onResult: ((Boolean) -> Unit)? = null

    private var member: Member? = null

    private var groupId = 0L

    private var viewModel: ChatGroupSettingViewModel? = null

    /**
     * The binding is inflated when the dialog is constructed, but it is attached only in show().
     */
    private var binding = ChatGroupResetDlgBinding.inflate(layoutInflater)

    // 倒计时进行中为 true，倒计时结束后置为 false
    private var canReset = true

    override fun show() {
        super.show()
        this.window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        binding.cancel.setThrottleClickListener {
            dismiss()
        }
        // initView runs on every show(), so each showing restarts the countdown and replaces the
        // confirm listener.
        initView()
    }

    private fun initView() {
        // Confirm is disabled on each tick and enabled only in onCountDownFinish, so it cannot be
        // tapped before the countdown ends.
        countDownCoroutines(
            total = 3000,
            scope = lifecycleScope,
            onTick = {
                binding.confirm.text = "重启($it)"
                binding.confirm.isEnabled = false
            },
            onFinish = {
            },
            onCountDownFinish = {
                canReset = false
                binding.confirm.text = "重启"
                binding.confirm.isEnabled = true
            })

        binding.confirm.setThrottleClickListener {
            member?.let {
                Tracker.trackChatDeleteAlertClick(it)
            }
            lifecycleScope.launch {
                LoadingDialog.show(context)
                // Without setData, viewModel is null, so result is null and counts as failure; a
                // missing member is sent as id 0.
                val result = viewModel?.clearGroupChatSession(member?.id ?: 0L, groupId)

                // The callback fires before the loading dialog closes, and it receives false for
                // both a null and a false result.
                onResult?.invoke(result ?: false)
                LoadingDialog.dismiss(context)
                if (result == true){
                    dismiss()
                } else {
                    showMessage("重启失败")
                }
            }

        }
    }

    fun setup(
        member: Member,
        groupId: Long,
        viewModel: ChatGroupSettingViewModel,
        onResult: ((Boolean) -> Unit)?, canReset: Boolean
    ) = setData(member, groupId, viewModel, onResult, canReset)

    /**
     * These fields are read later by the confirm click handler.
     */
    fun setData(
        member: Member,
        groupId: Long,
        viewModel: ChatGroupSettingViewModel,
        onResult: ((Boolean) -> Unit)?, canReset: Boolean
    ) {
        this.member = member
        this.groupId = groupId
        this.onResult = onResult
        this.viewModel = viewModel
    }
}
