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

/**
 * Sets up the sign-in and share SDKs: registers the sharers of WeChat (and its timeline), QQ and
 * Qzone with SocialManager; the WeChat sharer registers the app with WeChat. Once per process.
 */
object ThirdPartySdk {
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"

    fun initThirdSdk() {
        if (SocialManager.get(SocialPlatform.WeChat) != null) return
        val app = AppContext.get()
        val weChat = cn.meldaren.agichat.wxapi.WeChatSharer().apply { initialize(app, AppMeta(WECHAT_APP_ID)) }
        SocialManager.register(SocialPlatform.WeChat, weChat)
        SocialManager.register(SocialPlatform.WeChatFeed, weChat)
        SocialManager.register(SocialPlatform.QQ, QqSharePlatform().apply { initialize(app, AppMeta(QQ_APP_ID)) })
        SocialManager.register(SocialPlatform.QZone, QzoneShareProvider().apply { initialize(app, AppMeta(QQ_APP_ID)) })
    }
}

/** Reports where the user came from when the login screen opened. */
object SourceTracker {
    fun track(from: String) {
        EventTracker.track("expose", "login", "login_source", hashMapOf<String, Any>("from" to from))
    }
}
