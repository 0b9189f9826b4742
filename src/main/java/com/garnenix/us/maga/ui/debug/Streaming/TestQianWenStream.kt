/*
 * Posts a streaming chat request with OkHttp and turns the server-sent "data:" lines into
 * typewriter-style text. The callback thread parses each line, pushes its characters into
 * charQueue and starts a main-dispatcher coroutine if none is active. That coroutine drains one
 * character per interval into onChunk. The streaming flag tells the coroutine whether more input
 * may still arrive.
 */
package com.garnenix.us.maga.ui.debug.Streaming

import java.io.IOException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.JsonUtils as JsonUtil
import unnamed.LogUtil
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType

class TestQianWenStream{

    /**
     * Holds the current drain coroutine; it is checked before launching, so later chunks feed the
     * running job instead of starting another.
     */
    var outputJob: Job? = null
        private set

    private val textBuffer = AtomicReference("")

    val charQueue: Queue<Char> = ConcurrentLinkedQueue<Char>()

    /**
     * Written by the network callback and by stop(), and read by the output loop, which keeps
     * waiting while it is true even if the queue is empty.
     */
    var streaming = false

    private var call: Call? = null
    var tag = "TestQianWenStream"
        private set

    /**
     * Receives the full text accumulated so far, not only the newest character, and is invoked on
     * the main dispatcher.
     */
    var onChunk: ((chunk: String) -> Unit)? = null

    fun sendQuery(searchKey: String) {
        // A new client is built for each query, and the 20 s read timeout applies to each read, so
        // a long silent gap between chunks fails the call.
        val client = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()

        val json = """
        {
            "model": "qwen-plus",
            "messages": [
                {"role": "system", "content": "You are a helpful assistant."},
                {"role": "user", "content": ${JSONObject.quote(searchKey)}}
            ],
            "stream": true
        }
    """.trimIndent()

        val request = Request.Builder()
            .url("https://dashscope.aliyuncs.com/compatible-mode/v1/chat/completions")
            .addHeader("Authorization", "Bearer YOUR_API_KEY")
            .addHeader("Content-Type", "application/json")
            .post(RequestBody.create("application/json".toMediaType(), json))
            .build()
        call = client.newCall(request)
        call?.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    LogUtil.log(tag,"------->响应失败：${response.code}")
                    response.close()
                    return
                }

                val stream = response.body?.byteStream() ?: return
                try {
                stream.bufferedReader().use { reader ->
                    for (line in reader.lineSequence()) {
                        if (line.startsWith("data:")) {
                            streaming = true
                            val data = line.removePrefix("data:").trim()
                            // 可拿到这一段中的内容进行播放
                            runCatching {
                                val content = JsonUtil.fromJson(data, QianWenData::class.java).getFirstContent()
                                // 逐个字符推入播放队列
                                content?.forEach{ item->
                                    charQueue.offer(item)
                                }
                                // Only one output coroutine runs at a time; later chunks just feed the
                                // same queue.
                                if(outputJob?.isActive != true){
                                    startStreamOutput()
                                }
                            }
                            if (data == "[DONE]") {
                                break
                            }
                            println("$tag   ---> 接收到：${data}")
                        }
                    }
                }
                } finally {
                // Ends the output loop once the characters still queued have been
                // emitted.
                streaming = false
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                LogUtil.log(tag, "------->请求失败：${e.message}")
            }
        })
        /**
         * 调了 call.enqueue(...) 开始了一个异步请求。
         * 请求会在后台线程中执行，不会阻塞你的主线程。
         * 如果你之后调用 call.cancel()，它会中断：
         * 正在进行中的网络连接
         * enqueue 的回调（onFailure() 会触发）
         */
    }
    fun stop() {
        try {
            LogUtil.log(tag, "-------> call 进行强制结束")
            call?.cancel()
            // Cancelling the job ends output immediately instead of letting the loop drain the
            // characters still in charQueue.
            streaming = false
            outputJob?.cancel()
        }catch (e:Throwable){
            LogUtil.log(tag, "-------> call 进行强制结束 异常： "+e.message)
        }
    }
    /**
     * interval is the delay in milliseconds between characters; the default of 16 gives about 62
     * characters per second.
     */
    fun startStreamOutput(interval: Long = 16) {
        outputJob = CoroutineScope(Dispatchers.Main).launch {
            // Each job accumulates from empty, so if one job has finished and a later chunk starts
            // another, onChunk restarts from that chunk's text.
            val text = StringBuilder()
            LogUtil.log(tag, "-------> 缓存队列，发射文字开始")
            // Example: chunks "Hi" then "!" produce onChunk calls "H", "Hi" and "Hi!" about 16 ms
            // apart, and the loop then keeps waiting until streaming becomes false.
            while (streaming || charQueue.isNotEmpty()) {
                if(!charQueue.isEmpty()) {
                    val current = charQueue.poll()
                    current?.let {
                        text.append(it)
                        onChunk?.invoke(text.toString())
                    }
                }
                // The delay also runs while the queue is empty, so an idle loop checks once per
                // interval instead of spinning.
                delay(interval)
            }
            LogUtil.log(tag, "-------> 缓存队列，发射文字结束")
        }
    }
}
