package unnamed

import android.net.Uri
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Probes the host of a URL with the system ping on a background thread: a plain ping, and a trace
 * route made of pings with a growing TTL. Results come back on that thread.
 */
object NetworkProbe {
    private const val MAX_HOPS = 16
    private val executor = Executors.newSingleThreadExecutor()
    private val hopAddress = Regex("[Ff]rom ([0-9a-fA-F.:]+)")

    private fun hostOf(url: String): String? = Uri.parse(url).host?.takeIf { it.isNotEmpty() }

    /** The exit code and the output of one ping command; null when it could not run. */
    private fun runPing(vararg args: String): Pair<Int, String>? = try {
        val process = ProcessBuilder(listOf("ping") + args).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroy()
        }
        process.exitValue() to output
    } catch (t: Throwable) {
        null
    }

    /** Pings the host three times; null when there is no host or ping could not run. */
    fun ping(url: String, callback: (JSONObject?) -> Unit) {
        executor.execute {
            val host = hostOf(url)
            val result = host?.let { runPing("-c", "3", "-W", "2", it) }
            callback(
                if (host == null || result == null) null
                else JSONObject().put("host", host).put("exit", result.first).put("output", result.second)
            )
        }
    }

    /** The address of each hop up to the host (empty text for a hop that did not answer). */
    fun traceRoute(url: String, callback: (JSONObject) -> Unit) {
        executor.execute {
            val host = hostOf(url)
            val hops = JSONArray()
            var reached = false
            if (host != null) {
                for (ttl in 1..MAX_HOPS) {
                    val result = runPing("-c", "1", "-W", "2", "-t", ttl.toString(), host) ?: break
                    if (result.first == 0) {
                        hops.put(host)
                        reached = true
                        break
                    }
                    hops.put(hopAddress.find(result.second)?.groupValues?.get(1) ?: "")
                }
            }
            callback(JSONObject().put("host", host ?: url).put("reached", reached).put("hops", hops))
        }
    }
}
