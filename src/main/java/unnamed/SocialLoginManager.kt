package unnamed

import android.content.Context
import cn.melbezo.frodo.social.SocialPlatform
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Which third-party sign-ins this build can offer: WeChat when its app is installed; the others
 * have no sign-in SDK here.
 */
object SocialLoginManager {
    fun isAvailable(context: Context, platform: SocialPlatform): Boolean = when (platform) {
        SocialPlatform.WeChat -> WXAPIFactory.createWXAPI(context, ThirdPartySdk.WECHAT_APP_ID, true).isWXAppInstalled
        else -> false
    }
}

/** Sets up the sign-in SDKs: registers the app with WeChat. */
object ThirdPartySdk {
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    fun initThirdSdk() {
        WXAPIFactory.createWXAPI(AppContext.get(), WECHAT_APP_ID, true).registerApp(WECHAT_APP_ID)
    }
}

/** Reports where the user came from when the login screen opened. */
object SourceTracker {
    fun track(from: String) {
        EventTracker.track("expose", "login", "login_source", hashMapOf<String, Any>("from" to from))
    }
}
