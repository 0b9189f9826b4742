/*
 * Keeps per-message collect and like/dislike state in step with the server, and holds shared lists
 * of feedback and report reasons. The toggle methods find the ExtLikeContent for the message, or
 * for its currently shown re-say sub-message when it has a re-say history. They write the expected
 * state at once, call the repository in a new MainScope coroutine, and then apply the server
 * result or restore the old value. The update methods fill the reason caches, first from
 * preferences and then from the network. The getters return those caches with every selection
 * cleared.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackCategory
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBackRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ExtLikeContent
import com.garnenix.us.maga.ui.message.chat.server.api.feedback.ChatFeedBackRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.CollectStatusChanged
import unnamed.EventPoster
import unnamed.JsonUtils

object FeedBackHelper {

    private val repository: ChatFeedBackRepository = ChatFeedBackRepository()

    /**
     * Holds the cached preference copy or the latest valid network copy; the getter also falls
     * back to parsing emptyJson here while it is null.
     */
    private var feedBackRet: MsgFeedBackRet? = null
    /**
     * Becomes true only after a valid network response, so later update calls stop refetching; a
     * cache-only load leaves it false.
     */
    private var feedBackLoaded = false
    private var reportRet: MsgReportRet? = null
    private var reportLoaded = false

    fun doCollectOrNot(mid: Long, sessionId: Long, msgId: Long, data: ChatMessageData, callBack: ((Boolean) -> Unit)?) {
        var index: Int = -1
        var extLikeContent: ExtLikeContent? = null
        var submId: Long = 0
        // A re-say message sends the current history index and the sub-message id, while a plain
        // message sends -1 and 0.
        if (parseAudioTextContent(data)?.hasReSayList() == true) {
            index = parseAudioTextContent(data)?.reSayHistory?.curIndex!!
            val curSubReSayMsg = parseAudioTextContent(data)!!.reSayHistory!!.curSubReSayMsg
            if (curSubReSayMsg?.audioTextMsgContent?.extLikeContent == null) {
                curSubReSayMsg?.audioTextMsgContent?.extLikeContent = ExtLikeContent()
            }
            extLikeContent = curSubReSayMsg?.audioTextMsgContent?.extLikeContent
            submId = curSubReSayMsg?.msgId ?: 0
        } else {
            if (parseAudioTextContent(data)?.extLikeContent == null) {
                parseAudioTextContent(data)?.extLikeContent = ExtLikeContent()
            }
            extLikeContent = parseAudioTextContent(data)?.extLikeContent
        }
        // When no content is found, a detached ExtLikeContent is used, so the new state is not
        // stored on data.
        if (extLikeContent == null) {
            extLikeContent = ExtLikeContent()
        }

        // The request status comes from isCollect, while the optimistic value is written to
        // isCollected.
        val newStatus = if (!extLikeContent.isCollect) 1 else 0
        val oriState = extLikeContent.isCollected
        extLikeContent.isCollected = newStatus

        MainScope().launch {
            // The callback gets false before the request and true once it ends, whether it
            // succeeded or not.
            callBack?.invoke(false)
            val result = repository.doCollectChatMsg(mid, sessionId, msgId, index, submId, newStatus)
            // A non-negative result is the server's state and replaces the optimistic one; a
            // negative result restores oriState.
            if (result >= 0) {
                extLikeContent.isCollected = result
                callBack?.invoke(true)
            } else {
                extLikeContent.isCollected = oriState
                callBack?.invoke(true)
            }
        }
    }

    fun doLikeOrDisLikeV2(mid: Long, msgId: Long, data: ChatMessageData, like: Boolean, st: ((Boolean, Boolean) -> Unit)?) {
        var index: Int = -1
        var submId: Long = 0
        var extLikeContent: ExtLikeContent? = null
        if (parseAudioTextContent(data)?.hasReSayList() == true) {
            index = parseAudioTextContent(data)?.reSayHistory?.curIndex!!
            val curSubReSayMsg = parseAudioTextContent(data)!!.reSayHistory!!.curSubReSayMsg
            if (curSubReSayMsg?.audioTextMsgContent?.extLikeContent == null) {
                curSubReSayMsg?.audioTextMsgContent?.extLikeContent = ExtLikeContent()
            }
            extLikeContent = curSubReSayMsg?.audioTextMsgContent?.extLikeContent
            submId = curSubReSayMsg?.msgId ?: 0
        } else {
            if (parseAudioTextContent(data)?.extLikeContent == null) {
                parseAudioTextContent(data)?.extLikeContent = ExtLikeContent()
            }
            extLikeContent = parseAudioTextContent(data)?.extLikeContent
        }

        // A null here only happens when the message has no parsable audio-text content or the
        // re-say sub-message chain is null; the callback then gets (false, false) and no request
        // is sent.
        if (extLikeContent == null) {
            st?.invoke(false, false)
            return
        }

        // 3 and 4 take back an existing like or dislike
        val newStatus = if (like) {
            if (extLikeContent.isLike) 3 else 1
        } else {
            if (extLikeContent.isDisLike) 4 else 2
        }
        val oriState = extLikeContent.likeStatus
        // A withdrawal (3 or 4) shows status 0.
        // Otherwise it shows newStatus.
        extLikeContent.likeStatus = if (newStatus == 3 || newStatus == 4) 0 else newStatus

        MainScope().launch {
            // The second callback argument is true only for a new dislike (status 2), on both the
            // start and the end call.
            st?.invoke(false, newStatus == 2)
            val result = repository.doLikeOrDisLikeV2(mid, data.sessionId, data.sessionTypeThrough, msgId, index, submId, newStatus)
            if (result >= 0) {
                extLikeContent.likeStatus = result
                st?.invoke(true, newStatus == 2)
                // The message is shown only for a new like, not for withdrawals or dislikes.
                if (newStatus == 1) {
                    showMessage("感谢您的反馈")
                }
            } else {
                extLikeContent.likeStatus = oriState
                st?.invoke(true, newStatus == 2)
            }
        }
    }

    /**
     * Always sends status 0 with index 0 and sub-message id 0, and changes no local
     * ExtLikeContent.
     */
    fun doNotCollect(mid: Long, sessionId: Long, msgId: Long, callBack: ((Boolean) -> Unit)?) {
        val newStatus = 0
        MainScope().launch {
            val result = repository.doCollectChatMsg(mid, sessionId, msgId, 0, 0, newStatus)
            if (result >= 0) {
                callBack?.invoke(true)
                // Posted only on success, so listeners holding this msgId can drop their collected
                // mark.
                EventPoster.post(CollectStatusChanged(msgId, 0))
            } else {
                callBack?.invoke(false)
            }
        }
    }

    private val emptyJson = ""

    fun getFeedBackReasonList(): List<MsgFeedBackCategory> {
        if (feedBackRet == null) {
            try {
                // Any parse error is swallowed and leaves feedBackRet null, so the method returns
                // an empty list.
                feedBackRet = JsonUtils.fromJson(emptyJson, MsgFeedBackRet::class.java)
            } catch (e: Throwable) {
            }
        }
        // Clears isSelect on every reason in every category, because the same objects are returned
        // to each caller. A fresh call therefore also clears selections made on a list returned
        // earlier.
        feedBackRet?.reasonList?.let { categories ->
            for (category in categories) {
                category.reasonList?.let { reasons ->
                    for (reason in reasons) {
                        reason.isSelect = false
                    }
                }
            }
        }
        return feedBackRet?.reasonList ?: emptyList()
    }

    /**
     * Unlike the feedback getter, this one has no fallback parse and returns an empty list until
     * updateReportReasonList has filled reportRet.
     */
    fun getReportReasonList(): List<MsgFeedBack> {
        reportRet?.reasonList?.let { reasons ->
            for (reason in reasons) {
                reason.isSelect = false
            }
        }
        return reportRet?.reasonList ?: emptyList()
    }

    /**
     * Passes the call straight to the repository's feedback-reason endpoint and returns its
     * Boolean result.
     */
    suspend fun reportMessage(
        mid: Long,
        sessionId: Long,
        sessionType: Int,
        msgId: Long,
        index: Int,
        subMsgId: Long,
        idList: List<Long>,
        reportText: String,
    ): Boolean {
        return repository.reportFeedBackReason(mid, sessionId, sessionType, msgId, index, subMsgId, idList, reportText)
    }

    suspend fun reportMessageLegacy(
        mid: Long,
        sessionId: Long,
        sessionType: Int,
        msgId: Long,
        index: Int,
        subMsgId: Long,
        idList: List<Long>,
        reportText: String,
    ): Boolean {
        return repository.reportReportReason(mid, sessionId, msgId, index, subMsgId, idList, reportText)
    }

    fun updateFeedBackReasonList() {
        // Returns at once only after a valid network load; if only the cache was loaded or the
        // network failed, each call tries again.
        if (feedBackLoaded && feedBackRet != null) return
        getScope().launch {
            val cache = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getString("msg_feed_back_cache_v2", "")
            // The cached copy is loaded first, so the getter has reasons while the network request
            // is still pending; a corrupt cache is ignored.
            if (cache?.isNotEmpty() == true) {
                try {
                    feedBackRet = JsonUtils.fromJson(cache, MsgFeedBackRet::class.java)
                } catch (e: Throwable) {
                }
            }
            val net = repository.getFeedbackReason()
            // Only a non-null response that passes isValid replaces the data and is written back
            // to the cache. On failure the cached copy, if any, stays in use.
            if (net != null && net.isValid()) {
                feedBackLoaded = true
                feedBackRet = net
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putString("msg_feed_back_cache_v2", JsonUtils.toJsonString(net)).apply()
            }
        }
    }

    fun updateReportReasonList() {
        // Mirrors updateFeedBackReasonList for report reasons, using its own preference key and
        // its own loaded flag.
        if (reportLoaded && reportRet != null) return
        getScope().launch {
            val cache = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).getString("msg_report_cache_v1", "")
            if (cache?.isNotEmpty() == true) {
                try {
                    reportRet = JsonUtils.fromJson(cache, MsgReportRet::class.java)
                } catch (e: Throwable) {
                }
            }
            val net = repository.getReportReason()
            if (net != null && net.isValid()) {
                reportLoaded = true
                reportRet = net
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Chat).edit().putString("msg_report_cache_v1", JsonUtils.toJsonString(net)).apply()
            }
        }
    }
}
