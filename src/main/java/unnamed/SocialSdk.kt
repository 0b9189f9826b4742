package unnamed

import android.app.Activity
import cn.melbezo.frodo.social.SocialPlatform
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Starts a third-party sign-in. WeChat goes through its SDK (the answer comes back to the WeChat
 * entry activity); a platform without a sign-in SDK in this build is reported as failed.
 */
object SocialSdk {
    fun login(activity: Activity, platform: SocialPlatform, callback: SocialCallback) {
        if (platform != SocialPlatform.WeChat) {
            callback.onLoginFailed(platform, "not available")
            return
        }
        val api = WXAPIFactory.createWXAPI(activity, ThirdPartySdk.WECHAT_APP_ID, true)
        if (!api.isWXAppInstalled) {
            callback.onLoginFailed(platform, "WeChat is not installed")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        if (!api.sendReq(req)) {
            callback.onLoginFailed(platform, "WeChat did not take the request")
        }
    }
}
