/*
 * Holds the state of one open story and runs its chat flow against StoryRepository. fetchStoryInfo
 * must run first: it sets storyInfo and storyId, and most later calls return null or false while
 * storyInfo is null. After a send, loopQueryAiReplyChatMsg polls for the reply. On the main thread
 * it moves the first type-7 message to replyLiveData, queues the rest in msgCurrentList, and
 * refreshes status. emitMessageAfter then posts queued messages one by one to messageLiveData
 * through a main-looper Handler, and replyingLiveData tracks whether the other side is still
 * replying. The members near the end only repeat earlier members under the names the story page
 * uses.
 */
package com.garnenix.us.maga.ui.story.service

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.story.AiStoryEndRet
import com.garnenix.us.maga.api.entity.story.AiStoryInfo
import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import com.garnenix.us.maga.api.entity.story.AiStoryStatusInfo
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.api.entity.story.StoryChatMessageRet
import com.garnenix.us.maga.api.entity.story.StoryRollBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContent
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.service.api.StoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger

class StoryModel : ViewModel() {
    private val repository = StoryRepository()

    //当前正在看的剧情
    var storyInfo: AiStoryInfo? = null
    /**
     * A JvmName is needed because the public var already generates a JVM setStoryInfo(AiStoryInfo)
     * setter, and this function would clash with it.
     */
    @JvmName("storyInfoOf") fun setStoryInfo(info: AiStoryInfo?) {
        storyInfo = info
    }

    //当前storyId
    private var storyId = 0L
    private var lastStoryId = 0L

    /**
     * Checked by each polling loop before every pass; only stopAndClear sets it, and nothing here
     * resets it, so later polling loops exit at once.
     */
    private var stopped = false
    var activity: AiStoryActivity? = null

    //正在说消息
    val replyingLiveData = MutableLiveData<Boolean>(false)

    //逐条显示的消息
    val messageLiveData = MutableLiveData<StoryChatMessage?>(null)

    //游戏信息实时刷新
    val statusLiveData = MutableLiveData<AiStoryStatusInfo?>(null)

    //总览消息
    val replyLiveData = MutableLiveData<StoryChatMessage?>(null)

    val bgAudioLiveData = MutableLiveData<Boolean?>(false)           //背景音乐
    val voiceAutoPlayLiveData = MutableLiveData<Boolean?>(false)     //自动播放语音

    //时刻列表
    val momentList = mutableListOf<AiStoryMoment>()
    /**
     * Renamed on the JVM because the val momentList already produces a getMomentList() getter with
     * the same signature.
     */
    @JvmName("momentListOf") fun getMomentList(): List<AiStoryMoment> = momentList

    //实时刷新 消息缓存队列
    private var msgCurrentList = mutableListOf<StoryChatMessage>()


    //消息队列处理
    private var handler = Handler(Looper.getMainLooper())

    /*-------------------------------------- 数据请求 -------------*/

    //获取剧情上下文-- 初始化执行
    suspend fun fetchStoryInfo(aiMId: Long, storyId: Long): AiStoryInfo? {
        this.storyId = storyId
        this.lastStoryId = lastStoryId

        //结果可能为空
        storyInfo = repository.getStoryContextInfo(aiMId, storyId)
        // Stamps the requested id into the returned config so that later storyConfig?.storyId
        // lookups find it.
        storyInfo?.storyConfig?.storyId = storyId
        return storyInfo
    }

    //有待发送消息
    fun hasPendingMessages() = msgCurrentList.isNotEmpty()

    //是否正在回复中
    fun isReplying() = (replyingLiveData.value == true)

    //请求历史消息, 一般用作第一次进去
    suspend fun loadHistory(): StoryChatMessageRet? {
        val sInfo = storyInfo ?: return null
        // The config's id wins over the field, so after storyRollBack replaces storyConfig, the
        // new config's id is used.
        val sId = storyInfo?.storyConfig?.storyId ?: storyId
        return repository.getHistoryMsg(sInfo, sId)
    }

    //加载时刻
    suspend fun loadMomentList(): List<AiStoryMoment>? {
        val sInfo = storyInfo ?: return null
        val sId = storyInfo?.storyConfig?.storyId ?: storyId
        val list = repository.loadMomentList(sInfo, sId)
        // A null result leaves the previous cached moments in place.
        list?.also {
            momentList.clear()
            momentList.addAll(it)
        }
        return list
    }

    //查询角色回复的消息, 直到接口返回ret.needNextQuery() 是false
    fun loopQueryAiReplyChatMsg(fromFailedReSay: Boolean = false) {
        if (storyInfo == null) {
            return
        }
        // Set before the coroutine starts, so the replying state shows during the first delay.
        replyingLiveData.value = true
        getScope().launch {
            var count = 1
            var isReturn = false
            while (!stopped && !isReturn) {
                // Wait before each poll: pass 1 waits 2500 ms, 2 waits 2000, 3–5 wait 1000, 6–7
                // wait 2000, 8 onward wait 5000; e.g. the first five polls span 2500+2000+1000×3 =
                // 7500 ms.
                val sleepTime = when {
                    count == 1 -> 2500L
                    count in 3..5 -> 1000L
                    count > 7 -> 5000L
                    else -> 2000L
                }
                delay(sleepTime)
                val rets = repository.getSayMsgRet(storyInfo!!, storyId)
                val size = rets?.messageList?.size
                Logger.log("Story_Model", "loopQueryAiReplyChatMsg get ret : status-> ${rets?.status}  size-> $size")
                // Only a null or still-pending result triggers another pass; polling has no count
                // limit and ends only on a final result or when stopped is set.
                if (rets == null || rets.needNextQuery()) {
                    count++
                    continue
                }
                withContext(Dispatchers.Main) {
                    //发送失败情况
                    if (rets.failed() && rets.aiFailed()) {
                        if (fromFailedReSay) {
                            showMessage("回复失败")
                            messageLiveData.value = StoryChatMessage(-1L)
                        } else {
                            if (reSayAfterQueryFailed()) {
                                return@withContext
                            }
                        }
                    }
                    // Every message in the result is flagged; the first type-7 one is then taken
                    // out of the list and posted to replyLiveData instead of being queued.
                    val newOverViewMsg = rets.messageList?.firstOrNull { it.type == 7 }
                    rets.messageList?.forEach {
                        it.isFromSayWait = true
                        it.showStrategyScore = rets.showStrategyScoreAnim()
                    }
                    if (newOverViewMsg != null) {
                        rets.messageList?.remove(newOverViewMsg)
                        replyLiveData.value = newOverViewMsg
                        updateGameStatusCacheCover()
                    } else {
                        //只刷新状态
                        updateGameStatus()
                    }
                    rets.messageList?.let {
                        msgCurrentList.addAll(it)
                    }
                    // When an overview arrived, queued messages are not drained here and replying
                    // stays true; they wait for a later emitMessageAfter call.
                    if (msgCurrentList.isNotEmpty()) {
                        if (newOverViewMsg == null) {
                            emitMessageAfter()
                        }
                    } else {
                        //状态设置为false
                        if (replyingLiveData.value == true) {
                            replyingLiveData.value = false
                            Logger.log("对方正在说", "loopQueryAiReplyChatMsg-------------------> set false")
                        }
                    }

                }
                // Any final result ends the loop after one pass, including the early return inside
                // withContext.
                isReturn = true
            }
        }
    }

    //query之后, 还是失败的话, 会重新reSay再query一次
    suspend fun reSayAfterQueryFailed(): Boolean {
        val info = storyInfo ?: return false
        val ret = repository.reSayAfterFailed(info)
        Logger.log("Story_Model", "reSayAfterQueryFailed ret : 发送失败  content thread is ${Thread.currentThread().name}")
        return if (ret == true) {
            loopQueryAiReplyChatMsg(true)
            true
        } else false
    }

    suspend fun reSayFromRollBack(): Boolean {
        val info = storyInfo ?: return false
        val ret = repository.reSayFromStoryRollBack(info, storyId)
        if (ret != null) {
            //移除队列里的消息
            handler.removeCallbacksAndMessages(null)
            msgCurrentList.clear()
            //检查新的消息
            loopQueryAiReplyChatMsg()
        }
        return ret != null
    }

    //给出AI回复建议
    suspend fun recommendReplay(): List<TextContent>? {
        val info = storyInfo ?: return null
        // Null entries in the suggestion list are removed.
        return repository?.recommendReplay(info, storyId)?.filterNotNull()
    }

    suspend fun restartStory(): Boolean {
        val sInfo = storyInfo ?: return false
        val ret = repository.restartStory(sInfo, storyId)
        return ret != null
    }

    //保存配置
    suspend fun saveBgConfig(autoPlayBgAudio: Boolean): Boolean {
        val sInfo = storyInfo ?: return false
        // The server call saves both flags, so the other flag's current value is sent, or true
        // when userConfig is null.
        val ret = repository.saveBgVoiceAudioConfig(autoPlayBgAudio, sInfo.userConfig?.autoPlayVoiceAudio
                ?: true)
        // Local config and LiveData change only after the server confirms; a null result counts as
        // failure.
        if (ret == true) {
            withContext(Dispatchers.Main) {
                storyInfo?.userConfig?.autoPlayBgAudio = autoPlayBgAudio
                bgAudioLiveData.value = storyInfo?.userConfig?.autoPlayBgAudio
            }
        }
        return ret == true
    }

    //保存配置
    suspend fun saveVoiceAutoPlayConfig(autoPlayVoiceAudio: Boolean): Boolean {
        val sInfo = storyInfo ?: return false
        val ret = repository.saveBgVoiceAudioConfig(sInfo.userConfig?.autoPlayBgAudio ?: true, autoPlayVoiceAudio)
        if (ret == true) {
            withContext(Dispatchers.Main) {
                storyInfo?.userConfig?.autoPlayVoiceAudio = autoPlayVoiceAudio
                voiceAutoPlayLiveData.value = storyInfo?.userConfig?.autoPlayVoiceAudio
            }
        }
        return ret == true
    }

    //发送空消息
    suspend fun sayEmptyMessage() = saySomething(StoryChatMessage.fromText(""))

    //发送消息
    suspend fun saySomething(tempMsg: StoryChatMessage): Boolean {
        val info = storyInfo ?: return false
        //发送消息
        val say = repository.saySomething(info, storyId, tempMsg.content)

        Logger.log("Story_Model", "saySomething ret : ${say?.msgId ?: "发送失败"}  content thread is ${Thread.currentThread().name}")
        //即时显示
        if (say != null) {
            // The server's msgId is copied onto the caller's message and its local id is zeroed.
            tempMsg.msgId = say.msgId
            tempMsg.msgLocalId = 0L
            //说完之后 自动开始loop一次
            replyingLiveData.value = true
            loopQueryAiReplyChatMsg()
            return true
        } else {
            return false
        }
    }

    //存档回退
    suspend fun storyRollBack(msgId: Long): StoryRollBack? {
        val info = storyInfo ?: return null
        val ret = repository.storyRollBack(info, storyId, msgId)

        ret?.let {
            val configInfo = it.storyConfigInfo
            // The stored config is replaced only when the rollback returns one; the id lookups in
            // loadHistory and similar calls then follow it.
            if (configInfo != null) {
                storyInfo?.storyConfig = configInfo
            }
        }

        return ret
    }

    //更新游戏状态
    fun updateGameStatus() {
        if (storyInfo == null) {
            return
        }
        getScope().launch {
            val status = repository.updateStoryStatusInfo(storyInfo!!, storyId)
            withContext(Dispatchers.Main) {
                // A null status is posted as well, which clears observers' status.
                statusLiveData.value = status
            }
        }
    }

    //更新游戏状态，如果有背景封面更新，缓存背景图片
    private fun updateGameStatusCacheCover() {
        if (storyInfo == null) {
            return
        }
        getScope().launch {
            val status = repository.updateStoryStatusInfo(storyInfo!!, storyId)
            val coverUrl = status?.bgCoverUrl
            // The cover is preloaded only when it is non-empty, differs from the story's initial
            // cover, and an activity is bound to give Glide a context; the status itself is not
            // posted to statusLiveData here.
            if (coverUrl.isNullOrEmpty()) return@launch
            //判断是否和剧情最初的背景相同
            val url = storyInfo?.storyConfig?.bgCoverUrl
            if (coverUrl == url) return@launch  //如果相同，则忽略
            //判断是否有context
            val ac = activity ?: return@launch
            //cache
            Glide.with(ac).load(coverUrl).preload()
        }
    }

    //清楚消息队列
    fun clearEmitJob() {
        // Unlike stopAndClear, this leaves polling running but empties the queue and ends the
        // replying state.
        handler.removeCallbacksAndMessages(null)
        msgCurrentList.clear()
        Logger.log("对方正在说", "clearEmitJob  ------------------> set false")
        replyingLiveData.value = false
    }

    //清理数据
    fun stopAndClear() {
        // A poll already in flight finishes; the loop exits at its next check. The message queue
        // and replying flag are left as they are.
        stopped = true
        momentList.clear()
        handler.removeCallbacksAndMessages(null)
    }

    //添加消息到队列里面
    fun emitMessageAfter(after: Long = 0) {
        //不是主动发送下发送消息，清空之前的
        if (after == 0L) {
            handler.removeCallbacksAndMessages(null)
        }

        //msg list is empty
        if (msgCurrentList.isEmpty()) {
            if (replyingLiveData.value == true) {
                replyingLiveData.value = false
                Logger.log("对方正在说", "emitMessage  else  ------------------> set false")
            }
            handler.removeCallbacksAndMessages(null)

            return
        }
        // Each call shows at most one message and chains only when the new head is an overview
        // message; e.g. queue [A, B(overview), C] shows A, then B 200 ms later, then stops with C
        // queued and replying still true.
        handler.postDelayed({
            //double check, 就是此刻清空了
            if (msgCurrentList.isNotEmpty()) {
                messageLiveData.value = msgCurrentList.removeAt(0)
                if (msgCurrentList.isNotEmpty() && msgCurrentList.first().isOverviewMsg) {
                    //200ms 后显示下一个消息
                    emitMessageAfter(200)
                }
                //当前消息发送后, 如果没有消息了, 设置为false
                if (msgCurrentList.isEmpty()) {
                    replyingLiveData.value = false
                    Logger.log("对方正在说", "emitMessage  msgCurrentList.isEmpty()  ------------------> set false")
                }
            } else {
                //当前消息发送后, 如果没有消息了, 设置为false
                if (replyingLiveData.value == true) {
                    replyingLiveData.value = false
                    Logger.log("对方正在说", "emitMessage  else  ------------------> set false")
                }
            }
        }, after)
    }

    //添加消息
    fun addSayWaitMessages(messages: List<StoryChatMessage>) {
        messages.forEach { it.isFromSayWait = true }
        msgCurrentList.addAll(messages)
        emitMessageAfter()
    }

    suspend fun getStoryEndRet(): AiStoryEndRet? {
        val info = storyInfo ?: return null
        val sId = storyInfo?.storyConfig?.storyId ?: storyId
        return repository.getStoryEndRet(info, sId)
    }

    // The names the story page uses for the members above.
    fun getCurrentStoryInfo(): AiStoryInfo? = storyInfo

    fun bindLifecycle(owner: AiStoryActivity) {
        activity = owner
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(source: LifecycleOwner) {
                // The identity check keeps a later-bound activity from being cleared by an earlier
                // one's destroy.
                if (activity === owner) activity = null
            }
        })
    }

    /**
     * These return the same LiveData instances as the fields, so observing either name sees the
     * same updates.
     */
    fun otherSayingState(): MutableLiveData<Boolean> = replyingLiveData
    fun newMessage(): MutableLiveData<StoryChatMessage?> = messageLiveData
    fun statusInfo(): MutableLiveData<AiStoryStatusInfo?> = statusLiveData
    fun momentMessage(): MutableLiveData<StoryChatMessage?> = replyLiveData
    fun bgMusicChanged(): MutableLiveData<Boolean?> = bgAudioLiveData
    fun audioVoiceChanged(): MutableLiveData<Boolean?> = voiceAutoPlayLiveData

    fun hasWaitingMessages() = hasPendingMessages()
    fun doProcessNextMessage(after: Long) = emitMessageAfter(after)
    fun emitNextMessage(after: Long) = emitMessageAfter(after)
    /**
     * The messages are flagged as from the reply wait and queued, and a fresh drain starts, which
     * cancels any pending emit.
     */
    fun enqueueMessages(messages: List<StoryChatMessage>) = addSayWaitMessages(messages)

    suspend fun fetchHistory(): StoryChatMessageRet? = loadHistory()
    suspend fun rollbackTo(msgId: Long): StoryRollBack? = storyRollBack(msgId)
    suspend fun replay(): Boolean = restartStory()
    suspend fun sendMessage(msg: StoryChatMessage): Boolean = saySomething(msg)

    /** Polls for what the other side says next. */
    fun waitOtherSaying() = loopQueryAiReplyChatMsg()
    /**
     * Same as waitOtherSaying: starts a polling loop with no re-say failure flag.
     */
    fun startSaying() = loopQueryAiReplyChatMsg()

    /**
     * resetState empties the queue and clears replying; release stops polling and clears moments
     * but keeps the queue.
     */
    fun resetState() = clearEmitJob()
    fun release() = stopAndClear()
}
