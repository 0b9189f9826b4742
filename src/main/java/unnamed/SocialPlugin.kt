package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import cn.melbezo.frodo.social.SocialPlatform

/** The keys of a platform's SDK, as the QQ, Qzone and SMS sharers name them. */
typealias PlatformMeta = AppMeta

/** The kinds of media a [SocialPlugin] is handed. */
typealias DefaultShareMedia = ShareMedia
typealias TextMedia = ShareText
typealias VideoMedia = ShareVideo
typealias WebMedia = MediaItem2
typealias ImageMedia = WebShareMedia

class MusicMedia : ShareMedia

class GenericMedia : ShareMedia

/**
 * A share platform plugin (QQ): one share function per kind of media; [shareDefault] picks it.
 */
interface SocialPlugin {
    val identifier: String

    fun initialize(application: Application, meta: PlatformMeta)

    fun isSupported(activity: Activity): Boolean

    fun shareDefault(platform: SocialPlatform, activity: Activity, parent: DefaultShareMedia, listener: ShareCallback?) {
        when (parent) {
            is TextMedia -> shareText(platform, activity, parent, listener)
            is VideoMedia -> shareVideo(platform, activity, parent, listener)
            is MusicMedia -> shareMusic(platform, activity, parent, listener)
            is WebMedia -> shareWeb(platform, activity, parent, listener)
            is ImageMedia -> shareImage(platform, activity, parent, listener)
            is GenericMedia -> shareGeneric(platform, activity, parent, listener)
            else -> listener?.onFailure(platform, cn.melbezo.frodo.social.sdk.SocialException("unknown shareMedia"))
        }
    }

    fun shareText(platform: SocialPlatform, activity: Activity, textMedia: TextMedia, listener: ShareCallback?)

    fun shareVideo(platform: SocialPlatform, activity: Activity, videoMedia: VideoMedia, listener: ShareCallback?)

    fun shareMusic(platform: SocialPlatform, activity: Activity, shareMedia: MusicMedia, listener: ShareCallback?)

    fun shareGeneric(platform: SocialPlatform, activity: Activity, shareMedia: GenericMedia, listener: ShareCallback?)

    fun shareWeb(platform: SocialPlatform, activity: Activity, webMedia: WebMedia, listener: ShareCallback?)

    fun shareImage(platform: SocialPlatform, activity: Activity, imageMedia: ImageMedia, listener: ShareCallback?)

    fun handleShareResult(data: Intent?, listener: ShareCallback?) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun toBitmap(drawable: Drawable?): Bitmap {
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}

/** A share SDK that shares web pages (Qzone). */
interface SocialSdkProvider {
    fun getPlatformName(): String

    fun initSdk(application: Application, meta: PlatformMeta)

    fun isSupportedByQzone(activity: Activity): Boolean

    fun shareWebPage(platform: SocialPlatform, activity: Activity, webMedia: MediaItem2, listener: SocialCallback?)
}

/** A share channel that sends a link as text (SMS). */
interface ShareChannel {
    fun initialize(application: Application, meta: PlatformMeta)

    fun getPackageName(): String

    fun shareText(platform: SocialPlatform, activity: Activity, webMedia: MediaItem2, callback: ShareCallback?)
}
