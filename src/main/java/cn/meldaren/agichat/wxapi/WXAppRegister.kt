/*
 * Re-registers the app with the WeChat open SDK each time a broadcast arrives, matched by the
 * companion's filter for WeChat's refresh action. Any exception is printed and swallowed, so the
 * receiver never throws.
 */
package cn.meldaren.agichat.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.Logger

class WXAppRegister : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            Logger.debug("WXAppRegister", "onReceive: ")
            WXAPIFactory.createWXAPI(
                context, "YOUR_WECHAT_APP_ID", true
            ).registerApp(
                "YOUR_WECHAT_APP_ID"
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        var intentFilter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")

        /**
         * JvmName gives Java callers intentFilterCall and avoids a clash with the getIntentFilter
         * getter that Kotlin already generates for the intentFilter property.
         */
        @JvmName("intentFilterCall") fun getIntentFilter(): IntentFilter = intentFilter
    }
}
