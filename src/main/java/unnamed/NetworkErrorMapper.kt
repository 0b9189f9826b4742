/*
 * Turns a throwable from a network call into text for the user. Messages carried by the two app
 * exception types pass through as they are, and HTTP codes and common socket failures map to
 * string resources. Anything else gives a network-unavailable string, the exception's own message
 * or a fixed fallback.
 */
package unnamed

import com.garnenix.us.maga.getString2
import cn.lornevio.ErrorMessageException
import com.solvevio.network.ClientErrorException

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.internal.connection.RouteException

import retrofit2.HttpException

object NetworkErrorMapper {
    /**
     * 将网络异常转换为用户友好的文本
     */
    @JvmStatic
    fun toUserMessage(e: Throwable): String? {
        // Branches are tested in order, so ConnectException, a subclass of SocketException, is
        // caught by the earlier branch before the SocketException one.
        return when (e) {
            is ClientErrorException, is ErrorMessageException -> {
                e.message
            }
            is HttpException -> {
                val code = e.response()!!.code()
                // Unlisted codes append the number, e.g. 500 gives the general string followed by
                // " 500".
                when (code) {
                    400 -> getString2(2131755515)
                    401 -> getString2(2131755516)
                    404 -> getString2(2131755520)
                    403 -> getString2(2131755519)
                    else -> "${getString2(2131755522)} $code"
                }
            }
            is SocketTimeoutException,
            is ConnectException,
            is RouteException -> {
                getString2(2131755524)
            }
            is SocketException -> {
                getString2(2131755518)
            }
            is InterruptedException -> {
                getString2(2131755521)
            }
            is UnknownHostException -> {
                getString2(2131755517)
            }
            else -> {
                // 优先检查网络不可用
                if (!NetworkUtils.isNetworkAvailable()) {
                    return getString2(2131755523)
                }
                return if (e.message.isNullOrEmpty()) {
                    "发生错误"
                } else {
                    e.message.toString()
                }
            }
        }
    }
}
