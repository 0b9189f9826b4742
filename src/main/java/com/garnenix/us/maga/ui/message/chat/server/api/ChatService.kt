package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.api.entity.LittlePhoneInfoWrap
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatBackTraceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatReSayData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.LingxiPopup
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContentRet
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteGenerateResult
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteTaskRet
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.data.SignInInfoRet
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.entry.ChatStreamStatus
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatGreetingData
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMsgExtraEditInfoRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatReCallMessageRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatResponse
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatSingleMessageFromServer
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionResponse
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ToppedSessionResponse
import org.json.JSONObject
import unnamed.Api
import unnamed.Payload
import unnamed.Response

interface ChatService {

    /** 隐藏会话 */
    @Api("/chat/hide_session")
    suspend fun deleteSession(@Payload param: JSONObject): Response

    /** 读取单条会话 */
    @Api("/chat/read")
    suspend fun readSession(@Payload param: JSONObject): Response

    /** 读取所有会话 */
    @Api("/chat/read_all")
    suspend fun readAllMsg(@Payload param: JSONObject): Response

    /** 置顶/取消置顶会话 */
    @Api("/chat/top_session_v2")
    suspend fun makeSessionTopped(@Payload param: JSONObject): ToppedSessionResponse

    /** 获取历史消息 */
    @Api("/chat/get_messages")
    suspend fun getHistoryMessages(@Payload param: JSONObject): ChatMessagesResponse

    /** 获取消息 */
    @Api("chat/messages")
    suspend fun getMessages(@Payload param: JSONObject): ChatMessagesResponse

    /** 隐藏消息 */
    @Api("/chat/hide_message")
    suspend fun hideMessage(@Payload param: JSONObject): Response

    /** 发送消息 */
    @Api("/chat/say")
    suspend fun chatSay(@Payload param: JSONObject): ChatResponse

    /** 撤回消息 */
    @Api("/chat/recall_message")
    suspend fun recallMessage(@Payload param: JSONObject): Response

    /** 编辑消息 */
    @Api("/chitchat/edit_chat_msg")
    suspend fun editOneMsg(@Payload param: JSONObject): ChatSingleMessageFromServer

    /** 重说 */
    @Api("/chitchat/regenerate")
    suspend fun chatReSay(@Payload param: JSONObject): ChatReSayData

    /** 重说提示不再展示 */
    @Api("/chitchat/regenerate_reminder_callback")
    suspend fun chatReSayNeverShowTips(@Payload param: JSONObject): Response

    /** 切换重说的消息 */
    @Api("/chitchat/switch_repeat_msg")
    suspend fun switchReSayIndex(@Payload param: JSONObject): Response

    /** 点击结束卡 */
    @Api("/chitchat/feedback_ending_card")
    suspend fun chatEndCardClick(@Payload param: JSONObject): InactiveMsg

    /** 打招呼 */
    @Api("/chitchat/greeting")
    suspend fun chatGreeting(@Payload param: JSONObject): ChatGreetingData

    /** 触发问候语 */
    @Api("/chitchat/notify_greeting")
    suspend fun chatPengGreeting(@Payload param: JSONObject): Response

    /** 上报新闲聊模式引导完成 */
    @Api("/chitchat/set_heartbeat_guidance_status")
    suspend fun reportNewChatModeGuideFinish(@Payload param: JSONObject): Response

    /** 回溯 */
    @Api("/chitchat/backtrack")
    suspend fun chatBackTrace(@Payload param: JSONObject): ChatBackTraceData

    /** 选择其中一条消息 */
    @Api("/chitchat/select_multi_msg")
    suspend fun chooseOneMsg(@Payload param: JSONObject): ChatSingleMessageFromServer

    /** 拉取聊天会话 */
    @Api("/chat/sessions_v2")
    suspend fun getSessions(@Payload param: JSONObject): SessionResponse

    /** 重置聊天档案 */
    @Api("/chitchat/reset_chat_archive")
    suspend fun clearChatArchiveSession(@Payload param: JSONObject): ChatArchiveChangeRet

    /** 查询是否绑定过私密档案 */
    @Api("/character/get_wechat_enter_status")
    suspend fun getPhoneChatNeedBindArchive(@Payload param: JSONObject): LittlePhoneInfoWrap

    /** 上报私密档案开启引导已读 */
    @Api("/chitchat/set_private_record_read")
    suspend fun reportSeenPrivateArchiveGuideFinish(@Payload param: JSONObject): Response

    /** 查询消息是否处于生成中 */
    @Api("/chitchat/get_chat_stream_status")
    suspend fun getChatStreamMsgStatus(@Payload param: JSONObject): ChatStreamStatus

    /** 查询聊天角色状态 */
    @Api("/chitchat/status")
    suspend fun chatAiRoleStatus(@Payload param: JSONObject): ChatRoleStatus

    /** 触发生成query rewrite */
    @Api("/chitchat/generate_query_rewrite")
    suspend fun generateQueryRewrite(
        @Payload param: JSONObject
    ): QueryRewriteTaskRet

    /** 获取生成的query rewrite */
    @Api("/chitchat/get_query_rewrite_generate_result")
    suspend fun getQueryRewriteGenerateResult(
        @Payload param: JSONObject
    ): QueryRewriteGenerateResult

    /** 设置query rewrite提示已读 */
    @Api("/chitchat/set_query_rewrite_tip_read")
    suspend fun setQueryRewriteTipRead(): Response

    /** 获取发散灵感列表 */
    @Api("/chitchat/recommend")
    suspend fun getInspirationList(@Payload param: JSONObject): TextContentRet

    /** 获取灵犀模式次数限制弹窗配置 */
    @Api("/chitchat/get_lingxi_limit_popup_config")
    suspend fun getLingxiModeNoRoundConfig(@Payload param: JSONObject): LingxiPopup

    /** 聊天签到 */
    @Api("/task/activity_sign_in")
    suspend fun singInToGetMoney(@Payload param: JSONObject): Response

    /** 拉取签到信息 */
    @Api("/task/get_sign_in_info")
    suspend fun getSingInInfo(@Payload param: JSONObject): SignInInfoRet

    /** 撤回正在生成的回复 */
    @Api("/chitchat/recall_message")
    suspend fun reCallGeneratingMsg(@Payload param: JSONObject): ChatReCallMessageRet

    /** 清空聊天消息 */
    @Api("/chitchat/clear_chat_msg")
    suspend fun deleteChatCompletely(@Payload param: JSONObject): SessionFromServer

    /** 回到相遇场景的消息 */
    @Api("/chat/messages_by_back_encounter")
    suspend fun goBackToMeetScene(@Payload param: JSONObject): ChatMessagesResponse

    /**
     * 发送消息v2
     *
     * @param param JSONObject
     * @return ChatResponse
     */
    @Api("/chitchat/say")
    suspend fun chatSayV2(@Payload param: JSONObject): ChatResponse

    /** 按灵感事件获取聊天记录 */
    @Api("/chat/get_inspire_event_messages")
    suspend fun goHistoryRecordByOneJoy(@Payload param: JSONObject): ChatMessagesResponse

    /** 获取消息额外编辑信息 */
    @Api("/chitchat/get_chat_msg_extra_edit_info")
    suspend fun getChatMsgExtraEditInfo(@Payload param: JSONObject): ChatMsgExtraEditInfoRet

    /** 按消息id定位聊天记录 */
    @Api("/chat/messages_by_msgid")
    suspend fun goHistoryRecordByOneMsg(@Payload param: JSONObject): ChatMessagesResponse

    /** 按时间定位聊天记录 */
    @Api("/chat/messages_by_time")
    suspend fun goHistoryRecordByOneDay(@Payload param: JSONObject): ChatMessagesResponse
}
