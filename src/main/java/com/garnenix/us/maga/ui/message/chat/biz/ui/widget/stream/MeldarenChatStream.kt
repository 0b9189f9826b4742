/*
 * Streams one chat reply for a session and request. It polls the repository until the stream is
 * ready, then posts the request id over HTTP/1.1 and reads the "data:" lines of the response body.
 * Each parsed line does one of these things: resets all state, queues pre-state or content text
 * into the two buffers, marks a divider, or shows a toast. On the first nonempty text, a coroutine
 * starts that drains the buffers in small chunks on a fixed interval, updates the shared outStream
 * and hands it to outputCallback. forceStop may be called at any time; it clears the callbacks,
 * cancels the emit job and the call, and empties contentBuffer.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream

import android.content.Context
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.MsgOutStream
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.LoggingInterceptor
import unnamed.SpanHighlighter
import unnamed.SynchronizedStringBuffer

/**
 * @des 生成慢慢流式
 */
class MeldarenChatStream(
    val sessionId: Long,
    val requestId: String,
    val context: Context
) {
    // 输出回调
    var outputCallback: ((MsgOutStream) -> Unit)? = null

    // 首次接收回调
    var firstReceiveCallback: ((MsgOutStream) -> Unit)? = null

    // 系统预设状态消息 如果有，当开始输出时进行展示
    var preStateDividerShow = false

    // 是否接收中
    var receiving = false

    // 是否强制停止
    var forceStopped = false

    /**
     * Null until the first text arrives; callBackFirstReceive relies on this null check so only
     * one emit job is ever started.
     */
    private var streamJob: Job? = null
    /**
     * Assigned just before enqueue, so forceStop can cancel the network call; during polling a
     * stop acts only through forceStopped.
     */
    var callHandle: Call? = null

    // 日志标签
    var logTag = "MeldarenStream"

    // 是否已接收过
    private var firstReceived = AtomicReference(false)

    // 预设状态消息 buffer
    val preStateBuffer = SynchronizedStringBuffer()

    // 内容 buffer 等待发射
    val contentBuffer = SynchronizedStringBuffer()

    /**
     * Collects every content delta in arrival order, ahead of what has been emitted; its length
     * gives the offsets stored in osIndex, so the offset must be read before appending.
     */
    var contentBuilder = StringBuilder()
    /**
     * Holds only the text already emitted; it grows one drained chunk per tick and trails
     * contentBuilder until contentBuffer is empty.
     */
    val spanBuilder = StringBuilder()
    /**
     * One instance is reused for every emission, so callbacks get the same mutable object each
     * time; writers lock on it while changing text and span data.
     */
    val outStream = MsgOutStream(requestId)

    /**
     * The client and repository are shared by all stream instances.
     */
    companion object {
        const val gatewayHost = "gateway-character.example"

        /**
         * 这里使用 http 1.1 请求
         */
        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .addInterceptor(LoggingInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()

        // Polled by requestWanxaingStream for readiness before the HTTP call is made.
        val chatRepository = ChatRepository()
    }

    /**
     * Builds a POST whose JSON body carries only the request id, e.g. {"request_id":"abc"}.
     */
    private fun createRequest(requestId: String): Request {
        val json = JSONObject()
        json.put("request_id", requestId)

        return Request.Builder().apply {
            url("https://$gatewayHost/chatbot/v1/ai/pengpeng_say_async")
            addHeader("Content-Type", "application/json")
            post(RequestBody.create("application/json".toMediaTypeOrNull(), json.toString()))
        }.build()
    }

    // 发射第一个字符前，需要启动发射任务
    private fun callBackFirstReceive() {
        // Fires firstReceiveCallback once per instance, posted to the main scope because this is
        // called from the OkHttp response thread.
        if (!firstReceived.get()) {
            firstReceived.set(true)

            MainScope().launch {
                firstReceiveCallback?.invoke(outStream)
            }
        }

        // Checked on every later delta too; once streamJob is set, no second job starts, even if
        // the first has already finished.
        if (streamJob == null) {
            startStreamOutput()
        }
    }

    /**
     * The try only guards the log and cancel calls; contentBuffer is cleared after it either way,
     * while preStateBuffer is left and the emit loop leaves on forceStopped instead.
     */
    fun forceStop() {
        try {
            Logger.info(logTag, "-------> call 进行强制结束")
            receiving = false
            forceStopped = true
            // Nulling the callbacks means a tick or first-receive launch already under way finds
            // nothing to call.
            outputCallback = null
            firstReceiveCallback = null
            streamJob?.also {
                if (it.isActive) {
                    it.cancel()
                }
            }
            callHandle?.cancel()
        } catch (e: Throwable) {
            Logger.info(logTag, "-------> call 进行强制结束 异常： ${e.message}")
        }
        contentBuffer.clear()
    }

    /**
     * Runs on Dispatchers.Default and keeps looping while the reader is still receiving or either
     * buffer holds text, so queued text is still emitted after the body ends.
     */
    private fun startStreamOutput(interval: Long = 100) {
        streamJob = CoroutineScope(Dispatchers.Default).launch {
            Logger.info(logTag, "-------> 缓存队列，发射文字开始")
            while ((receiving || contentBuffer.isNotEmpty() || preStateBuffer.isNotEmpty())) {
                if (forceStopped) {
                    Logger.info(logTag, "-------> 缓存队列，发射文字强制结束")
                    break
                }

                // Pre-state text always drains first, so content waits until the pre-state buffer
                // is empty.
                if (preStateBuffer.isNotEmpty()) {
                    val last4 = preStateBuffer.drain(4)
                    last4?.also {
                        outStream.preStateMsg += it
                    }
                    // The divider flag reaches outStream only once the pre-state text has been
                    // fully emitted.
                    if (preStateBuffer.isEmpty() && preStateDividerShow) {
                        outStream.preStateMsgDividerShow = preStateDividerShow
                    }
                    outputCallback?.invoke(outStream)
                } else if (contentBuffer.isNotEmpty()) {
                    // Locked on outStream because a repeat line clears these same buffers and
                    // builders under this lock from the reader thread.
                    synchronized(outStream) {
                        val last4 = contentBuffer.drain(4)

                        last4?.also {
                            // Highlighting is rebuilt over the whole emitted text each tick, using
                            // osIndex ranges measured in contentBuilder, so both builders must be
                            // cleared together to keep offsets aligned.
                            spanBuilder.append(it)
                            outStream.msgStr = spanBuilder.toString()
                            // 构建高亮
                            outStream.msgSpanStr =
                                SpanHighlighter.buildScopedColorSpans(
                                    context, spanBuilder,
                                    outStream.osIndex
                                )
                        }
                    }
                    // Content ticks also refresh the divider flag, so a late segmentation line
                    // still shows.
                    outStream.preStateMsgDividerShow = preStateDividerShow
                    outputCallback?.invoke(outStream)
                }

                // With the default 100 ms, one chunk goes out per tick, so ten queued chunks take
                // about a second.
                delay(interval)
            }
            Logger.info(logTag, "-------> 缓存队列，发射文字结束")
        }
    }

    /**
     * Returns at once; polling suspends inside a main-scope coroutine.
     */
    fun requestWanxaingStream() {
        MainScope().launch {
            var readyToStream = false
            var retry = 0
            // 获取状态失败最多重试 3 次
            while (retry < 3 && !readyToStream && !forceStopped) {
                val res = chatRepository.getChatStreamStatus(sessionId, requestId)
                if (res == null) {
                    retry++
                    Logger.info(logTag, "------->  轮询接口自然报错 $retry")
                    delay(2000)
                    continue
                }

                if (res.needNextLoop()) {
                    Logger.info(
                        logTag,
                        "------->  继续轮询 ${res.status} 等待 " + "${res.getWaitTimeMills()}s"
                    )
                    delay(res.getWaitTimeMills())

                } else if (!res.canRequestStream()) {
                    Logger.info(logTag, "------->  轮询状态完成或者失败  ${res.status} ")
                    return@launch
                } else {
                    Logger.info(logTag, "------->  准备好进行流式请求${res.status}")
                    readyToStream = true
                }
            }

            // Covers both three failed polls and a stop requested during polling.
            if (!readyToStream || forceStopped) {
                return@launch
            }

            val request = createRequest(requestId)
            callHandle = httpClient.newCall(request)

            Logger.info(logTag, "------->  开始请求流式输出")

            callHandle?.enqueue(object : Callback {
                // Failure goes through forceStop on the main scope, which also drops the
                // callbacks.
                override fun onFailure(call: Call, e: IOException) {
                    Logger.info(logTag, "------->请求失败：${e.message}")
                    MainScope().launch {
                        this@MeldarenChatStream.forceStop()
                    }
                }

                // Lines are read as the body arrives; only those starting with "data:" are
                // handled, and the rest is trimmed, e.g. "data: {…}" gives "{…}".
                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        try {
                            val inputStream = response.body?.byteStream() ?: return

                            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                                reader.lineSequence().forEach { line ->
                                    Logger.info(logTag, "   ---> 接收到：${line.trim()}")
                                    if (line.startsWith("data:")) {
                                        // Set on data lines so the emit loop does not stop while
                                        // the body is still being read.
                                        receiving = true

                                        val jsonStr = line.substringAfter("data:").trim()

                                        // "[DONE]" leaves the use block, which closes the reader
                                        // and ends reading.
                                        if (jsonStr == "[DONE]") return@use

                                        try {
                                            val meldarenData =
                                                JsonUtils.fromJson(
                                                    jsonStr,
                                                    OutStreamLineData::class.java
                                                )
                                            val deltaString = meldarenData?.content ?: ""

                                            // A repeat line wipes the buffers, builders and
                                            // outStream under the emit loop's lock, then pushes
                                            // the emptied outStream so the view clears; later
                                            // lines start over.
                                            if (meldarenData.isRepeat) {
                                                Logger.info(logTag, "   ---> 接收到 clear 标志，进行全部清除")
                                                synchronized(outStream) {
                                                    preStateBuffer.clear()
                                                    contentBuffer.clear()

                                                    outStream.clear()

                                                    contentBuilder.clear()
                                                    spanBuilder.clear()
                                                }

                                                preStateDividerShow = false

                                                MainScope().launch {
                                                    outputCallback?.invoke(outStream)
                                                }

                                                return@forEach
                                            }

                                            // Pre-state text also counts as the first receipt, so
                                            // the emit job starts for it.
                                            if (meldarenData.isPreState && deltaString.isNotEmpty()) {
                                                this@MeldarenChatStream.callBackFirstReceive()
                                                // 对待发射的文字进行存储
                                                preStateBuffer.append(deltaString)
                                                return@forEach
                                            }

                                            if (meldarenData.isPreStateSegmentation) {
                                                // 标记分割线即可
                                                preStateDividerShow = true
                                                return@forEach
                                            }

                                            if (meldarenData.isOsDelta || meldarenData.isDelta) {
                                                if (deltaString.isNotEmpty()) {
                                                    this@MeldarenChatStream.callBackFirstReceive()

                                                    if (meldarenData.isOsDelta) {
                                                        // If contentBuilder already holds 10 chars and an os
                                                        // delta "abc" arrives, the range 10 to 13 is
                                                        // recorded, then the text is appended.
                                                        val startIndex = contentBuilder.length
                                                        val endIndex =
                                                            startIndex + deltaString.length
                                                        outStream.osIndex.add(
                                                            startIndex to endIndex
                                                        )
                                                    }

                                                    contentBuilder.append(deltaString)

                                                    // 对待发射的文字进行存储
                                                    contentBuffer.append(deltaString)
                                                    return@forEach
                                                }
                                            }

                                            // The toast is shown on the main scope, and only when
                                            // its text is nonempty.
                                            if (meldarenData.isPreRepeatToast) {
                                                val toast = meldarenData.toast

                                                if (toast?.isNotEmpty() == true) {
                                                    MainScope().launch {
                                                        showMessage(toast.toString())
                                                    }
                                                }
                                                return@forEach
                                            }


                                        } catch (e: Throwable) {
                                            // A line that fails to parse is logged and skipped;
                                            // reading continues with the next line.
                                            Logger.info(
                                                logTag,
                                                "   ---> 接收到 异常：${e.message}"
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            Logger.info(logTag, "------->读取过程中失败：${response.code}")
                        }

                        // Clearing the flag lets the emit loop end once both buffers are drained.
                        receiving = false
                    } else {
                        Logger.info(logTag, "------->响应失败：${response.code}")
                        // On a non-success code the response is closed, and no callback is
                        // invoked.
                        response.close()
                    }
                }
            })
        }
    }
}
