/*
 * Turns a map of network event timestamps for one video request into an InsightVideo record of
 * phase costs, speed, status and error text. Each phase cost is an end timestamp minus its start,
 * and a phase that was never recorded yields 0. Every value is read through readValue, which falls
 * back to a typed default when the key is absent. No record is built unless at least one
 * connection timestamp is present.
 */
package unnamed

import android.net.Uri
import cn.melbezo.frodo.insight.entity.InsightVideo
import org.json.JSONArray

object InsightVideoParser {
    /**
     * 创建 InsightVideo 对象
     * @param data HashMap<String,Any>
     */
    @JvmStatic
    fun buildInsightVideo(data: HashMap<String, Any>): InsightVideo? {
        val connectEnd = readValue(data, "connectEnd", 0L)
        val connectStart = readValue(data, "connectStart", 0L)
        val connectionAcquired = readValue(data, "connectionAcquired", 0L)
        val connectionReleased = readValue(data, "connectionReleased", 0L)
        val connectFailed = readValue(data, "connectFailed", 0L)
        // The five connection timestamps summing to less than 1 means none was recorded, so the
        // request never reached a connection and null is returned.
        if ((connectEnd + connectStart + connectionAcquired + connectionReleased + connectFailed) < 1) {
            return null
        }

        // 总耗时
        val callStart = readValue(data, "callStart", 0L)
        val callEnd = readValue(data, "callEnd", 0L)
        val callFailed = readValue(data, "callFailed", 0L)
        // The later of end and failure marks the finish, e.g. callStart 1000, callEnd 0,
        // callFailed 1800 gives 800.
        val callCost = maxOf(callEnd, callFailed) - callStart

        // dns 耗时
        val dnsStart = readValue(data, "dnsStart", 0L)
        val dnsEnd = readValue(data, "dnsEnd", 0L)
        val dnsCost = dnsEnd - dnsStart

        // tcp 耗时
        val connectionCost: Long = maxOf(
            connectionReleased - connectionAcquired,
            connectEnd - connectStart
        )

        // https 耗时
        val secureConnectEnd = readValue(data, "secureConnectEnd", 0L)
        val secureConnectStart = readValue(data, "secureConnectStart", 0L)
        val secureConnectCost = secureConnectEnd - secureConnectStart

        // 发送请求耗时
        val requestStart = readValue(data, "requestStart", 0L)
        val requestEnd = readValue(data, "requestEnd", 0L)
        val requestCost = requestEnd - requestStart

        // 服务器响应耗时
        val responseStart = readValue(data, "responseStart", 0L)
        val responseEnd = readValue(data, "responseEnd", 0L)
        val firstByteCost = responseEnd - responseStart // 收完响应数据所耗时间

        // 额外记录的字段
        val videoId: Long = readValue(data, "video_id", 0L)
        val videoUrl = readValue(data, "video_url", "")
        val respCode = readValue(data, "respCode", 0)
        val firstPackageSize: Long = readValue(data, "firstPackageSize", 0L)
        val sentRequestAtMillis = readValue(data, "sentRequestAtMillis", 0L)
        val receivedResponseAtMillis = readValue(data, "receivedResponseAtMillis", 0L)

        // 额外字段的算出来的字段
        val waitingCost = if (sentRequestAtMillis > 0 && receivedResponseAtMillis > 0) {
            // Runs only when both timestamps are positive, so a missing one gives 0 instead of a
            // negative or timestamp-sized value.
            receivedResponseAtMillis - sentRequestAtMillis
        } else {
            0L
        }

        // Size per second over the response span, e.g. 500000 in 250 ms gives 500000 / 0.25 =
        // 2000000; both inputs must be positive, which also avoids dividing by zero.
        val downloadSpeed = if (firstByteCost > 0 && firstPackageSize > 0) {
            (firstPackageSize / (firstByteCost.toFloat() / 1000)).toInt()
        } else {
            0
        }

        // Redirects count as success, and a missing respCode (default 0) counts as failure.
        val isSuccess = if(respCode in 200..399) 1 else 0

        val videoCodecFormat = readValue(data, "videoCodecFormat", "")
        val audioCodecFormat = readValue(data, "audioCodecFormat", "")
        val callFailedError = readValue(data, "callFailedError", "")
        val connectFailedError = readValue(data, "connectFailedError", "")
        val cdnIps = readValue<JSONArray?>(data, "cdn_ips", null)
        val connectIp = readValue<String?>(data, "connect_ip", null)
        // A call failure message wins over a connect failure message when both are present.
        val errorMsg = if (callFailedError.isNotEmpty()) {
            callFailedError
        } else if (connectFailedError.isNotEmpty()) {
            connectFailedError
        } else {
            ""
        }

        // p2p video host
        val parsed = Uri.parse(videoUrl)
        var videoHost: String? = parsed.host
        if (videoHost != null && videoHost.contains("127.0.0.1")) {
            videoHost = "p2p" + "${parsed.pathSegments.takeIf { it.isNotEmpty() }?.let { "[${it[0]}]" }.orEmpty()}"
        }

        // create is in seconds, while the costs keep the input's timestamp units.
        return InsightVideo(
            totalCost = callCost,
            dnsCost = dnsCost,
            connectionCost = connectionCost,
            secureCost = secureConnectCost,
            firstByteCost = firstByteCost,
            firstPackageSize = firstPackageSize,
            speed = downloadSpeed,
            sendCost =  requestCost,
            waitingCost = waitingCost,
            videoId = videoId,
            videoUrl = videoUrl,
            status = respCode,
            success = isSuccess,
            videoCodec = videoCodecFormat,
            audioCodec = audioCodecFormat,
            errorMsg = errorMsg,
            videoHost = videoHost,
            connectIp = connectIp,
            cdnIps = cdnIps?.toString(),
            create = System.currentTimeMillis() / 1000
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> readValue(data: HashMap<String, Any>, key: String, default: T): T {
        return try {
            if (data.containsKey(key)) {
                data[key] as T
            } else {
                default
            }
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
            default
        }
    }


}
