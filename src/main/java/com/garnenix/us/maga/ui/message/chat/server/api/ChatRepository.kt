/*
 * Wraps the chat network service: each suspend method turns its arguments into a request and runs
 * it through safeApiCallV2 or apiCall from BaseRepository. The request is built either by a helper
 * such as requestSessions or as a JSONObject written inline. Most methods give safeApiCallV2 a
 * second block that receives the failure, prints or shows it through showError, and yields null or
 * false. Callers therefore get a nullable or false result instead of an exception to handle. The
 * only state is the lazily created ChatService, which every call on the instance shares and which
 * chatService and serviceOf expose.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatBackTraceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatReSayData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RefMsgData
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.entry.ChatStreamStatus
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatGreetingData
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMsgExtraEditInfoRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatReCallMessageRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatResponse
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatSingleMessageFromServer
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionResponse
import com.solvevio.network.ClientErrorException

import org.json.JSONObject

import unnamed.toJsonObjectFrom

/**
 * Keeps no data between calls apart from the service, so each method works only from the arguments
 * it is given.
 */
class ChatRepository : BaseRepository() {

    /**
     * Built by createService only when a method first needs it, and reused by every later call on
     * this repository.
     */
    private val service: ChatService by lazy { createService(ChatService::class.java) }
    /**
     * Read-only access to the same lazy service for code in this module; the first read creates it
     * if nothing has used it yet.
     */
    internal val chatService: ChatService get() = service
    /**
     * Returns the service of the given repository, defaulting to this one, so helpers can reach
     * the private field of any ChatRepository instance.
     */
    internal fun serviceOf(repository: ChatRepository = this): ChatService = repository.service

    /**
     * Loads sessions from beginMsgId with the given limit; only ClientErrorException is shown to
     * the user, and every failure gives null.
     */
    suspend fun getSessions(beginMsgId: Long, limit: Int): SessionResponse? {
        return safeApiCallV2({
            requestSessions(beginMsgId, limit)
        }, {
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })
    }

    /**
     * Forwards toppedOrCancel unchanged to makeSessionToppedCall; the return type is inferred from
     * that helper, and a failure gives null.
     */
    suspend fun makeSessionTopped(
        charMid: Long,
        sessionId: Long,
        sessionType: Int,
        toppedOrCancel: Boolean,
    ) = safeApiCallV2({
        makeSessionToppedCall(charMid, sessionId, sessionType,
            toppedOrCancel)
    }, {
        if (it is ClientErrorException) {
            showError(this, it)
        }
        null
    })

    /**
     * Builds the chat envelope by hand and posts it through chatSayV2. Optional fields are left
     * out rather than sent as null, so the server only sees keys whose conditions hold.
     */
    suspend fun sendMessage(
        sessionId: Long,
        sessionType: Int,
        localId: Long,
        content: String,
        fromMid: Long,
        toMid: Long,
        ext: String?,
        mtype: Int,
        sessionInitStore: String?,
        lastAi62MsgJson: JSONObject?,
        hasBracketGuide: Boolean,
        aiRecommend: InspirationItem?,
        magicCommandStatus: Int,
        refMsgData: RefMsgData?,
        imageContent: ImageContent?,
        stickerId: Long?,
    ): ChatResponse? {
        // The outer object carries the fixed type chat, with the payload under data; the payload
        // is attached only after all of its fields are filled.
        val json = JSONObject().apply {
            put("type", "chat")

            val data = JSONObject().apply {
                put("localid", localId)
                put("session_type", sessionType)
                // A sessionId of 0 or below leaves the key out. For example, sessionId 0 sends
                // session_type but no session_id.
                if (sessionId > 0) {
                    put("session_id", sessionId)
                }
                put("content", content)
                put("fromuser", fromMid)
                put("touser", toMid)
                put("mtype", mtype)
                // Stamped with device wall-clock milliseconds when the payload is built, not when
                // the request is sent.
                put("client_ts", System.currentTimeMillis())
                // Both null and empty ext are skipped, so the key appears only when ext has
                // content.
                if (!ext.isNullOrEmpty()) {
                    put("ext", ext)
                }
                if (lastAi62MsgJson != null) {
                    put("ai_message_info", lastAi62MsgJson)
                }

                // Sent as 1 only when the flag is true; false omits the key instead of sending 0.
                if (hasBracketGuide) {
                    put("bracket_guidance_status_v2", 1)
                }

                if (aiRecommend != null) {
                    // 这里直接把推荐实体转成json
                    put("recommend_info", aiRecommend.toJsonObjectFrom())
                }

                // Zero or negative statuses are dropped, so only positive values reach the
                // payload.
                if (magicCommandStatus > 0) {
                    put("magic_command_status", magicCommandStatus)
                }

                // Only the quoted message's msgId is sent; no other field of refMsgData is
                // serialised.
                if (refMsgData != null) {
                    put("quote_msgid", refMsgData.msgId)
                }

                if (imageContent != null) {
                    put("image_info", imageContent.toJsonObjectFrom())
                }

                // Only null is skipped, so a stickerId of 0 is still sent.
                if (stickerId != null) {
                    put("sticker_id", stickerId)
                }
            }

            put("data", data)
        }
        // Unlike most methods here, no failure block is given, so this method does not call
        // showError itself.
        return apiCall { service.chatSayV2(json) }
    }

    /**
     * limit defaults to 100. The request helper takes limit before direction, the reverse of this
     * method's parameter order, so keep the positional call in step with it.
     */
    suspend fun getHistoryMessages(
        sessionId: Long,
        otherMid: Long,
        sessionType: Int,
        idBegin: Long,
        idEnd: Long,
        direction: String,
        limit: Int = 100,
    ): ChatMessagesResponse? = safeApiCallV2({
        getHistoryMessagesRequest(sessionId, otherMid, sessionType, idBegin,
            idEnd,
            limit, direction)
    }, {
        if (it is ClientErrorException) {
            showError(this, it)
        }
        null
    })


    /** The history page between two message ids, as the history screen asks for it. */
    suspend fun loadHistoryPage(
        sessionId: Long,
        otherMid: Long,
        sessionType: Int,
        messageId1: Long,
        messageId2: Long,
        mode: String,
    ) = getHistoryMessages(sessionId, otherMid, sessionType, messageId1, messageId2, mode)

    /**
     * Same shape as getHistoryMessages, but with no direction and no default for limit.
     */
    suspend fun getMessages(
        sessionId: Long,
        otherMid: Long,
        sessionType: Int,
        idBegin: Long,
        idEnd: Long,
        limit: Int,
    ): ChatMessagesResponse? =
        safeApiCallV2({
            requestMessages(sessionId, otherMid, sessionType, idBegin,
                idEnd, limit)
        }, {
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })


    /**
     * Here and in the next three methods, every failure is passed to showError, not just
     * ClientErrorException, and the result is null.
     */
    suspend fun goHistoryRecordByOneDay(
        sessionId: Long,
        otherMid: Long,
        sessionType: Int,
        time: Long,
    ): ChatMessagesResponse? =
        safeApiCallV2({
            requestGoHistoryRecordByOneDay(sessionId, otherMid, sessionType,
                time)
        }, {
            showError(this, it)
            null
        })

    suspend fun goHistoryRecordByOneMsg(
        sessionId: Long,
        otherMid: Long,
        sessionType: Int,
        msgId: Long,
    ): ChatMessagesResponse? = safeApiCallV2({
        goHistoryRecordByOneMsgCall(sessionId, otherMid, sessionType, msgId)
    }, {
        showError(this, it)
        null
    })

    /**
     * Takes no sessionType, unlike the other history jumps; idBegin and inspireEventId are
     * forwarded in that order.
     */
    suspend fun goHistoryRecordByOneJoy(
        sessionId: Long, otherMid: Long, idBegin: Long,
        inspireEventId: Long,
    ): ChatMessagesResponse? =
        safeApiCallV2({
            goHistoryRecordByOneJoyCall(sessionId, otherMid, idBegin,
                inspireEventId)
        }, {
            showError(this, it)
            null
        })


    suspend fun goBackToMeetScene(sessionId: Long, otherMid: Long, sessionType: Int) =
        safeApiCallV2({
            requestGoBackToMeetScene(sessionId, otherMid, sessionType)
        }, {
            showError(this, it)
            null
        })

    /**
     * Failure handling is handed to onLingxiModeNoRoundConfigError, whose return value is what the
     * failure block yields. The arguments are passed by name, so their order does not matter.
     */
    suspend fun getLingxiModeNoRoundConfig(sessionId: Long, errCode: Int) =
        safeApiCallV2({
            requestLingxiModeNoRoundConfig(errCode = errCode, sessionId = sessionId)
        }, {
            onLingxiModeNoRoundConfigError(it)
        })

    /**
     * Failures go to reportNewChatModeGuideFinishError, which decides both the reporting and the
     * value returned on failure.
     */
    suspend fun reportNewChatModeGuideFinish(sessionId: Long) =
        safeApiCallV2({
            reportNewChatModeGuideFinishCall(sessionId)
        }, {
            reportNewChatModeGuideFinishError(it)
        })


    /**
     * A msgId of 0 returns null at once and sends nothing, so callers cannot tell it apart from a
     * failed read. Any other id, negative ones included, is sent.
     */
    suspend fun readSession(sessionId: Long, sessionType: Int, selfMid: Long, msgId: Long) =
        if (msgId == 0L) {
            null
        } else {
            safeApiCallV2({
                readSessionCall(sessionId, sessionType, selfMid,
                    msgId)
            }, { it ->
                if (it is ClientErrorException) {
                    showError(this, it)
                }
                null
            })
        }

    /**
     * Prints the stack trace for every failure but shows only ClientErrorException, then yields
     * null.
     */
    suspend fun getChatMsgExtraEditInfo(
        chatMid: Long, sessionId: Long,
        sessionType: Int, msgId: Long,
        index: Int, subMsgId: Long,
    ): ChatMsgExtraEditInfoRet? =
        safeApiCallV2({
            getChatMsgExtraEditInfoRequest(chatMid, sessionId, sessionType,
                msgId, index, subMsgId)
        }, {
            it.printStackTrace()
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })

    /**
     * Positional forwarding reorders the arguments. The helper receives content, modifyWhere, the
     * two edit texts and postContent before index and subMsgId, so any change to
     * editOneMsgRequest's signature must be mirrored here.
     */
    suspend fun editOneMsg(
        chatMid: Long,
        sessionId: Long,
        sessionType: Int,
        msgId: Long,
        index: Int,
        subMsgId: Long,
        content: String?,
        editPreStateText: String?,
        editOsText: String?,
        modifyWhere: Int,
        postContent: String?,
    ): ChatSingleMessageFromServer? =
        safeApiCallV2({
            editOneMsgRequest(chatMid, sessionId, sessionType, msgId, content,
                modifyWhere, editPreStateText, editOsText, postContent,
                index, subMsgId)
        }, {
            it.printStackTrace()
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })


    /**
     * Failure yields whatever chooseOneMsgError returns, not a fixed null.
     */
    suspend fun chooseOneMsg(
        charMid: Long, sessionId: Long,
        msgId: Long, contentId: Long,
    ): ChatSingleMessageFromServer? =
        safeApiCallV2({
            chooseOneMsgRequest(charMid, sessionId, msgId,
                contentId)
        }, {
            chooseOneMsgError(it)
        })


    /**
     * sessionType defaults to 1. Every failure is printed and shown, then null is returned.
     */
    suspend fun chatGreeting(chatMid: Long, sessionType: Int = 1): ChatGreetingData? =
        safeApiCallV2({ chatGreetingRequest(chatMid, sessionType) }, {
            it.printStackTrace()
            showError(this, it)
            null
        })

    /**
     * firstCome defaults to false; failures are handed to chatAiRoleStatusError.
     */
    suspend fun chatAiRoleStatus(
        chatMid: Long,
        sessionId: Long,
        sessionType: Int,
        firstCome: Boolean = false,
    ): ChatRoleStatus? =
        safeApiCallV2({
            chatAiRoleStatusRequest(chatMid, sessionId, sessionType,
                firstCome)
        }, {
            chatAiRoleStatusError(it)
        })

    /**
     * msgId is passed before sessionType, the reverse of this method's order. Both swapped
     * neighbours are numbers, so a mix-up may not be caught at compile time.
     */
    suspend fun chatBackTrace(
        chatMid: Long, sessionId: Long,
        sessionType: Int, msgId: Long,
    ): ChatBackTraceData? =
        safeApiCallV2({
            chatBackTraceRequest(chatMid, sessionId, msgId,
                sessionType)
        }, {
            it.printStackTrace()
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })


    /**
     * Named arguments keep this forwarding independent of parameter order; failures print, show
     * only ClientErrorException, and give null.
     */
    suspend fun chatEndCardClick(
        otherMid: Long,
        sessionId: Long,
        msgId: Long,
        historyId: Long,
        chatByStoryConfirm: Boolean,
    ): InactiveMsg? =
        safeApiCallV2({
            chatEndCardClickRequest(otherMid = otherMid, sessionId = sessionId, msgId = msgId,
                historyId = historyId, chatByStoryConfirm = chatByStoryConfirm)
        }, {
            it.printStackTrace()
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })


    /**
     * msgId is forwarded ahead of sessionId. Both are Long, so swapping them would still compile.
     */
    suspend fun reCallGeneratingMsg(
        chatMid: Long,
        sessionId: Long,
        msgId: Long,
    ): ChatReCallMessageRet? =
        safeApiCallV2({
            reCallGeneratingMsgCall(chatMid, msgId,
                sessionId)
        }, {
            it.printStackTrace()
            if (it is ClientErrorException) {
                showError(this, it)
            }
            null
        })


    /**
     * Failures go to getChatStreamStatusError, whose value becomes the result.
     */
    suspend fun getChatStreamStatus(
        sessionId: Long,
        requestId: String,
    ): ChatStreamStatus? =
        safeApiCallV2({
            getChatStreamStatusRequest(sessionId = sessionId, requestId = requestId)
        }, {
            getChatStreamStatusError(it)
        })


    /**
     * Goes through apiCall with no failure block, so nothing here prints or shows an error.
     * regenerateProblemIds and regenerateInstruction may be null and are forwarded as they are.
     */
    suspend fun chatReSay(
        chatMid: Long, // 聊天对象
        sessionId: Long,
        sessionType: Int,
        msgId: Long,
        ignoreTip: Boolean,
        regenerateProblemIds: List<String>?,
        regenerateInstruction: String?,
    ): ChatReSayData? = apiCall {
        chatReSayRequest(chatMid, sessionId, sessionType,
            msgId, ignoreTip, regenerateProblemIds, regenerateInstruction)
    }


    /**
     * Forwards by name, so reordering the parameters is harmless; switchReSayIndexFailure supplies
     * the failure result.
     */
    suspend fun switchReSayIndex(
        chatMid: Long, sessionId: Long,
        msgId: Long, reSaySubMsgId: Long,
        reSaySubMsgIndex: Int,
    ) = safeApiCallV2({
        switchReSayIndexRequest(chatMid = chatMid, sessionId = sessionId, msgId = msgId,
            reSaySubMsgId = reSaySubMsgId, reSaySubMsgIndex = reSaySubMsgIndex)
    }, {
        switchReSayIndexFailure(it)
    })


    /**
     * Failure yields false rather than null, after printing and, for ClientErrorException, showing
     * the error.
     */
    suspend fun chatReSayNeverShowTips(
        reminderType: Int,
    ) = safeApiCallV2({
        chatReSayNeverShowTipsRequest(reminderType)
    }, {
        it.printStackTrace()
        if (it is ClientErrorException) {
            showError(this, it)
        }
        false
    })


    /**
     * Failures go to onQueryRewriteGenerateResultError.
     */
    suspend fun getQueryRewriteGenerateResult(
        chatMid: Long,
        sessionId: Long,
        sessionType: Int,
        requestId: String,
    ) = safeApiCallV2({
        requestQueryRewriteGenerateResult(chatMid = chatMid, sessionId = sessionId,
            sessionType = sessionType, requestId = requestId)
    }, {
        onQueryRewriteGenerateResultError(it)
    })


    /**
     * requestId may be null and is forwarded as is; every failure is shown and gives null.
     */
    suspend fun generateQueryRewrite(
        chatMid: Long,
        sessionId: Long,
        sessionType: Int,
        query: String,
        requestId: String?,
        generateFlag: Int,
    ) = safeApiCallV2({
        generateQueryRewriteRequest(chatMid = chatMid, sessionId = sessionId, sessionType = sessionType,
            query = query, generateFlag = generateFlag, requestId = requestId)
    }, {
        showError(this, it)
        null
    })

    /**
     * Success means the service returned a non-null body. Failures go to
     * setQueryRewriteTipReadError, which supplies the failure value.
     */
    suspend fun setQueryRewriteTipRead() = safeApiCallV2({
        service.setQueryRewriteTipRead() != null
    }, {
        setQueryRewriteTipReadError(it)
    })


    /**
     * Sends an empty JSON object as the body, so the request carries no parameters of its own.
     */
    suspend fun getSingInInfo() = safeApiCallV2({
        service.getSingInInfo(JSONObject())
    }, {
        onSingInInfoError(it)
    })


    /**
     * Every failure is shown and yields false.
     */
    suspend fun singInToGetMoney(sessionType: Int) = safeApiCallV2({
        singInToGetMoneyCall(sessionType)
    }, {
        showError(this, it)
        false
    })


    /**
     * ClientErrorException is shown and other failures are silent; both give null.
     */
    suspend fun deleteSession(
        sessionId: Long,
        sessionType: Int,
        msgId: Long,
    ) = safeApiCallV2({
        deleteSessionRequest(sessionId, sessionType, msgId)
    }, {
        if (it is ClientErrorException) {
            showError(this, it)
        }
        null
    })

    /**
     * Prints every failure, shows only ClientErrorException, and returns null.
     */
    suspend fun clearChatArchiveSession(
        chatMid: Long,
        sessionId: Long,
    ) = safeApiCallV2({
        clearChatArchiveSessionRequest(chatMid, sessionId)
    }, {
        it.printStackTrace()
        if (it is ClientErrorException) {
            showError(this, it)
        }
        null
    })


    /**
     * The body is built inline from session_id, session_type and msgid. The result is true when
     * the service returns a non-null body, and false on any failure, which is also shown.
     */
    suspend fun hideMessage(
        sessionId: Long,
        sessionType: Int,
        msgid: Long,
    ) = safeApiCallV2({
        service.hideMessage(JSONObject().apply {
            put("session_id", sessionId)
            put("session_type", sessionType)
            put("msgid", msgid)
        }) != null
    }, {
        showError(this, it)
        false
    })


    /**
     * pengParam is forwarded before sessionId, unlike this method's parameter order; failures
     * print, show only ClientErrorException, and give null.
     */
    suspend fun triggerPengGreeting(
        chatMid: Long,
        sessionId: Long,
        pengParam: String,
    ) = safeApiCallV2({
        triggerPengGreetingRequest(chatMid, pengParam, sessionId)
    }, {
        it.printStackTrace()
        if (it is ClientErrorException) {
            showError(this, it)
        }
        null
    })

    /**
     * Forwards mid to readAllMsgCall. Failure yields false after printing and, for
     * ClientErrorException, showing the error.
     */
    suspend fun readAllMsg(
        mid: Long,
    ) = safeApiCallV2({
        readAllMsgCall(mid)
    }, {
        it.printStackTrace()
        if (it is ClientErrorException) {
            showError(this, it)
        }
        false
    })
}
