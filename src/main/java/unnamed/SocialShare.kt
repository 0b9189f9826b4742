package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import org.json.JSONObject

/**
 * The social share layer: what can be shared (ShareMedia and its kinds), the sharers of the
 * platforms (SocialSharer, registered in SocialManager) and the callback of a share.
 */
interface ShareMedia

/** A picture with text and a link. */
interface ShareContentBase : ShareMedia

/** A card of a person or an item. */
interface Shareable : ShareMedia {
    fun getAvatarUrl(): String?
}

/** A link, or a mini program page when [url] is set. */
interface MediaSource : ShareMedia {
    var url: String?
}

class ShareText(var text: String? = null) : ShareMedia

class ShareVideo : ShareMedia {
    var videoUrl: String? = null
    var url: String? = null
    /** A mini program path; empty shares the video itself. */
    var extra: String? = null
    var title: String? = null
    var description: String? = null
    var thumbPath: String? = null
    var bitmap: Bitmap? = null
}

class ShareEmoji : ShareMedia {
    var emojiPath: String? = null
    var bitmap: Bitmap? = null
}

/**
 * A web page: its address, texts, icon and cover image. The sharers (WeChatSharer, QQ, Qzone) read a
 * web page as MediaItem2, under its names: the address as title, the title as author, the text as
 * subtitle, the cover's file as localPath and uri, the icon as progress.
 */
class WebShareMedia(url: String?) : MediaItem2(null) {
    init {
        title = url
    }

    @JvmName("setPageUrl")
    fun setUrl(url: String?) {
        title = url
    }

    @JvmName("setPageTitle")
    fun setTitle(title: String?) {
        author = title
    }

    @JvmName("setPageDescription")
    fun setDescription(description: String?) {
        subtitle = description
    }

    fun setIcon(icon: Int) {
        progress = icon
    }

    fun setImagePath(path: String?) {
        localPath = path
    }

    fun setImageUri(uri: Uri?) {
        this.uri = uri
    }

    fun getImageUri(): Uri? = uri
}

/** How a share ended. */
interface ShareCallback {
    fun onStart(platform: SocialPlatform) {}
    fun onSuccess(platform: SocialPlatform) = onComplete(platform)
    fun onFailure(platform: SocialPlatform, error: SocialException) = onError(platform, error)
    fun onCancel(platform: SocialPlatform) {}
    fun onComplete(platform: SocialPlatform) {}
    fun onError(platform: SocialPlatform, error: SocialException) {}
}

/** The keys of a platform's SDK. */
class AppMeta(val appId: String, val userName: String? = null) {
    fun appId(): String = appId
}

/** A message the WeChat app opened this app with. */
class ShareEvent(val json: JSONObject)

/** One platform's share SDK. */
interface SocialSharer {
    fun initialize(application: Application, meta: AppMeta)
    fun getPackageName(): String
    fun isInstalled(activity: Activity): Boolean
    fun share(socialPlatform: SocialPlatform, activity: Activity?, shareMedia: ShareMedia, callback: ShareCallback?)
    fun onNewIntent(intent: Intent?, callback: ShareCallback?)
}

/** The sharers by platform. */
object SocialManager {
    private val sharers = HashMap<SocialPlatform, SocialSharer>()

    fun register(platform: SocialPlatform, sharer: SocialSharer) {
        sharers[platform] = sharer
    }

    @JvmStatic
    fun get(platform: SocialPlatform): SocialSharer? = sharers[platform]
}

/** Shares through the platform's sharer; a platform without one fails at once. */
object ShareManager {
    fun share(activity: Activity, platform: SocialPlatform, media: ShareMedia, callback: ShareCallback?) {
        val sharer = SocialManager.get(platform)
        if (sharer == null) {
            callback?.onFailure(platform, SocialException("no sharer for $platform"))
            return
        }
        sharer.share(platform, activity, media, callback)
    }

    fun isInstalled(activity: Activity, platform: SocialPlatform): Boolean =
        SocialManager.get(platform)?.isInstalled(activity) == true
}

/** The post share sheet's name of the share callback. */
typealias SharePostCallback = ShareCallback

/** The post share sheet's entry to the sharers: it tells the callback that the share starts. */
object SocialShareManager {
    fun share(activity: Activity, platform: SocialPlatform, media: ShareMedia, listener: SharePostCallback?) {
        listener?.onStart(platform)
        ShareManager.share(activity, platform, media, listener)
    }

    fun isInstalled(activity: Activity, platform: SocialPlatform): Boolean = ShareManager.isInstalled(activity, platform)
}

/** The debug screen's name of the post share sheet's entry to the sharers. */
typealias ShareHelper = SocialShareManager
