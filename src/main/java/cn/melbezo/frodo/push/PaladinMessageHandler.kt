/*
 * Receives push messages from a long connection and routes them by type. Type 1 payloads are
 * protobuf-wrapped JSON chat messages that are checked, mapped and saved into a chat session. Type
 * 2 payloads are UTF-8 JSON notifications that are parsed into Message objects and turned into
 * events or dialogs. handlePrivateMessage is the entry point: it checks and records the id, then
 * calls handleChatMessage or dispatchNotifyV2. Notification dedupe depends on the shared
 * notifiedMsgIds set, while the client id methods keep ClientIdStore in step with the id the
 * connection reports.
 */
package cn.melbezo.frodo.push

import android.text.TextUtils
import android.util.Log

import cn.melbezo.frodo.push.proto.MsgWrapper.SyncProtoItem

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.BlackMsgFilter
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessageFromLongConnect
import com.garnenix.us.maga.ui.message.entity.Message
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg

import kotlinx.coroutines.launch

import unnamed.ChatMessageDeletedEvent
import unnamed.ChatMessageEvent
import unnamed.ChatRelationDlgEvent
import unnamed.ChatSessionDeletedEvent
import unnamed.ChatStatusEvent
import unnamed.ClientIdStore
import unnamed.GiveMeFiveDlg
import unnamed.InsertChatUpdateStatusEvent
import unnamed.JsonUtils
import unnamed.ChatMessageMapper
import unnamed.EventTracker
import unnamed.Events
import unnamed.EventCenter
import unnamed.Logger
import unnamed.Logger3
import unnamed.NoMoneyEvent
import unnamed.SessionTypeChecker
import unnamed.StopInspirationEvent

object PaladinMessageHandler {

    @JvmField
    val processedMsgIds = HashSet<Long>()
    /**
     * Ids already handed on by dispatchNotifyV2. An id is added before its content is parsed, so a
     * later copy with the same id is dropped even if the first copy failed to parse. Nothing in
     * this object removes entries.
     */
    @JvmField
    val notifiedMsgIds = HashSet<String>()

    /**
     * 按类型分发推送消息：1 为聊天消息，2 为通知。
     */
    @JvmStatic
    fun handlePrivateMessage(msgId: Long, msgType: Int, data: ByteArray?) {
        // Any exception from parsing or dispatch is caught and printed here, so one bad push never
        // reaches the caller.
        try {
            val msgIdStr = msgId.toString()
            val isMsgExists = isMsgExists(msgIdStr, msgType)
            Logger.info("Paladin_MSG_私信", "msg:$msgId  type:$msgType${if (isMsgExists) " is exists " else " is not exists "}")

            if (isMsgExists) return

            recordMsg(msgIdStr, msgType)

            // Types other than 1 and 2 are recorded and then ignored. A null payload does nothing
            // for type 1, while for type 2 it reaches dispatchNotifyV2 as null and returns there.
            when (msgType) {
                1 -> data?.let { handleChatMessage(it) }
                2 -> dispatchNotifyV2(msgIdStr, data?.let { String(it, Charsets.UTF_8) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将已有的 ClientId 重新写入存储。
     */
    @JvmStatic
    fun restoreClientId() {
        // The stored id is written back only when it is non-empty, so an empty store is left
        // untouched.
        val clientId = ClientIdStore.getClientId()
        if (!TextUtils.isEmpty(clientId)) {
            ClientIdStore.saveClientId(clientId)
        }
    }

    /**
     * 更新 ClientId：若旧值存在且不同则移除旧值，再保存新值。
     *
     * @param newClientId 新的 ClientId
     */
    @JvmStatic
    fun updateClientId(newClientId: String) {
        Logger.info("socket_connect", "client id: $newClientId")

        // An empty new id returns before the store is read, so the old id is kept.
        if (TextUtils.isEmpty(newClientId)) {
            Logger.info("socket_connect", "client id: $newClientId no change, ignore")
            return
        }

        val oldClientId = ClientIdStore.getClientId()
        // The old id is removed only when it is non-empty and different. With old "a" and new "b",
        // "a" is removed and "b" saved; with old "a" and new "a", nothing is removed and "a" is
        // saved again.
        if (!oldClientId.isNullOrEmpty() && newClientId != oldClientId) {
            ClientIdStore.removeClientId(oldClientId)
        }

        ClientIdStore.saveClientId(newClientId)
    }

    /** 解析 JSON 字符串 → Message，并注入 msgId */
    fun parseMessage(msgId: String, content: String): Message? {
        // The "id" field is overwritten with the push msgId before mapping, so the Message carries
        // that id whatever the JSON held. The message is persisted before it is returned, and null
        // comes back when mapping fails.
        val jsonObj = JsonUtils.parseJsonObject(content)
        jsonObj.put("id", msgId)
        val message = JsonUtils.fromJsonObject(jsonObj, Message::class.java)

        message?.let {
            Message.persistMessage(it)
            return it
        }
        return null
    }

    fun handleChatMessage(msgData: ByteArray) {
        // The messageSt bytes hold a JSON envelope with "type" and "data". Only type "chat", in
        // any letter case, with an object under "data" gets past the next checks.
        val messageProto = SyncProtoItem.parseFrom(msgData)
        val context = messageProto.messageSt.toStringUtf8()
        Logger.debug("Paladin_MSG_私信", "message+++$context")

        val data = JsonUtils.parseJsonObject(context)
        val msgType = data.optString("type")
        if (!"chat".equals(msgType, true)) {
            Logger.debug("Paladin_MSG_私信", "it does not support type")
            return
        }

        if (data.optJSONObject("data") == null) {
            Logger.debug("Paladin_MSG_私信", "it has a invalid data")
            return
        }

        // The object check above is followed by a second read of "data" as a string, which is then
        // mapped to ChatMessageFromLongConnect.
        val connectChatMessage =
            JsonUtils.fromJson(data.optString("data"), ChatMessageFromLongConnect::class.java)

        if (connectChatMessage == null || !connectChatMessage.isValid()) {
            Log.e("Paladin_MSG_私信", "chat message data is null ")
            return
        }
        Logger3.log("Paladin_MSG_私信", "dispatchChatV2 msgId = ${connectChatMessage.msgId}, content = ${connectChatMessage.content}")
        val chatFrom = connectChatMessage.from
        if (chatFrom == null) {
            Log.e("Paladin_MSG_私信", "chat from user is null ")
            return
        }
        // A message is dropped when neither the sender nor the receiver mid equals the current
        // memberId.
        if (connectChatMessage.fromMid != MagaUsage.memberId
            && connectChatMessage.toMid != MagaUsage.memberId
        ) {
            Log.e(
                "Paladin_MSG_私信",
                "chat from user ${connectChatMessage.fromMid} ,to user ${connectChatMessage.toMid}" +
                        " not me ${MagaUsage.memberId} "
            )
            return
        }
        if (!SessionTypeChecker.isSupported(connectChatMessage.sessionType)) {
            Log.e("Paladin_MSG_私信", "un support session type")
            return
        }
        val chatMessage =
            ChatMessageMapper.fromLongConnect(connectChatMessage, chatFrom)
        // A role-status message (mType 100, stype 1001) is not stored: the open page's view model takes its status,
        // in the order the messages come.
        if (chatMessage.data!!.isUpdateStatusMsg()) {
            Events.post(ChatMessageEvent(chatMessage, true, connectChatMessage.sessionType))
            return
        }
        // Tracking applies only to isAnotherSay, type 62 messages with audio-text content. After
        // tracking, control falls through to the same save as every other chat message.
        if (chatMessage.data!!.isAnotherSay()
            && MessageTypes.isType62(chatMessage.data.mType)
            && chatMessage.data!!.parseAudioTextContent() != null
        ) {
            val audioTextMsgContent = chatMessage.data!!.parseAudioTextContent()
            val extLikeContent = audioTextMsgContent?.extLikeContent
            val isTurn1 = (audioTextMsgContent != null
                    && extLikeContent != null
                    && extLikeContent.turn == 1)
            // first turn
            if (isTurn1) {
                // The "first_chat" arrive event is sent only when extLikeContent.turn equals 1.
                EventTracker.track(
                    "arrive", "chat", "first_chat",
                    params = mapOf(
                        "character_id" to chatMessage.data.sendUser.aiRoleId,
                        "character_mid" to chatMessage.data.sendUser.id,
                        "message_id" to chatMessage.data.msgId
                    )
                )
            }

            // chat receive 接受
            val receiveTraceInfo = chatMessage.data!!.parseAudioTextContent()?.extLikeContent?.receiveTraceInfo
            // receive_ts and interval each read the clock separately. With clientTs 1000 and a
            // clock reading of 1350, interval is 350.
            if (receiveTraceInfo != null && receiveTraceInfo.isValid()) {
                EventTracker.track(
                    "receive", "chat", "chat",
                    params = mapOf(
                        "msgid" to chatMessage.data.msgId,
                        "mode" to receiveTraceInfo.mode,
                        "client_ts" to receiveTraceInfo.clientTs,  // 客户端发送时间戳
                        "receive_ts" to System.currentTimeMillis(),  // 客户端收到时间戳
                        "server_ts" to receiveTraceInfo.serverTs,
                        "client_server_ts" to receiveTraceInfo.clientServerTs,
                        "interval" to (System.currentTimeMillis() - receiveTraceInfo.clientTs)
                    )
                )
            }
        }

        // The message is stored in its session; the connection check that follows has its result
        // discarded.
        ChatSessionHelper.getInstance()
            .saveOtherMessage(chatMessage, connectChatMessage.sessionType)
        isSocketConnected()
    }

    /**
     * 分发通知消息：判空 → 去重(notifiedMsgIds) → 解析消息 → 根据内容类型分发。
     */
    fun dispatchNotifyV2(msgId: String, content: String?) {
        // Null or empty content returns before the id is recorded, so a later non-empty copy with
        // the same id can still pass.
        if (content.isNullOrEmpty()) return

        if (notifiedMsgIds.contains(msgId)) {
            Logger3.log("Paladin_MSG_私信", "dispatchNotify msgId = $msgId, 重复了，重复了，干掉 content = $content")
            return
        }
        notifiedMsgIds.add(msgId)
        Logger3.log("Paladin_MSG_私信", "dispatchNotify msgId = $msgId, content = $content")
        val message = parseMessage(msgId, content) ?: return
        if (!message.isLegal()) return
        // Branches are tested in order and only the first match runs, so a message matching
        // several checks triggers only the earliest one.
        when {
            message.isChatStatus() -> Events.post(ChatStatusEvent(message))
            message.isChatStatusForceUpdate() -> Events.post(InsertChatUpdateStatusEvent(message))
            message.isChatRelationDlg() -> Events.post(ChatRelationDlgEvent(message))
            message.isGiveMeFiveDlg() -> GiveMeFiveDlg.show(message)
            message.isUnderAgeDlg() -> {
                Under18AuthDlg.showGlobal()
            }
            message.isStopInspirationEvent() -> Events.post(StopInspirationEvent(message))
            message.isDeleteMsgEvent() -> {
                // A missing srcObject or field gives 0 or an empty string, and a delete id of 0 or
                // less returns without launching anything.
                val deleteMsgId = message.srcObject?.optLong("msgid") ?: 0L
                val sessionId = message.srcObject?.optLong("session_id") ?: 0L
                val content = message.srcObject?.optString("content") ?: ""
                if (deleteMsgId <= 0) return
                getScope().launch {
                    // The id goes into BlackMsgFilter before the delete. Both events are posted
                    // only when deleteMessage returns the removed message.
                    BlackMsgFilter.addBlackMsgId(deleteMsgId)
                    val chatSessionHelper = ChatSessionHelper.getInstance()
                    val deletedMessage = chatSessionHelper.deleteMessage(deleteMsgId)
                    if (deletedMessage != null) {
                        Events.post(ChatMessageDeletedEvent(deletedMessage))
                        Events.post(ChatSessionDeletedEvent(sessionId, content))
                    }
                }
            }
            message.isNoMoney() -> {
                // The event carries session_id, or 0 when it is absent.
                val sessionId = message.srcObject?.optLong("session_id") ?: 0L
                Events.post(NoMoneyEvent(sessionId))
            }
        }
    }

    // ============ 去重 & 判断 ============

    fun isMsgExists(id: String, type: Int): Boolean {
        return false
    }

    fun recordMsg(msgId: String, msgType: Int) {
    }

    fun isSocketConnected(): Boolean {
        // Connection state is read from EventCenter's shared instance.
        return EventCenter.getInstance().isConnected()
    }
}
