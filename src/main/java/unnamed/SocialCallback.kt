package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

/**
 * What a sign-in or share SDK reports back; each event is optional to hear.
 */
interface SocialCallback {
    fun onSuccess(platform: SocialPlatform) {}
    fun onError(platform: SocialPlatform, e: SocialException) {}
    fun onCancel(platform: SocialPlatform) {}
    fun onLoginFailed(platform: SocialPlatform, errMsg: String) {}
}
