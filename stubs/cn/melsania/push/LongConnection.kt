/*
 * Stands in for: the vendor long-connection SDK (the socket that delivers private messages and
 * notices to cn.melbezo.frodo.push.PaladinMessageHandler). Here it asks the backend stand-in for
 * the frames queued for the logged-in account (POST /push/pull, through the app's own network
 * engine) about once a second, and hands each one to handlePrivateMessage(msgId, type, bytes).
 */
package cn.melsania.push

import android.util.Base64
import cn.melbezo.frodo.push.PaladinMessageHandler
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ApiParams
import unnamed.EventCenter

object LongConnection {

    interface PullService {
        @POST("/push/pull")
        fun pull(@Body params: JSONObject): retrofit2.Call<JSONObject>
    }

    @Volatile
    private var thread: Thread? = null

    @JvmStatic
    fun start() {
        if (thread != null) return
        // Set before the thread starts: the loop runs while it is the current one.
        val pulling = Thread({
            while (thread === Thread.currentThread()) {
                pullOnce()
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }, "long-connection").apply { isDaemon = true }
        thread = pulling
        pulling.start()
    }

    @JvmStatic
    fun stop() {
        thread?.interrupt()
        thread = null
        EventCenter.getInstance().setConnected(false)
    }

    /** One round: fetches the queued frames and dispatches them in order. */
    @JvmStatic
    fun pullOnce() {
        val answer = try {
            ApiParams.createService(PullService::class.java).pull(JSONObject()).execute().body()
        } catch (e: Exception) {
            null
        }
        EventCenter.getInstance().setConnected(answer != null)
        val frames = answer?.optJSONArray("frames") ?: return
        for (i in 0 until frames.length()) {
            val f = frames.getJSONObject(i)
            PaladinMessageHandler.handlePrivateMessage(
                f.optLong("msgid"), f.optInt("type"), Base64.decode(f.optString("data"), Base64.DEFAULT)
            )
        }
    }
}
