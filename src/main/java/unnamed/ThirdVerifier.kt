package unnamed

import android.app.Activity
import cn.melbezo.frodo.social.SocialPlatform

/** How a verification through a third-party account ended. */
interface VerifyCallback {
    fun onFailed(platform: SocialPlatform, err_msg: String)
    fun onSuccess(platform: SocialPlatform, code: String) {}
}

/**
 * Verifies the user through their QQ or WeChat account. This build signs in through no
 * third-party account, so every verification ends as failed.
 */
object ThirdVerifier {
    fun verify(activity: Activity, platform: SocialPlatform, callback: VerifyCallback) {
        callback.onFailed(platform, "暂不支持${platform}验证")
    }
}
