/*
 * Builds WeChat share requests from the app's share-media types and routes WeChat's replies back
 * to the caller. initialize stores the AppMeta, registers the app with a WeChat API handle and
 * must run first, since isInstalled, share and the mini-program builder dereference that state
 * with !!. share turns one ShareMedia into a WXMediaMessage, attaching a thumbnail sized by the
 * thumbnail helpers, then sends it tagged with a fresh transaction id. The id and the callback
 * stay in fields until eventHandler receives the matching response and reports success, cancel or
 * failure. Messages that WeChat opens in the app are parsed as JSON and posted on the EventBus.
 */
package cn.meldaren.agichat.wxapi

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextUtils

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

import unnamed.AppMeta
import unnamed.EventBus
import unnamed.Logger2
import unnamed.MediaItem2
import unnamed.ShareCallback
import unnamed.ShareContent
import unnamed.ShareEmoji
import unnamed.ShareEvent
import unnamed.ShareItem
import unnamed.ShareMedia
import unnamed.ShareText
import unnamed.ShareVideo
import unnamed.SocialSharer

/**
 * SocialSharer implementation for the WeChat and WeChatFeed platforms; a single instance keeps
 * only the latest share's callback and transaction id.
 */
public class WeChatSharer : SocialSharer {

    private var appMeta: AppMeta? = null
    /**
     * Replaced on every share call, so a response can only ever reach the callback of the most
     * recent share.
     */
    private var callback: ShareCallback? = null
    /**
     * Null until initialize runs; the public getter lets other components reach the same
     * registered API handle.
     */
    var wxApi: IWXAPI? = null
        private set
    /**
     * Transaction id of the last request sent; onResp ignores any response whose id differs.
     */
    private var lastTransaction: String = ""

    /**
     * Receives WeChat's callbacks; a share's outcome reaches the ShareCallback only through onResp
     * here, never from share itself.
     */
    val eventHandler: IWXAPIEventHandler = object : IWXAPIEventHandler {
        override fun onResp(resp: BaseResp) {
            // Drops replies to earlier or foreign requests, e.g. a late response to "text" plus an
            // older timestamp after an "image" share was sent.
            if (lastTransaction != resp.transaction) {
                return
            }
            when (resp.type) {
                ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                    handleShareResp(resp as SendMessageToWX.Resp)
                }
                else -> {}
            }
        }

        // Only ShowMessageFromWX requests are handled: their messageExt string is logged, parsed
        // as JSON and forwarded; a null or malformed string throws and is only logged.
        override fun onReq(req: BaseReq) {
            if (req is ShowMessageFromWX.Req) {
                var wxMediaMessage: WXMediaMessage? = req.message
                if (wxMediaMessage != null) {
                    try {
                        val messageExt = wxMediaMessage.messageExt
                        Logger2.debug(TAG, messageExt)
                        val json = JSONObject(messageExt)
                        handleMessageExt(json)
                    } catch (e: Exception) {
                        Logger2.error(TAG, e)
                    }
                }
            }
        }
    }

    /**
     * Posts the parsed extension as a ShareEvent; errors from posting are logged instead of
     * thrown.
     */
    private fun handleMessageExt(json: JSONObject?) {
        if (json == null) return
        try {
            EventBus.post(ShareEvent(json))
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error(TAG, e)
        }
    }

    private fun handleShareResp(resp: SendMessageToWX.Resp) {
        // ERR_OK maps to onSuccess and ERR_USER_CANCEL to onCancel; every other code becomes a
        // failure carrying WeChat's errStr and errCode.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> callback?.onSuccess(SocialPlatform.WeChat)
            BaseResp.ErrCode.ERR_USER_CANCEL -> callback?.onCancel(SocialPlatform.WeChat)
            else -> callback?.onFailure(SocialPlatform.WeChat, SocialException("weixin auth error:error:${resp.errStr}error code:${resp.errCode}"))
        }
    }

    /**
     * Scales, does not crop: an RGB_565 copy is fitted inside a square whose side is the smaller
     * of the size limit and the bitmap's short side, keeping the aspect ratio. For a 1000x500
     * bitmap with limit 96 the scale is min(96/1000, 96/500) = 0.096, giving 96x48.
     */
    private fun squareThumbnail(bitmap: Bitmap, wxVersion: Int, forWeChat: Boolean): Bitmap {
        val thumbSize = thumbSize(wxVersion, forWeChat)
        val mutableBitmap = bitmap.copy(Bitmap.Config.RGB_565, true)
        val mBitmapThumbSize = Math.min(thumbSize, Math.min(mutableBitmap.width, mutableBitmap.height))
        val matrix = Matrix()
        matrix.setRectToRect(RectF(0f, 0f, mutableBitmap.width.toFloat(), mutableBitmap.height.toFloat()), RectF(0f, 0f, mBitmapThumbSize.toFloat(), mBitmapThumbSize.toFloat()), Matrix.ScaleToFit.CENTER)
        return Bitmap.createBitmap(mutableBitmap, 0, 0, mutableBitmap.width, mutableBitmap.height, matrix, true)
    }

    override fun onNewIntent(intent: Intent?, callback: ShareCallback?) {
    }

    /**
     * Produces the type tag followed by the current time in milliseconds, so two shares of one
     * type sent in the same millisecond would get the same id.
     */
    private fun createTransactionId(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * 计算bitmapFactory属性
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        // Below the requested size in both directions the sample size stays 1; otherwise it starts
        // at the smaller rounded ratio.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        val totalPixels = (width * height).toFloat()

        // Anything more than 2x the requested pixels we'll sample down further
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()


        // Keeps growing the sample size until the decoded pixel count is at most twice the
        // requested area. Example: 2000x1000 against 96x96 starts at min(10, 21) = 10;
        // 2,000,000/100 = 20,000 still exceeds 18,432, so it ends at 11 (about 16,529 pixels).
        var i = inSampleSize
        while (totalPixels / (i * i) > totalReqPixelsCap) {
            inSampleSize++
            i = inSampleSize
        }

        return inSampleSize
    }

    /**
     * The user name comes from appMeta, so initialize must have run; the type is always the
     * release mini program.
     */
    private fun buildMiniProgramObject(url: String?, path: String?): WXMediaMessage.IMediaObject {
        val miniProgramObj = WXMiniProgramObject()
        miniProgramObj.webpageUrl = url
        miniProgramObj.userName = appMeta!!.userName
        miniProgramObj.path = path

        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        return miniProgramObj
    }

    /**
     * An empty path falls back to the app-icon thumbnail; a file is first read for bounds only,
     * then decoded subsampled in RGB_565 and scaled as in squareThumbnail. Any exception,
     * including a file that fails to decode, yields null.
     */
    private fun decodeThumbnail(applicationContext: Context, thumb: String?, wxVersion: Int, forWeChat: Boolean): Bitmap? {
        try {
            val thumbSize = thumbSize(wxVersion, forWeChat)
            val bitmap: Bitmap
            if (TextUtils.isEmpty(thumb)) {
                bitmap = getDefaultThumb(applicationContext)
            } else {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(thumb, options)
                options.inSampleSize = calculateInSampleSize(options, thumbSize, thumbSize)
                options.inJustDecodeBounds = false
                options.inPreferredConfig = Bitmap.Config.RGB_565
                bitmap = BitmapFactory.decodeFile(thumb, options)
            }
            val mBitmapThumbSize = Math.min(thumbSize, Math.min(bitmap.width, bitmap.height))
            val matrix = Matrix()
            matrix.setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), RectF(0f, 0f, mBitmapThumbSize.toFloat(), mBitmapThumbSize.toFloat()), Matrix.ScaleToFit.CENTER)
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A live, unrecycled bitmap wins over the file path; a recycled or absent one makes the path
     * (or the default icon when the path is empty) the source.
     */
    private fun prepareThumb(applicationContext: Context, thumb: Bitmap?, path: String?, wxVersion: Int, forWeChat: Boolean): Bitmap? {
        return if (thumb != null && !thumb.isRecycled) {
            squareThumbnail(thumb, wxVersion, forWeChat)
        } else {
            decodeThumbnail(applicationContext, path, wxVersion, forWeChat)
        }
    }

    // Newer WeChat clients accept larger thumbnails for session shares
    /** The app's icon, the thumbnail of a share that brings none; a blank square if it can't be read. */
    private fun getDefaultThumb(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon)
            ?: Bitmap.createBitmap(96, 96, Bitmap.Config.RGB_565)
    }

    /**
     * Only session shares on a client whose support level is above 620756993 get 300-pixel
     * thumbnails; timeline shares and older clients get 96.
     */
    private fun thumbSize(wxVersion: Int, forWeChat: Boolean): Int {
        return if (forWeChat && wxVersion > 620756993) {
            300
        } else {
            96
        }
    }

    /**
     * Registers the WXAppRegister receiver with the application, then creates the API handle and
     * registers the app id with it; call once before any share.
     */
    override fun initialize(application: Application, meta: AppMeta) {
        appMeta = meta
        application.registerReceiver(WXAppRegister(), WXAppRegister.getIntentFilter())
        wxApi = WXAPIFactory.createWXAPI(application, meta.appId)
        wxApi!!.registerApp(meta.appId)
    }

    override fun getPackageName(): String {
        return "com.tencent.mm"
    }

    /**
     * The activity argument is unused; the answer comes from the API handle created in initialize.
     */
    override fun isInstalled(activity: Activity): Boolean {
        return wxApi!!.isWXAppInstalled
    }

    /**
     * Fails fast on a missing or finishing activity and on an absent client, then builds the
     * message per media type, sends it and only reports sendReq failures directly; success and
     * cancel arrive later via eventHandler.
     */
    override fun share(socialPlatform: SocialPlatform, activity: Activity?, shareMedia: ShareMedia, callback: ShareCallback?) {
        if (activity == null || activity.isFinishing) {
            callback?.onFailure(socialPlatform, SocialException("Can't get the Activity"))
            return
        }
        if (!isInstalled(activity)) {
            callback?.onFailure(socialPlatform, SocialException("您未安装微信或微信版本过低"))
            return
        }

        // From here on only the application context is used for decoding resources and files.
        @Suppress("NAME_SHADOWING") val activity = activity.applicationContext
        this.callback = callback

        val msg = WXMediaMessage()
        val wxAppSupportAPI = wxApi!!.wxAppSupportAPI
        val isForWeChat = SocialPlatform.WeChat == socialPlatform
        val type: String
        // Each branch sets the type tag used in the transaction id; unknown media report a failure
        // and return before anything is sent.
        when (shareMedia) {
            is MediaItem2 -> {
                val title = shareMedia.title
                // An empty url produces a webpage whose address is the title; otherwise a mini
                // program is built with the title as its web url and the url as its path.
                if (TextUtils.isEmpty(shareMedia.url)) {
                    type = "webpage"
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = title
                    msg.mediaObject = webpage
                } else {
                    type = "miniprogram"
                    msg.mediaObject = buildMiniProgramObject(title, shareMedia.url)
                }
                msg.title = shareMedia.author
                msg.description = shareMedia.subtitle
                val path = shareMedia.localPath
                // A bitmap obtained from the thumbnail reference is attached as is and left
                // unrecycled; the fallbacks are the local path, then the non-zero int in progress
                // decoded as a resource id.
                var bitmap: Bitmap? = shareMedia.thumbnail?.get()
                if (bitmap != null && !bitmap.isRecycled) {
                    msg.setThumbImage(bitmap)
                } else {
                    if (!TextUtils.isEmpty(path)) {
                        bitmap = decodeThumbnail(activity, path, wxAppSupportAPI, isForWeChat)
                    } else {
                        val res = shareMedia.progress
                        if (res != 0) {
                            bitmap = BitmapFactory.decodeResource(activity.resources, res)
                        }
                    }
                    // Only a bitmap decoded here is recycled after being attached.
                    if (bitmap != null) {
                        msg.setThumbImage(bitmap)
                        if (!bitmap.isRecycled) {
                            bitmap.recycle()
                        }
                    }
                }
            }
            is ShareText -> {
                type = "text"
                val text = WXTextObject()
                text.text = shareMedia.text
                msg.mediaObject = text
                msg.description = shareMedia.text
            }
            is ShareContent -> {
                type = "image"
                val image = WXImageObject()
                // The link URI's string form serves both as the image path and as the thumbnail
                // fallback path.
                val imagePath: String = shareMedia.linkUri.toString()
                image.setImagePath(imagePath)
                msg.mediaObject = image
                val thumb: Bitmap? = shareMedia.bitmap
                msg.setThumbImage(prepareThumb(activity, thumb, imagePath, wxAppSupportAPI, isForWeChat))
                // The caller's bitmap is recycled after the thumbnail is attached, so the caller
                // must not reuse it.
                thumb?.recycle()
            }
            is ShareItem -> {
                // An empty extra makes a music share from id and nickname; otherwise a mini
                // program using id as url and extra as path.
                if (TextUtils.isEmpty(shareMedia.extra)) {
                    type = "music"
                    val media = WXMusicObject()
                    media.musicUrl = shareMedia.id
                    media.musicDataUrl = shareMedia.nickname
                    msg.mediaObject = media
                } else {
                    type = "miniprogram"
                    msg.mediaObject = buildMiniProgramObject(shareMedia.id, shareMedia.extra)
                }
                msg.title = shareMedia.avatarUrl
                msg.description = shareMedia.label

                val thumbPath = shareMedia.desc
                // No thumbnail is attached when desc is empty, even if cover holds a bitmap.
                if (!TextUtils.isEmpty(thumbPath)) {
                    val thumb = prepareThumb(activity, shareMedia.cover, thumbPath, wxAppSupportAPI, isForWeChat)
                    if (thumb != null) {
                        msg.setThumbImage(thumb)
                        if (!thumb.isRecycled) {
                            thumb.recycle()
                        }
                    }
                }
            }
            is ShareVideo -> {
                if (TextUtils.isEmpty(shareMedia.extra)) {
                    type = "video"
                    val video = WXVideoObject()
                    video.videoUrl = shareMedia.videoUrl
                    msg.mediaObject = video
                } else {
                    type = "miniprogram"
                    msg.mediaObject = buildMiniProgramObject(shareMedia.url, shareMedia.extra)
                }
                msg.title = shareMedia.title
                msg.description = shareMedia.description
                val thumbPath = shareMedia.thumbPath
                if (!TextUtils.isEmpty(thumbPath)) {
                    val thumb = prepareThumb(activity, shareMedia.bitmap, thumbPath, wxAppSupportAPI, isForWeChat)
                    if (thumb != null) {
                        msg.setThumbImage(thumb)
                        if (!thumb.isRecycled) {
                            thumb.recycle()
                        }
                    }
                }
            }
            is ShareEmoji -> {
                type = "emoji"
                val obj = WXEmojiObject()
                obj.emojiPath = shareMedia.emojiPath
                msg.mediaObject = obj

                // Emoji shares pass no path, so without a usable bitmap the app-icon thumbnail is
                // used.
                val thumb = prepareThumb(activity, shareMedia.bitmap, null, wxAppSupportAPI, isForWeChat)
                msg.setThumbImage(thumb)
                if (thumb != null && !thumb.isRecycled) {
                    thumb.recycle()
                }
            }
            else -> {
                if (callback != null) {
                    callback.onFailure(socialPlatform, SocialException("weixin is not support this shareMedia"))
                }
                return
            }
        }
        // Title and description are cut to their first 140 characters, e.g. a 200-character title
        // keeps characters 0 to 139.
        if (msg.title != null && msg.title.length > 140) {
            msg.title = msg.title.substring(0, 140)
        }
        if (msg.description != null && msg.description.length > 140) {
            msg.description = msg.description.substring(0, 140)
        }
        val req = SendMessageToWX.Req()
        req.message = msg
        val transaction: String = createTransactionId(type)
        req.transaction = transaction

        // Recorded before sending so that even a reply arriving immediately is matched.
        lastTransaction = transaction
        // WeChat targets the chat session and WeChatFeed the timeline; any other platform leaves
        // the request's default scene.
        if (isForWeChat) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else if (SocialPlatform.WeChatFeed == socialPlatform) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        // A false result is reported at once; the stored callback and transaction still remain for
        // any later response.
        val result = wxApi!!.sendReq(req)
        if (!result) {
            callback?.onFailure(socialPlatform, SocialException("sendReq fail"))
            Logger2.error(TAG, "wxapi sendReq fail")
        }
    }

    companion object {
        private const val TAG = "WeChatHandler"
    }
}
