/*
 * Shows the chat record screen for one joy event on top of ChatRecordActivity, which calls these
 * overrides to report exposure, load pages through the view model, set the title and reshape each
 * response into the UI list.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys

import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import unnamed.Tracker

class ChatRecordJoyActivity : ChatRecordActivity() {
    override fun reportExposure() {
        Tracker.reportResultHistoryShow()
    }

    /**
     * Null session, member or someId values are sent as 0L. The last argument is 0L here, while
     * fetchLatestMessages passes forwardRecord.lastMid + 1, so a lastMid of 40 requests from 41.
     */
    override suspend fun fetchInitialMessages() = viewModel.getChatFirstScreenByOneJoy(
        intentSession ?: 0L,
        member?.id ?: 0L,
        someId ?: 0L,
        0L
    )

    override suspend fun fetchLatestMessages() = viewModel.getChatFirstScreenByOneJoy(
        intentSession ?: 0L,
        member?.id ?: 0L,
        someId ?: 0L,
        viewModel.forwardRecord.lastMid + 1
    )

    override fun initUI() {
        super.initUI()
        binding.titleView.text = "事件记录"
    }

    /**
     * formatMsgList!! throws on a null list. Only index 0 is checked: a Long there is removed, so
     * [Long, a, b] becomes [a, b], and an empty result is returned as is.
     */
    override fun formatResponse(ret: ChatMessagesResponse): MutableList<Any>? {
        val messages = ChatSessionHelper.convertToUIMsgList(ret.formatMsgList!!)
        if (!messages.isNullOrEmpty() && messages[0] is Long) {
            messages.removeAt(0)
        }
        return messages
    }
}
