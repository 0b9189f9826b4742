/*
 * Matches ShareUiListener line for line and is the listener QqSharePlatform passes for web shares.
 * Completion, cancel and error map to success, cancel and failure on a nullable callback, and
 * errors are also logged with code, message and detail joined into one string.
 */
package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareUiListenerSecond(private val callback: ShareCallback?, private val platform: SocialPlatform) :
    IUiListener {
    override fun onComplete(o: Any) {
        callback?.onSuccess(platform)
    }

    override fun onError(uiError: UiError) {
        val msg =
            "shareToQQ errcode=" + uiError.errorCode + " errmsg=" + uiError.errorMessage + " errdetail=" + uiError.errorDetail
        Logger.log("Social",msg)
        callback?.onFailure(platform, SocialException(msg))
    }

    override fun onCancel() {
        callback?.onCancel(platform)
    }

    /**
     * Warnings are only debug-logged and never reported to the callback.
     */
    override fun onWarning(i: Int) {
        Logger.debug("Social","onWarning $i")
    }
}
