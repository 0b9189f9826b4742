/*
 * A dialog that asks the user to confirm completely clearing the chat with one member. bind stores
 * the member, session id, view model and result callback, and fills in the avatar, name,
 * favorability, accompanying days and relation icon. show sets the content view, wires cancel to
 * dismiss and starts a three second countdown that keeps confirm disabled. Confirm launches a
 * coroutine that calls clearChatCompletely, passes the outcome to the callback, and then dismisses
 * on success or shows a message on failure.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.delete

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.countDownCoroutines
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ChatDeleteCompletelyBinding
import unnamed.ImageLoader
import unnamed.LoadingDialog
import unnamed.MagaBaseDialog
import unnamed.ChatEventTracker

class ChatDeleteCompletelyDlg constructor(
    context: Context
) : MagaBaseDialog(context) {

    private val binding = ChatDeleteCompletelyBinding.inflate(layoutInflater)

    private var member: Member? = null
    private var viewModel: ChatMessageViewModel? = null
    private var callback: ((Boolean) -> Unit)? = null

    private var countingDown = true
    private var sessionId: Long = 0

    override fun show() {
        super.show()
        // Clearing the window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)

        binding.cancel.setThrottleClickListener {
            dismiss()
        }

        // initView runs on every show, so each show restarts the countdown and attaches the
        // confirm listener again.
        initView()
    }

    private fun initView() {
        // Confirm stays disabled during a 3 second countdown
        countDownCoroutines(
            3000,
            lifecycleScope,
            onTick = { itShow ->
                binding.confirm.text = "重启(${itShow})"
                binding.confirm.isEnabled = false
            },
            onStart = {

            },
            onFinish = {

                countingDown = false
                binding.confirm.text = "重启"
                binding.confirm.isEnabled = true
            }
        )

        // The throttled listener still responds once the countdown has ended, so repeated taps can
        // each start a clear request.
        binding.confirm.setThrottleClickListener {
            member?.let {
                ChatEventTracker.trackChatDeleteAlertClick(it)
            }

            lifecycleScope.launch {
                LoadingDialog.show(context)
                // If bind was never called, viewModel is null, so res is null and the callback
                // gets false; a null member sends chatMid 0.
                val res = viewModel?.clearChatCompletely(
                    chatMid = member?.id ?: 0,
                    sessionId = sessionId
                )
                // The callback fires for both success and failure, and before the loading dialog
                // is hidden.
                callback?.invoke(res == true)
                LoadingDialog.hide(context)
                if (res == true) {
                    dismiss()
                }else{
                    showMessage("重启失败")
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        member: Member,
        sessionId: Long,
        viewModel: ChatMessageViewModel,
        callback: ((Boolean) -> Unit)?,
        countDown: Boolean,
    ) {
        this.member = member
        this.sessionId = sessionId
        this.callback = callback
        this.viewModel = viewModel
        ImageLoader.loadMemberAvatar(binding.avatar, member)
        binding.nameText.text = member.name

        // The status is read once when bind runs, so later LiveData updates do not change the
        // texts shown.
        val status = viewModel.roleStatusLiveData.value

        binding.favorability.text = "好感度：${status?.relationInfo?.favorability}"
        binding.accompanyingDays.text = "${status?.relationInfo?.accompanyingDays}天"
        // A missing relation icon URL is passed to the loader as an empty string.
        val iconUrl = status?.relationInfo?.relationIcon?:""
        ImageLoader.loadImageTinted(binding.relation, iconUrl, true)
    }
}
