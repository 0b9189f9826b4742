/*
 * Declares the Retrofit endpoints the chat feature calls for sessions, message history, sending,
 * editing and regenerating replies, greetings, query rewrites, chat archives and sign-in. Each
 * method is a suspend POST, and all but setQueryRewriteTipRead take a JSONObject request body.
 * Repository extension functions such as switchReSayIndexRequest build that body with keys like
 * char_mid and session_id, then call the endpoint through serviceOf(). Replies are decoded into
 * typed result classes, or into the shared Response type when the caller only needs to know that
 * the call returned.
 */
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
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

/**
 * Each method is a suspend function that returns a decoded body, not a Retrofit Response wrapper.
 * So a non-2xx status raises Retrofit's HttpException, and network errors are thrown to the caller
 * instead of being returned. Paths that start with a slash resolve from the host root of the base
 * URL, while getMessages uses chat/messages, which resolves relative to the base URL's own path.
 * Sending has two endpoints, /chat/say and /chitchat/say, and both decode ChatResponse. Six
 * history lookups share ChatMessagesResponse.
 */
interface ChatService {

    /** 隐藏会话 */
    @POST("/chat/hide_session")
    suspend fun deleteSession(@Body param: JSONObject): Response

    /** 读取单条会话 */
    @POST("/chat/read")
    suspend fun readSession(@Body param: JSONObject): Response

    /** 读取所有会话 */
    @POST("/chat/read_all")
    suspend fun readAllMsg(@Body param: JSONObject): Response

    /** 置顶/取消置顶会话 */
    @POST("/chat/top_session_v2")
    suspend fun makeSessionTopped(@Body param: JSONObject): ToppedSessionResponse

    /** 获取历史消息 */
    @POST("/chat/get_messages")
    suspend fun getHistoryMessages(@Body param: JSONObject): ChatMessagesResponse

    /** 获取消息 */
    @POST("chat/messages")
    suspend fun getMessages(@Body param: JSONObject): ChatMessagesResponse

    /** 隐藏消息 */
    @POST("/chat/hide_message")
    suspend fun hideMessage(@Body param: JSONObject): Response

    /** 发送消息 */
    @POST("/chat/say")
    suspend fun chatSay(@Body param: JSONObject): ChatResponse

    /** 撤回消息 */
    @POST("/chat/recall_message")
    suspend fun recallMessage(@Body param: JSONObject): Response

    /** 编辑消息 */
    @POST("/chitchat/edit_chat_msg")
    suspend fun editOneMsg(@Body param: JSONObject): ChatSingleMessageFromServer

    /** 重说 */
    @POST("/chitchat/regenerate")
    suspend fun chatReSay(@Body param: JSONObject): ChatReSayData

    /** 重说提示不再展示 */
    @POST("/chitchat/regenerate_reminder_callback")
    suspend fun chatReSayNeverShowTips(@Body param: JSONObject): Response

    /** 切换重说的消息 */
    @POST("/chitchat/switch_repeat_msg")
    suspend fun switchReSayIndex(@Body param: JSONObject): Response

    /** 点击结束卡 */
    @POST("/chitchat/feedback_ending_card")
    suspend fun chatEndCardClick(@Body param: JSONObject): InactiveMsg

    /** 打招呼 */
    @POST("/chitchat/greeting")
    suspend fun chatGreeting(@Body param: JSONObject): ChatGreetingData

    /** 触发问候语 */
    @POST("/chitchat/notify_greeting")
    suspend fun chatPengGreeting(@Body param: JSONObject): Response

    /** 上报新闲聊模式引导完成 */
    @POST("/chitchat/set_heartbeat_guidance_status")
    suspend fun reportNewChatModeGuideFinish(@Body param: JSONObject): Response

    /** 回溯 */
    @POST("/chitchat/backtrack")
    suspend fun chatBackTrace(@Body param: JSONObject): ChatBackTraceData

    /** 选择其中一条消息 */
    @POST("/chitchat/select_multi_msg")
    suspend fun chooseOneMsg(@Body param: JSONObject): ChatSingleMessageFromServer

    /** 拉取聊天会话 */
    @POST("/chat/sessions_v2")
    suspend fun getSessions(@Body param: JSONObject): SessionResponse

    /** 重置聊天档案 */
    @POST("/chitchat/reset_chat_archive")
    suspend fun clearChatArchiveSession(@Body param: JSONObject): ChatArchiveChangeRet

    /** 查询是否绑定过私密档案 */
    @POST("/character/get_wechat_enter_status")
    suspend fun getPhoneChatNeedBindArchive(@Body param: JSONObject): LittlePhoneInfoWrap

    /** 上报私密档案开启引导已读 */
    @POST("/chitchat/set_private_record_read")
    suspend fun reportSeenPrivateArchiveGuideFinish(@Body param: JSONObject): Response

    /** 查询消息是否处于生成中 */
    @POST("/chitchat/get_chat_stream_status")
    suspend fun getChatStreamMsgStatus(@Body param: JSONObject): ChatStreamStatus

    /** 查询聊天角色状态 */
    @POST("/chitchat/status")
    suspend fun chatAiRoleStatus(@Body param: JSONObject): ChatRoleStatus

    /** 触发生成query rewrite */
    @POST("/chitchat/generate_query_rewrite")
    suspend fun generateQueryRewrite(
        @Body param: JSONObject
    ): QueryRewriteTaskRet

    /** 获取生成的query rewrite */
    @POST("/chitchat/get_query_rewrite_generate_result")
    suspend fun getQueryRewriteGenerateResult(
        @Body param: JSONObject
    ): QueryRewriteGenerateResult

    /** 设置query rewrite提示已读 */
    @POST("/chitchat/set_query_rewrite_tip_read")
    suspend fun setQueryRewriteTipRead(): Response

    /** 获取发散灵感列表 */
    @POST("/chitchat/recommend")
    suspend fun getInspirationList(@Body param: JSONObject): TextContentRet

    /** 获取灵犀模式次数限制弹窗配置 */
    @POST("/chitchat/get_lingxi_limit_popup_config")
    suspend fun getLingxiModeNoRoundConfig(@Body param: JSONObject): LingxiPopup

    /** 聊天签到 */
    @POST("/task/activity_sign_in")
    suspend fun singInToGetMoney(@Body param: JSONObject): Response

    /** 拉取签到信息 */
    @POST("/task/get_sign_in_info")
    suspend fun getSingInInfo(@Body param: JSONObject): SignInInfoRet

    /** 撤回正在生成的回复 */
    @POST("/chitchat/recall_message")
    suspend fun reCallGeneratingMsg(@Body param: JSONObject): ChatReCallMessageRet

    /** 清空聊天消息 */
    @POST("/chitchat/clear_chat_msg")
    suspend fun deleteChatCompletely(@Body param: JSONObject): SessionFromServer

    /** 回到相遇场景的消息 */
    @POST("/chat/messages_by_back_encounter")
    suspend fun goBackToMeetScene(@Body param: JSONObject): ChatMessagesResponse

    /**
     * 发送消息v2
     *
     * @param param JSONObject
     * @return ChatResponse
     */
    @POST("/chitchat/say")
    suspend fun chatSayV2(@Body param: JSONObject): ChatResponse

    /** 按灵感事件获取聊天记录 */
    @POST("/chat/get_inspire_event_messages")
    suspend fun goHistoryRecordByOneJoy(@Body param: JSONObject): ChatMessagesResponse

    /** 获取消息额外编辑信息 */
    @POST("/chitchat/get_chat_msg_extra_edit_info")
    suspend fun getChatMsgExtraEditInfo(@Body param: JSONObject): ChatMsgExtraEditInfoRet

    /** 按消息id定位聊天记录 */
    @POST("/chat/messages_by_msgid")
    suspend fun goHistoryRecordByOneMsg(@Body param: JSONObject): ChatMessagesResponse

    /** 按时间定位聊天记录 */
    @POST("/chat/messages_by_time")
    suspend fun goHistoryRecordByOneDay(@Body param: JSONObject): ChatMessagesResponse
}
