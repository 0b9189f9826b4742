package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

/** A share callback whose end states the post actions take as cancel, complete and error. */
interface ShareListener : ShareCallback {
    fun onShareCancel(platform: SocialPlatform) {}

    fun onShareComplete(platform: SocialPlatform) {}

    fun onShareError(platform: SocialPlatform, error: SocialException) {}

    override fun onCancel(platform: SocialPlatform) = onShareCancel(platform)

    override fun onComplete(platform: SocialPlatform) = onShareComplete(platform)

    override fun onError(platform: SocialPlatform, error: SocialException) = onShareError(platform, error)
}
