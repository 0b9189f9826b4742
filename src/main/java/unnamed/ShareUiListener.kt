/*
 * Translates Tencent IUiListener callbacks into ShareCallback calls for one platform. Completion
 * maps to success and cancel to cancel. An error is logged and passed on as a failure whose
 * message joins the error code, message and detail. Any of these is a no-op when the callback is
 * null.
 */
package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareUiListener(private val callback: ShareCallback?, private val platform: SocialPlatform) :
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
     * Warnings go only to the debug log and never reach the callback.
     */
    override fun onWarning(i: Int) {
        Logger.debug("Social","onWarning $i")
    }
}
