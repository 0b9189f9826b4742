/*
 * Adapts the Tencent QQ SDK to SocialPlugin. Initialization registers the app id through
 * TencentHolder. Web and image shares build a Bundle and hand it to shareToQQ with a listener that
 * turns SDK callbacks into ShareCallback calls. Text, video, music and generic shares fail at
 * once, and the remaining overrides defer to SocialPlugin defaults.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.tencent.tauth.Tencent

class QqSharePlatform : SocialPlugin {
    override val identifier: String
        get() = ""


    override fun initialize(application: Application, meta: PlatformMeta) {
        try {
            // A null appId makes !! throw, and the catch swallows that along with any SDK error,
            // so TencentHolder may stay uninitialized and later shares skip silently.
            TencentHolder.init(application, meta.appId!!)
        }catch (ignore: Throwable){

        }
    }

    /**
     * Support is decided by the Tencent SDK against the application context, not the activity
     * itself.
     */
    override fun isSupported(activity: Activity): Boolean {
        return Tencent.isSupportShareToQQ(activity.applicationContext)
    }

    /**
     * This override, handleShareResult, onActivityResult and toBitmap only call the SocialPlugin
     * defaults.
     */
    override fun shareDefault(platform: SocialPlatform, activity: Activity, parent: DefaultShareMedia, listener: ShareCallback?) {
        super.shareDefault(platform, activity, parent, listener)
    }

    /**
     * Text, video, music and generic shares behave the same way: the listener, if present, gets a
     * SocialException immediately, and the same message is logged.
     */
    override fun shareText(platform: SocialPlatform, activity: Activity, textMedia: TextMedia, listener: ShareCallback?) {
        listener?.onFailure(platform, SocialException("QQ is not support this shareMedia"))
        Logger.log("Social","QQ is not support this shareMedia")
    }

    override fun shareVideo(platform: SocialPlatform, activity: Activity, videoMedia: VideoMedia, listener: ShareCallback?) {
        listener?.onFailure(platform, SocialException("QQ is not support this shareMedia"))
        Logger.log("Social","QQ is not support this shareMedia")
    }

    override fun shareMusic(platform: SocialPlatform, activity: Activity, shareMedia: MusicMedia, listener: ShareCallback?) {
        listener?.onFailure(platform, SocialException("QQ is not support this shareMedia"))
        Logger.log("Social","QQ is not support this shareMedia")

    }

    override fun shareGeneric(platform: SocialPlatform, activity: Activity, shareMedia: GenericMedia, listener: ShareCallback?) {
        listener?.onFailure(platform, SocialException("QQ is not support this shareMedia"))
        Logger.log("Social","QQ is not support this shareMedia")
    }

    override fun shareWeb(platform: SocialPlatform, activity: Activity, webMedia: WebMedia, listener: ShareCallback?) {
        // req_type starts at 1 with web fields; the block below overwrites it with 7.
        val bundle = Bundle()
        bundle.putInt("req_type", 1)
        bundle.putString("title", webMedia.getAuthor())
        bundle.putString("summary", webMedia.getSubtitle())
        bundle.putString("targetUrl", webMedia.getTitle())
        bundle.putString("imageUrl", webMedia.getUri()?.toString())
        val mini = webMedia.getPlayer()
        // When a player is present, title, summary and imageUrl are replaced with its title, desc
        // and coverUrl, and mini program app id, path and type are added. targetUrl is set again
        // from the same getTitle value.
        if(mini != null){
            bundle.putInt("req_type", 7)
            bundle.putString("targetUrl", webMedia.getTitle())
            bundle.putString("title", mini.title)
            bundle.putString("summary", mini.desc)
            bundle.putString("mini_program_type", "release")
            bundle.putString("imageUrl", mini.coverUrl)
            bundle.putString("mini_program_appid", "" + mini.getAppId())
            bundle.putString("mini_program_path", mini.path)
        }
        // If no Tencent instance exists, nothing is shared and the listener never hears back.
        val tencent = TencentHolder.getTencent()
        tencent?.shareToQQ(activity, bundle, ShareUiListenerSecond(listener, platform))
    }

    override fun shareImage(platform: SocialPlatform, activity: Activity, imageMedia: ImageMedia, listener: ShareCallback?) {
        // Image shares send req_type 5, the image URI as imageLocalUrl, and cflag 0.
        val bundle = Bundle()
        bundle.putInt("req_type", 5)
        bundle.putString("imageLocalUrl", imageMedia.getImageUri().toString())
        bundle.putInt("cflag", 0)
        val tencent = TencentHolder.getTencent()
        tencent?.shareToQQ(activity, bundle, ShareUiListener(listener, platform))
    }

    override fun handleShareResult(data: Intent?, listener: ShareCallback?) {
        super.handleShareResult(data,listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun toBitmap(drawable: Drawable?): Bitmap {
        return super.toBitmap(drawable)
    }
}
