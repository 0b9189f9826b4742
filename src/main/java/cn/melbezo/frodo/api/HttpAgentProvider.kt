/*
 * Holds a lazily built user-agent string and a Handler bound to the main looper.
 */
package cn.melbezo.frodo.api

import android.os.Build
import android.os.Handler
import android.os.Looper

object HttpAgentProvider {
    private val webViewAgentSuffix by lazy { "meldaren".capitalize() }

    val userAgent by lazy {
        var agent = "okhttp/3.12.2 $webViewAgentSuffix/1.44.0 (Android/${Build.VERSION.SDK_INT}) meldaren"
        val buffer = agent.toCharArray()
        for (i in buffer.indices) {
            // Each character below space other than tab, and each at or above DEL, becomes a
            // space, so only printable ASCII and tabs remain.
            if ((buffer[i] <= '\u001F' && buffer[i] != '\t') || buffer[i] >= '\u007F') {
                buffer[i] = ' '
            }
        }
        agent = String(buffer)
        agent
    }

    val mainHandler = Handler(Looper.getMainLooper())

}
