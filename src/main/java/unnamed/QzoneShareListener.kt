/*
 * Adapts Tencent IUiListener callbacks for a QZone share to the app's SocialCallback, and passes
 * the platform with each one. The callback may be null, so errors and warnings may only be logged.
 */
package unnamed

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class QzoneShareListener(private val listener: SocialCallback?, private val platform: SocialPlatform): IUiListener {
    override fun onComplete(o: Any) {
        listener?.onSuccess(platform)
    }

    override fun onError(uiError: UiError) {
        // The same text is logged and then wrapped in a SocialException for the callback.
        val errText ="errcode=${uiError.errorCode} errmsg=${uiError.errorMessage} errdetail=${uiError.errorDetail}"
        Logger.log("Social", errText)
        listener?.onError(platform, SocialException(errText))
    }

    override fun onCancel() {
        listener?.onCancel(platform)
    }

    override fun onWarning(code: Int) {
        Logger.log("Social", "onWarning $code")
    }
}
