package com.garnenix.us.maga.ui.media.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import unnamed.WindowInsetsHelper
import unnamed.encode

object PreviewImageAdapter {

    fun fromImageContent(content: ImageContent): Image {
        return Image().apply {
            id = content.id
            width = content.width
            height = content.height
            // A null or empty format defaults to jpg, and type is fixed at 2 for chat content.
            fmt = content.fmt?.takeIf { it.isNotEmpty() } ?: "jpg"
            type = 2
            // prefer remote images over the local file
            val remoteOriginUrl = content.serverImageOri?.url.orEmpty()
            val remoteThumbUrl = content.serverImageThumb?.url.orEmpty()
            val isRemoteOrigin = isRemoteUrl(remoteOriginUrl)
            val isRemoteThumb = isRemoteUrl(remoteThumbUrl)

            // Remote URLs win when the original URL is remote, or when the thumbnail is remote and
            // imageDataList is present; in the second case origin falls back to the thumbnail.
            if (isRemoteOrigin || (content.imageDataList != null && isRemoteThumb)) {
                this.imageDataList = content.imageDataList
                origin = if (isRemoteOrigin) content.serverImageOri else content.serverImageThumb
                // small uses the thumbnail, or origin when there is no thumbnail.
                small = content.serverImageThumb ?: origin
                localFile = false
                return@apply
            }

            // fall back to the local file
            val localPath = content.localPath.orEmpty()
            val localImagePath = when {
                localPath.startsWith("file://") -> localPath
                localPath.isEmpty() -> ""
                else -> "file:///$localPath"
            }
            // With neither a remote URL nor a local path, origin and small stay unset.
            if (localImagePath.isEmpty()) return@apply

            // Takes the first positive size; for example, content width 0 and server original
            // width 1080 gives 1080, and the result is 0 when no size is known.
            val bestWidth = listOf(content.width, content.serverImageOri?.width, content.serverImageThumb?.width)
                .firstOrNull { it != null && it > 0 } ?: 0
            val bestHeight = listOf(content.height, content.serverImageOri?.height, content.serverImageThumb?.height)
                .firstOrNull { it != null && it > 0 } ?: 0
            val localSource = ImageSource(bestWidth, bestHeight, arrayListOf(localImagePath))
            origin = localSource
            small = localSource
            localFile = true
        }
    }

    fun fromLocalMedia(media: LocalMedia): Image {
        return Image().apply {
            id = media.id
            origin = ImageSource(media.width, media.height, arrayListOf("file:///${media.path}"))
            small = origin
            localFile = true
            // A media type of 1 maps to Image type 1, and any other value maps to 2.
            type = if (media.type == 1) 1 else 2
            // gif is checked first, so only non-GIF video MIME types become mp4, and any other
            // type, such as image/png, is labelled jpg.
            fmt = if (media.mimeType.contains("gif")) {
                "gif"
            } else if (media.mimeType.contains("video")) {
                "mp4"
            } else {
                "jpg"
            }

            // Only mp4 items get a Video, holding one quality with one URL keyed by the encoded
            // file URL.
            if ("mp4" == fmt) {
                video = Video().apply {
                    duration = media.duration
                    id = media.id
                    h = media.height
                    w = media.width
                    sources = arrayListOf<VideoQualities>().apply {
                        add(VideoQualities().apply {
                            urls = arrayListOf<Urls>().apply {
                                add(Urls().apply {
                                    url = "file:///${media.path}"
                                    uniqueKey = url.encode()
                                })
                            }
                        })
                    }
                }
            }
        }
    }

    fun isRemoteUrl(url: String): Boolean {
        // Any non-empty URL that does not start with file: counts as remote, whatever its scheme.
        return url.isNotEmpty() && !url.startsWith("file:")
    }

    fun previewImageContent(view: View, imageContent: ImageContent) {
        if (!imageContent.isValid) return
        val image = fromImageContent(imageContent)
        // Stops when fromImageContent produced no URL, as with content that has neither a remote
        // URL nor a local path.
        if (image.originUrl.isNullOrEmpty()) return
        MagaPostImageAdapter().jumpToMediaDetail(view, image, true)
    }

    fun previewMember(view: View, member: Member) {
        val location = Rect()
        view.getGlobalVisibleRect(location)
        // The view must sit in an Activity context; any other context fails this cast.
        val activity = view.context as Activity
        val window = activity.window
        val statusBarHeight: Int = if (WindowInsetsHelper.getInstance().hasInsetRect(window)) {
            val statusBarRect = WindowInsetsHelper.getInstance().getInsetRect(window)
            statusBarRect.height()
        } else {
            0
        }
        location.top -= statusBarHeight
        // origin and small stay null when the member has no avatarUrl, and forbidRecordReport is
        // set on this image only.
        val image = Image()
        image.origin = member.avatarUrl?.origin
        image.small = member.avatarUrl?.aspectLow
        image.type = 2
        image.fmt = "jpg"
        image.forbidRecordReport = true
        MagaPostImageAdapter().jumpToMediaDetail(view, image, true)
    }

    fun previewLocalMedia(view: View, list: List<LocalMedia>?) {
        // Opens only when the list holds exactly one item; a null, empty or longer list does
        // nothing.
        val image = if (list != null && list.size == 1) {
            fromLocalMedia(list[0])
        } else {
            return
        }
        MagaPostImageAdapter().jumpToMediaDetail(view, image, true)
    }

    fun openMatisseItems(context: Context, localMedias: List<Item>) {
        val localMediaList = MatisseHelper.toLocalMedia(localMedias)
        openMedia(context, localMediaList)
    }

    fun openMedia(context: Context, localMedias: List<LocalMedia>) {
        val data = arrayListOf<Image>()
        localMedias.forEach { localMedia ->
            try {
                data.add(fromLocalMedia(localMedia))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        val intent = Intent(context, MediaActivity::class.java)
        intent.putParcelableArrayListExtra("__intent_list", data)
        // No index extra is sent, and the source is the fixed string other.
        intent.putExtra("__intent_extra", "other")
        if (UiConfig.uiHelper.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
    }

}
