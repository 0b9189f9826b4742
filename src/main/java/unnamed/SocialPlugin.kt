/*
 * Declares the contracts that the QQ and Qzone share plugins and the SMS channel fill in, and maps
 * the app's media classes onto the names those plugins use. A caller hands any ShareMedia to
 * share(). SocialPlugin checks the activity, and shareDefault routes the media by its runtime type
 * to one abstract share function. SocialSdkProvider accepts only MediaItem2 and turns its
 * SocialCallback outcome into ShareCallback calls. Both answer isInstalled through their own
 * support check, so SocialManager callers see one SocialSharer shape.
 */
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
/**
 * WebMedia is MediaItem2 itself, the same type SocialSdkProvider.share requires. ImageMedia's
 * WebShareMedia extends it.
 */
typealias WebMedia = MediaItem2
typealias ImageMedia = WebShareMedia

/**
 * Has no fields; only its type matters, selecting shareMusic in shareDefault.
 */
class MusicMedia : ShareMedia

/**
 * Has no fields; only its type matters, selecting shareGeneric in shareDefault.
 */
class GenericMedia : ShareMedia

/**
 * A share platform plugin (QQ): one share function per kind of media; [shareDefault] picks it.
 * Registered in SocialManager as the platform's sharer.
 */
interface SocialPlugin : SocialSharer {
    val identifier: String

    /**
     * Re-declared without a body, so each plugin must supply its own setup from the platform keys
     * it is given.
     */
    override fun initialize(application: Application, meta: PlatformMeta)

    fun isSupported(activity: Activity): Boolean

    /**
     * Reports QQ's package name unless a plugin overrides it.
     */
    override fun getPackageName(): String = "com.tencent.mobileqq"

    /**
     * An installed check is just the plugin's own isSupported answer, so SocialManager and
     * ShareManager callers get that result.
     */
    override fun isInstalled(activity: Activity): Boolean = isSupported(activity)

    override fun share(socialPlatform: SocialPlatform, activity: Activity?, shareMedia: ShareMedia, callback: ShareCallback?) {
        // A null activity ends the share here with a failure. With a null callback, nothing is
        // reported at all.
        if (activity == null) callback?.onFailure(socialPlatform, cn.melbezo.frodo.social.sdk.SocialException("Can't get the Activity"))
        else shareDefault(socialPlatform, activity, shareMedia, callback)
    }

    /**
     * Hands the returning intent to handleShareResult, whose default does nothing, so a plugin
     * that does not override it ignores the result.
     */
    override fun onNewIntent(intent: Intent?, callback: ShareCallback?) = handleShareResult(intent, callback)

    fun shareDefault(platform: SocialPlatform, activity: Activity, parent: DefaultShareMedia, listener: ShareCallback?) {
        // The first branch whose type check matches wins. Media of none of these types reaches the
        // else branch and fails with "unknown shareMedia" rather than throwing.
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

    /**
     * Empty by default. Plugins override it to read the SDK's answer out of the intent and call
     * the listener.
     */
    fun handleShareResult(data: Intent?, listener: ShareCallback?) {}

    /**
     * Empty by default, for plugins whose SDK reports through the activity result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun toBitmap(drawable: Drawable?): Bitmap {
        // A missing drawable, or one with no intrinsic size (intrinsicWidth is -1 for a plain
        // colour, for example), falls back to 1 px. For instance, a null drawable gives a blank
        // 1×1 bitmap.
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        // ARGB_8888 uses 4 bytes per pixel, so a 100×50 drawable costs 20,000 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            val canvas = Canvas(bitmap)
            // draw() paints into the drawable's bounds, so they are set to the full bitmap first.
            // Otherwise, the drawable keeps whatever bounds it had, often empty.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        }
        return bitmap
    }
}

/** A share SDK that shares web pages (Qzone), registered in SocialManager as the platform's sharer. */
interface SocialSdkProvider : SocialSharer {
    fun getPlatformName(): String

    fun initSdk(application: Application, meta: PlatformMeta)

    fun isSupportedByQzone(activity: Activity): Boolean

    fun shareWebPage(platform: SocialPlatform, activity: Activity, webMedia: MediaItem2, listener: SocialCallback?)

    /**
     * Routes the SocialSharer setup call to this provider's initSdk with the same keys.
     */
    override fun initialize(application: Application, meta: AppMeta) = initSdk(application, meta)

    override fun getPackageName(): String = "com.tencent.mobileqq"

    /**
     * The installed check is the provider's Qzone support answer.
     */
    override fun isInstalled(activity: Activity): Boolean = isSupportedByQzone(activity)

    /** Only web pages are shared; the SDK's outcome goes on to [callback]. */
    override fun share(socialPlatform: SocialPlatform, activity: Activity?, shareMedia: ShareMedia, callback: ShareCallback?) {
        // A WebShareMedia passes, since it extends MediaItem2. Text, video and other media fail
        // through the callback without reaching the SDK.
        if (activity == null || shareMedia !is MediaItem2) {
            callback?.onFailure(socialPlatform, cn.melbezo.frodo.social.sdk.SocialException("Qzone is not support this shareMedia"))
            return
        }
        // Adapts the SDK callback to ShareCallback. Note that ShareCallback.onFailure by default
        // calls onError, and onSuccess calls onComplete, so a listener overriding only onError or
        // onComplete still hears the outcome.
        shareWebPage(socialPlatform, activity, shareMedia, object : SocialCallback {
            override fun onSuccess(platform: SocialPlatform) { callback?.onSuccess(platform) }
            override fun onError(platform: SocialPlatform, e: cn.melbezo.frodo.social.sdk.SocialException) { callback?.onFailure(platform, e) }
            override fun onCancel(platform: SocialPlatform) { callback?.onCancel(platform) }
        })
    }

    /**
     * Does nothing; a Qzone result reaches the caller only through the adapter above.
     */
    override fun onNewIntent(intent: Intent?, callback: ShareCallback?) {}
}

/** A share channel that sends a link as text (SMS). */
interface ShareChannel {
    /**
     * Does not extend SocialSharer, so an implementation can be registered in SocialManager only
     * if it also implements that interface.
     */
    fun initialize(application: Application, meta: PlatformMeta)

    fun getPackageName(): String

    fun shareText(platform: SocialPlatform, activity: Activity, webMedia: MediaItem2, callback: ShareCallback?)
}
