/*
 * Sends one chat message for a session and reports the outcome on the EventBus. If the message
 * carries a local image and is not a sticker, the image is uploaded first, and the pending message
 * is held in an in-memory map keyed by session id for the length of the upload. The content is
 * then posted through ChatRepository, and the reply becomes a ChatMessage that is saved with its
 * session before a ChatSendResultEvent is posted. A reply carrying an updated earlier AI message
 * triggers a background content rewrite. Other than cancellation, failures post a failed result
 * and are rethrown.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.scope
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.AudioTexMsgContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RefMsgData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatResponse
import com.garnenix.us.maga.util.ImageUploader
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ChatEventTracker
import unnamed.ChatMessageUpdateEvent
import unnamed.ChatSendResultEvent
import unnamed.CopySkip
import unnamed.EventBus
import unnamed.JsonUtils
import unnamed.Logger2
import unnamed.StringPrefixes

object ChatSender {
    /**
     * Returns the object itself, so ChatSender.instance and ChatSender name the same singleton.
     */
    val instance get() = this

    // 消息发送使用的 Repository 实例
    val chatRepository = ChatRepository()
    // 记录正在上传图片的临时消息（sessionId -> messageData）
    private val tempMessages = mutableMapOf<Long, ChatMessageData>()

    /**
     * The entry is put just before uploadImage is called and removed after it returns, so a lookup
     * finds a message only while that session's image upload is in flight.
     */
    fun getTempMessage(sessionId: Long): ChatMessageData? = tempMessages[sessionId]
    fun hasTempMessage(sessionId: Long): Boolean = tempMessages.containsKey(sessionId)

    // 复制 ChatMessageData 字段（跳过带 @CopySkip 注解的字段），并保留 to 原有的图片 localPath
    fun copyMessageFields(from: ChatMessageData, to: ChatMessageData) {
        // 保存目标消息原有的 localPath
        val originalLocalPath = to.parseAudioTextContent()?.imageContent?.localPath
        // 复制 from 的所有非空字段
        from::class.java
            .declaredFields.forEach { field ->
            if (field.getAnnotation(CopySkip::class.java) == null) {
                // Accessibility is switched on so private fields can be read and written by
                // reflection, then restored afterwards. Only fields declared on from's own class
                // are visited, not superclass fields.
                val old = field.isAccessible
                field.isAccessible = true
                // Null source values are skipped so they never overwrite data already in to.
                // Primitive fields box to non-null values, so they are always copied.
                if (field.get(from) != null) {
                    field.set(to, field.get(from))
                }
                field.isAccessible = old
            }
        }
        // 清空缓存的 audioTextContent 后恢复 localPath
        to.audioTextContent = null
        // This runs after the cache is cleared, so the saved path lands on the image content
        // parsed from the newly copied content rather than on the stale object.
        to.parseAudioTextContent()?.imageContent?.localPath = originalLocalPath
    }

    /**
     * 发送消息请求，转发给 [ChatRepository]。
     */
    suspend fun sendTextRequest(
        sessionId: Long,
        sessionType: Int,
        localId: Long,
        content: String,
        fromMid: Long,
        toMid: Long,
        ext: String,
        mType: Int,
        sessionInitStore: String,
        lastAi62MsgJson: JSONObject?,
        hasBracketGuide: Boolean,
        aiRecommend:InspirationItem?,
        magicCommandStatus: Int,
        refMsgData: RefMsgData?,
        imageContent: ImageContent?,
        stickerId: Long?,
    ): ChatResponse? {
        // Plain pass-through with positional arguments, so the order here must match sendMessage's
        // parameter list. A null from the repository is returned unchanged.
        return chatRepository.sendMessage(
            sessionId,
            sessionType,
            localId,
            content,
            fromMid,
            toMid,
            ext,
            mType,
            sessionInitStore,
            lastAi62MsgJson,
            hasBracketGuide,
            aiRecommend,
            magicCommandStatus,
            refMsgData,
            imageContent,
            stickerId
        )
    }

    /**
     * Uploads any image, sends the message, and saves the server copy locally. It returns the
     * saved ChatMessage, or null when the upload fails or the server returns nothing.
     */
    suspend fun sendTextMessage(
        tempMsgData: ChatMessageData,
        sessionId: Long,
        sessionType: Int,
        sessionExt: String = "",
        sessionInitStore: String = "",
        otherMember: Member,
        lastAi62Msg: ChatMessageData?,
        hasBracketGuide: Boolean = false,
        aiRecommend:InspirationItem? = null,
        magicCommandStatus: Int = 0,
        refMsgData: RefMsgData? = null,
        onResponse: ((ChatResponse) -> Unit)? = null,
    ): ChatMessage? {
        return try {
            // For example, with reSayHistory curIndex 2 and a current sub-message msgId 88, this
            // builds {"msgid":…, "repeat_history_info":{"index":2,"msgid":88}}. When there is no
            // history, the index defaults to -1 and only msgid is sent.
            val lastAi62MsgJson = if (lastAi62Msg == null) null
            else JSONObject().apply {
                put("msgid", lastAi62Msg.msgId)
                val index = lastAi62Msg.parseAudioTextContent()?.reSayHistory?.curIndex ?: -1
                val subMsg = lastAi62Msg.parseAudioTextContent()?.reSayHistory?.curSubReSayMsg
                val msgId = subMsg?.msgId ?: 0L
                if (index >= 0) {
                    put("repeat_history_info", JSONObject().apply {
                        put("index", index)
                        put("msgid", msgId)
                    })
                }
            }
            var contentJson = tempMsgData.content
            // Type 75 marks a sticker. Stickers skip the image upload and are sent with mType 75
            // and tempStickerId, while every other message goes out as mType 65.
            val isSticker = MessageTypes.checker.isType75(tempMsgData.mType)
            val messageContent =JsonUtils.fromJson(tempMsgData.content,AudioTexMsgContent::class.java)
            // 有本地图片时，先上传图片
            if (!isSticker && messageContent.hasImageContent()) {
                // Exposes the pending message to getTempMessage and hasTempMessage while the
                // upload runs.
                tempMessages[sessionId] = tempMsgData
                val imageContent = messageContent.imageContent!!
                val localImgId =
                    ImageUploader.instance.uploadImage(imageContent.localPath!!)
                messageContent!!.imageContent!!.id = localImgId
                contentJson = JsonUtils.toJsonString(messageContent)
                tempMessages.remove(sessionId)
                //必须返回消息失败
                if (localImgId == 0L) {
                    // 记录上传失败原因
                    val uploadError: String = ImageUploader.instance.consumeLastError()
                    // Falls back to "upload_failed" when the uploader recorded no error text.
                    val failReason = if (StringPrefixes.isEmpty(uploadError)) {
                        "upload_failed"
                    } else uploadError
                    ChatEventTracker.instance.trackUploadPictureFailed(
                        sessionType = sessionType,
                        errMsg = failReason
                    )
                    // 上传失败时通知 UI 发送失败
                    EventBus.post(ChatSendResultEvent(sessionId, tempMsgData, null, 0, null))
                    // Returns before any server call, after posting a result event whose saved
                    // message is null and whose code is 0.
                    return null
                }
            }
            val response = sendTextRequest(
                sessionId = sessionId,
                sessionType = sessionType,
                localId = System.currentTimeMillis(),
                content = contentJson,
                fromMid = MagaUsage.memberId,
                toMid = otherMember.id,
                ext = sessionExt,
                lastAi62MsgJson = lastAi62MsgJson,
                hasBracketGuide = hasBracketGuide,
                sessionInitStore = sessionInitStore,
                aiRecommend = aiRecommend,
                magicCommandStatus = magicCommandStatus,
                refMsgData = refMsgData,
                imageContent = messageContent.imageContent,
                stickerId = if (isSticker) tempMsgData.tempStickerId else null,
                mType = if (isSticker) 75 else 65,
            )

            Logger2.info("私信-请求","发送一条消息 response: $response")
            // A null reply is reported the same way as a failed upload: null message, code 0.
            if (response == null) {
                EventBus.post(ChatSendResultEvent(sessionId, tempMsgData, null, 0, response))
                return null
            }
            onResponse?.invoke(response)
            // The primary key joins the three ids as text. For example, self 12, other 34 and
            // msgId 56 give "123456". The saved mType keeps the local type when the server reports
            // 0.
            val localImMsg = ChatMessage(
                "${MagaUsage.memberId}${otherMember.id}${response.msgId}",
                response.msgId,
                response.sessionId,
                otherMember.id,
                response.time,
                0,
                ChatMessageData(
                    response.msgId,
                    response.sessionId,
                    response.imgs,
                    MagaUsage.instance.member ?: Member(),
                    otherMember,
                    tempMsgData.sendTime,
                    0,
                    /*  mType */
                    if (response.mType != 0) response.mType else tempMsgData.mType,
                    requestId = response.requestId,
                ),
            )
            // Falls back to the session ext passed in when the reply carries none.
            ChatSessionHelper.instance.saveSelfMessageAndSession(
                localImMsg,
                sessionType,
                response.ext ?: sessionExt,
                response.storeExt
            )

            Logger2.info("私信-请求","call saveSelfMessageAndSession session id: ${response.sessionId}, msg id:${response.msgId}, to mid: ${localImMsg.data?.receiveUser?.id}")
            if (response.lastAi62MsgResponse != null) {
                // Launched on the shared scope, so the send returns without waiting for this
                // update. It stops early when msgId is not positive or the content is empty.
                scope.launch {
                    val content = response.lastAi62MsgResponse.content
                    val msgId = response.lastAi62MsgResponse.msgId
                    // This shadows the method's sessionId parameter and refers to the session the
                    // server reported for the AI message.
                    val sessionId = response.lastAi62MsgResponse.sessionId
                    //1.更新内容
                    // 2. 发送更新通知
                    if (msgId <= 0 || content.isEmpty()) {
                        return@launch
                    }
                    val lastAi62Msg = ChatSessionHelper.instance.updateOtherMessageContentByMsgId(
                        sessionId, msgId, content
                    )

                    if (lastAi62Msg != null) {
                        EventBus.post(ChatMessageUpdateEvent(lastAi62Msg))
                    }
                }
            }

            // The success event carries both the saved message and the raw reply.
            EventBus.post(ChatSendResultEvent(sessionId, tempMsgData, localImMsg, 0, response))
            localImMsg
        } catch (t: Throwable) {
            // Cancellation is rethrown without posting a failure, so coroutine cancellation still
            // propagates normally.
            if (t is CancellationException) throw t
            // Only ClientErrorException supplies a server error code; any other error reports 0.
            val code = if (t is ClientErrorException) t.errCode() else 0
            t.message?.let { showMessage(it) }
            EventBus.post(ChatSendResultEvent(sessionId, tempMsgData, null, code, null))
            // Rethrown after the UI has been notified, so callers still see the exception.
            throw t
        }
    }
}
