/*
 * Binds post images into a grid and opens MediaActivity when an image is tapped. Before launch,
 * each image gets a screen rectangle in drawRect, measured from its view and moved up by
 * getTopLocation to allow for the status bar. The adapter's source and report go into the intent,
 * so callers set them before a tap. Companion helpers copy post or review ids onto images and size
 * single-picture grids.
 */
package com.garnenix.us.maga.ui.media.image

import unnamed.ContextProvider
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridItemView
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView
import org.json.JSONObject
import unnamed.BaseGridAdapter
import unnamed.ImageLoader
import unnamed.StatusBarUtils2
import unnamed.UriUtils

class MagaPostImageAdapter : BaseGridAdapter<Image>() {

    /**
     * Both launch paths send this as the __intent_extra value. Only setSourceAndReport changes it,
     * so it stays empty until that is called.
     */
    var source = ""
        private set
    var report: JSONObject? = null

    override fun bindMoreItem(gridItemView: GridItemView, shownCount: Int, totalCount: Int) {
        // Shows how many images are hidden; for example, totalCount 9 and shownCount 6 gives the
        // label 3+.
        gridItemView.showTypeLabel(GridImageType.Text, "${totalCount - shownCount}+")
        gridItemView.postInvalidate()
    }

    override fun onItemImageClick(
        imageView: GridItemView,
        position: Int,
        list: List<Image>,
        imageViews: List<GridItemView>
    ) {
        super.onItemImageClick(imageView, position, list, imageViews)

        val context = imageView.context
        // This is a shallow copy, so the drawRect values set below land on the same Image objects
        // the caller holds.
        val imageList = ArrayList<Image>(list)

        val rect = Rect()
        var index = 0
        val uriList = arrayListOf<Uri>()
        imageList.forEach { image ->
            val realIndex = index
            index++
            if (realIndex < imageViews.size) {
                val itemView = imageViews[realIndex]
                val location = IntArray(2, { 0 })
                itemView.getLocationOnScreen(location)
                val x = location[0]
                // Passing false means landscape videos in the grid move up by the whole status bar
                // height.
                val y = getTopLocation(image, location, false)
                val w = itemView.width
                val h = itemView.height
                val drawRect = Rect(x, y, x + w, y + h)
                image.drawRect = drawRect
                rect.set(drawRect)
            } else {
                image.drawRect = rect
            }
            image.originUrl?.also {
                uriList.add(Uri.parse(it))
            }
        }

        val intent = Intent(context, MediaActivity::class.java)
        // The full list plus the tapped position lets MediaActivity open at the tapped item, and
        // the report is sent as its JSON text.
        intent.putParcelableArrayListExtra("__intent_list", imageList)
        intent.putExtra("__intent_index", position)

        intent.putExtra("__intent_extra", source)
        report?.also {
            intent.putExtra("__intent_report", it.toString())
        }

        // Starting an activity from a context that has no Activity behind it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (UiConfig.uiHelper.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent, null)

        // Every origin URI collected above is passed to UriUtils.grantRead after the launch.
        UriUtils.grantRead(*uriList.toTypedArray())
    }

    fun getTopLocation(
        media: Image?,
        locations: IntArray,
        isFromImage: Boolean = false
    ): Int {
        // With a null image, the raw screen y is returned unchanged.
        var top = locations[1]
        if (media != null) {
            // Videos shift up by the full status bar height, other media by half of it; never above 0
            top = (if (media.isVideo) {
                // Portrait videos, and any video when isFromImage is true, keep the raw y. With a
                // 48 px status bar and y 100, a landscape grid video gets 52 and a still image
                // gets 76; for an image at y 10 the result is -14, which is clamped to 0.
                if (isFromImage || media.width < media.height) {
                    locations[1]
                } else {
                    locations[1] - StatusBarUtils2.getStatusBarHeight(ContextProvider.get())
                }
            } else {
                locations[1] - StatusBarUtils2.getStatusBarHeight(ContextProvider.get()) / 2
            }).coerceAtLeast(0)
        }
        return top
    }

    /**
     * Single-image form of onItemImageClick: it measures imageView itself, always sends index 0
     * and forwards isFormImage to getTopLocation. PreviewImageAdapter calls it on a new adapter,
     * so source is empty and report is null there.
     */
    fun jumpToMediaDetail(imageView: View, list: Image, isFormImage: Boolean = false) {
        val context = imageView.context
        val imageList = arrayListOf(list)

        val rect = Rect()
        val uriList = arrayListOf<Uri>()
        imageList.forEach { i ->
            val location = IntArray(2, { 0 })
            imageView.getLocationOnScreen(location)
            val x = location[0]
            val y = getTopLocation(i, location, isFormImage)
            val w = imageView.width
            val h = imageView.height
            val drawRect = Rect(x, y, x + w, y + h)
            i.drawRect = drawRect
            rect.set(drawRect)
            i.originUrl?.also {
                uriList.add(Uri.parse(it))
            }
        }

        val intent = Intent(context, MediaActivity::class.java)
        intent.putParcelableArrayListExtra("__intent_list", imageList)
        intent.putExtra("__intent_index", 0)
        intent.putExtra("__intent_extra", source)
        report?.also {
            intent.putExtra("__intent_report", it.toString())
        }

        if (UiConfig.uiHelper.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)

        UriUtils.grantRead(*uriList.toTypedArray())
    }

    override fun bindImage(
        imageView: GridItemView,
        rect: Rect,
        image: Image
    ) {
        val isLongPic = image.isLongPic
        val isGif = image.isGif
        val isVideo = image.isVideo
        // The checks run in order, so a GIF is labelled Gif even if it is also long or a video,
        // and a long video is labelled LongImage.
        imageView.bindPostImage(
            if (isGif) GridImageType.Gif else if (isLongPic) GridImageType.LongImage else if (isVideo) GridImageType.Video else GridImageType.Image
        )

        // this should be center-crop
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The thumbnail URL is used first, then the original URL, then the string form of
        // Uri.EMPTY if both are null.
        val imageUrl = image.thumbUrl ?: image.originUrl ?: Uri.EMPTY.toString()
        // Reads the roundCorners property: 6 dp converted with the system display metrics, for
        // example 18 px at density 3, or 0 when rounding is off.
        val roundCorners = if (roundCorners) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            Resources.getSystem().displayMetrics
        ).toInt() else 0
        // The image is loaded at the cell size given by rect, not at the image's own size.
        ImageLoader.loadImageSized(
            imageView,
            rect.width(),
            rect.height(),
            imageUrl,
            roundCorners
        )
    }

    /**
     * Set this to false before binding to load images with square corners.
     */
    var roundCorners = true

    // The video player hands the report over in the setter form.
    @JvmName("setReportCall")
    fun setReport(report: JSONObject?) {
        // The JvmName keeps this method from clashing with the JVM setter generated for report;
        // like outputReport, it just assigns the field.
        this.report = report
    }

    fun outputReport(report: JSONObject?) {
        this.report = report
    }

    fun setSourceAndReport(from: String, report: JSONObject?) {
        source = from
        this.report = report
    }

    companion object {

        fun applySinglePicRatio(gridImage: MagaGridImageView<*>, imageList: List<Image?>) {
            // Only the first entry is used, so the list must not be empty; a null first entry
            // leaves gridImage unchanged.
            imageList[0]?.also { image ->
                val limitedRatio =
                    UiConfig.uiHelper.getLimitedRatio(image.width, image.height)
                gridImage.setSinglePicMaxRatio(limitedRatio)
                gridImage.setImageSize(image.width, image.height)
            }
        }

        // The feed holders fill each image under this name.
        fun prepareImage(post: Post?, image: Image?) = fillPostInfo(post, image)

        fun fillPostInfo(post: Post?, image: Image?) {
            // A null post leaves the image untouched, while a non-null post overwrites all four
            // fields.
            if (image == null) return

            post?.also {
                image.postMid = it.postMid
                image.postCanDownload = it.canDownload
                image.pid = it.postId
                image.tid = it.topicId
            }
        }

        fun fillReviewInfo(review: Review?, image: Image?) {
            if (image == null) return

            review?.also {
                // If both helpers are applied to the same image, this pid overwrites the post id
                // set by fillPostInfo.
                image.pid = it.pid
                image.reviewMid = it.memberId
                image.rid = it.id
            }
        }

    }

}
