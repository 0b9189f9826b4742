/*
 * Holds the state of a report form: a list of selectable reasons, a free text reason, and
 * observable values for whether submitting is allowed, whether a request is running, and the
 * result. Subclasses supply the reason list and the actual submit call. Ids stay 0 until setIds is
 * called. Every change to the selection or the text recomputes canSubmit, and submitReport acts
 * only when canSubmit is true.
 */
package com.garnenix.us.maga.ui.member.airole.report

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback

abstract class BaseMemberReportViewModel : BaseViewModel() {

    private var characterId = 0L
    private var characterMid = 0L

    val feedbacks = ChatMessageCallback<List<MsgFeedBack>>()
    val canSubmit = ChatMessageCallback(false)
    val loading = ChatMessageCallback(false)
    val submitResult = ChatMessageCallback<Boolean>()

    private var reasonText = ""

    fun setIds(characterId: Long, characterMid: Long) {
        this.characterId = characterId
        this.characterMid = characterMid
    }

    /**
     * 请求举报原因列表
     */
    abstract fun loadFeedbacks(): List<MsgFeedBack>

    /**
     * 提交举报
     */
    protected abstract suspend fun requestSubmit(
        characterId: Long,
        charMid: Long,
        reasonIdList: List<Long>,
        reasonText: String?
    ): Boolean

    fun resetFeedbacks() {
        feedbacks.value = loadFeedbacks()
        updateCanSubmit()
    }

    /**
     * 更新可提交的状态
     */
    protected fun updateCanSubmit() {
        // True when at least one reason is selected or the trimmed text is non-empty; for example,
        // no selection and input "  " trims to "", which gives false.
        canSubmit.value = feedbacks.value?.any { it.isSelect } == true || reasonText.isNotEmpty()
    }

    /**
     * 提交反馈
     */
    fun submitReport() {
        if (canSubmit.value == true) {
            // The selected ids are collected before launching, so later toggles do not change this
            // request.
            val selectIds = feedbacks.value?.filter { it.isSelect }?.map { it.id }.orEmpty()
            viewModelScope.launch {
                loading.value = true
                val result = requestSubmit(
                    characterId,
                    characterMid,
                    selectIds,
                    reasonText.takeIf { it.isNotEmpty() }
                )
                // Loading is cleared before the result is posted.
                loading.value = false
                submitResult.value = result
            }
        }
    }

    /**
     * 点击选择反馈
     */
    fun toggleSelect(target: MsgFeedBack) {
        val source = feedbacks.value ?: return
        // Deselecting is always allowed, but selecting stops at three; with three reasons
        // selected, tapping an unselected one changes nothing.
        if (target.isSelect || source.count { it.isSelect } < 3) {
            target.isSelect = !target.isSelect
            // The item was changed in place, so the same list is assigned again to publish the new
            // selection.
            feedbacks.value = source
            updateCanSubmit()
        }

    }

    fun setReasonText(text: String) {
        this.reasonText = text.trim()
        updateCanSubmit()
    }

    companion object

}
