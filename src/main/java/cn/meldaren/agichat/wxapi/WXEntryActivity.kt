/*
 * Receives WeChat share callbacks. It fetches the WeChat sharer from SocialManager, lets the
 * sharer's wxApi parse the launching intent, and forwards each response to the sharer's
 * eventHandler before closing. onNewIntent repeats the parse for a reused instance, while onReq
 * only logs.
 */
package cn.meldaren.agichat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.melbezo.frodo.social.SocialPlatform
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import unnamed.Logger
import unnamed.SocialManager

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    val logTag = "SHARE-WXEntryActivity"
    var wechatPlatform: WeChatSharer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sharer is fetched once per instance. If SocialManager yields null, the safe calls
        // below skip handling entirely.
        if (wechatPlatform == null) {
            wechatPlatform = SocialManager.get(SocialPlatform.WeChat) as WeChatSharer?
        }
        wechatPlatform?.wxApi?.handleIntent(intent, this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        wechatPlatform?.wxApi?.handleIntent(intent, this)
    }

    public override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    override fun onReq(req: BaseReq) {
        Logger.info(logTag, "onReq $req")
    }

    override fun onResp(resp: BaseResp) {
        try {
            val bundle = Bundle()
            resp.toBundle(bundle)

            Logger.debug(logTag, bundle)

            wechatPlatform?.eventHandler?.onResp(resp)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Placed after the try/catch, so the activity closes after every response, even when
        // forwarding throws.
        finish()
    }
}
