/*
 * Binds review images into grid cells and opens a full-screen viewer when one is tapped. bindItem
 * picks each cell's badge type and loads a thumbnail sized to the cell, while bindOverflow turns a
 * cell into a count label. On tap, onItemImageClick records each image's on-screen bounds, then
 * starts MediaActivity with the list, the tapped index, extraData and report before handing the
 * original URIs to ImagePreview. The enabled flag, also reachable through isEnabled, gates only
 * that launch, because the parent's click handling runs first. The companion copies review ids
 * onto an image so the image carries its review with it.
 */
package com.garnenix.us.maga.ui.media.image

import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.TypedValue
import android.widget.ImageView
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridItemView
import com.garnenix.us.maga.ui.widget.grid.GridType
import org.json.JSONObject
import unnamed.GridAdapter
import unnamed.ImagePreview
import unnamed.MagaImageLoader
import unnamed.TimeUtils

class ReviewImageAdapter : GridAdapter<Image>() {
    /**
     * Sent to the viewer as a JSON string; a tap replaces null with an empty object, so the extra
     * is always added.
     */
    var report: JSONObject? = null

    var extraData: String? = ""
    var enabled = true
    // The sub-review card switches taps off under this name.
    @set:JvmName("setIsEnabled")
    var isEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }

    // Whether cells get 6dp corners; the gold review asks for them.
    private var roundCorners = true

    fun setRoundCorners(round: Boolean) {
        roundCorners = round
    }

    // Overflow cell: shows how many images are not displayed in the grid
    override fun bindOverflow(v: GridItemView, gType: Int, count: Int) {
        v.run {
            // The label is count minus gType followed by a plus sign, e.g. count 12 and gType 9
            // give "3+".
            bindPostImage(GridImageType.Text, "${count - gType}+")
            postInvalidate()
        }
    }

    override fun onItemImageClick(
        v: GridItemView,
        index: Int,
        images: List<Image>,
        itemViews: List<GridItemView>
    ) {
        // The parent handler runs even when taps are disabled.
        super.onItemImageClick(v, index, images, itemViews)
        if (!enabled) {
            return
        }
        val context = v.context
        val mediaViews = ArrayList(images)
        val uriList: MutableList<Uri> = ArrayList()
        // Keeps the bounds of the last measured cell, so images past the visible cells open from
        // that cell; it stays an empty rect when there are no item views.
        val defaultRect = Rect()
        var position = 0
        for (image in mediaViews) {
            var rect: Rect
            if (position < itemViews.size) {
                val itemView = itemViews[position]
                val locations = IntArray(2)
                itemView.getLocationOnScreen(locations)
                val left = locations[0]
                val top = locations[1]
                val right = left + itemView.width
                val bottom = top + itemView.height
                rect = Rect(left, top, right, bottom)
                // Set on the same image object that goes into the list passed to MediaActivity, so
                // the viewer gets each image's screen position.
                image.drawRect.set(rect)
                defaultRect.set(rect)
            } else {
                image.drawRect.set(defaultRect)
            }
            // Images without an origin are skipped, so uriList can be shorter than the image list
            // and its positions need not line up with index.
            if (image.origin != null) {
                uriList.add(Uri.parse(image.origin!!.url))
            }
            ++position
        }
        if (report == null) {
            report = JSONObject()
        }
        val intent = Intent(context, MediaActivity::class.java)
        intent.putParcelableArrayListExtra("__intent_list", mediaViews)
        intent.putExtra("__intent_index", index)
        intent.putExtra("__intent_extra", extraData)
        if (report != null) {
            intent.putExtra("__intent_report", report.toString())
        }
        // Starting an activity from a context that is not inside an activity requires NEW_TASK.
        if (UiConfig.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
        ImagePreview.show(*uriList.toTypedArray<Uri>())
    }

    override fun bindItem(v: GridItemView, rect: Rect, image: Image) {
        val isLongPic = image.isLongPic
        val isGif = "gif".equals(image.fmt, true)
        val isVideo = image.video != null && image.video!!.sources != null
        // The order sets priority: a GIF with video sources shows as Video, and a long GIF shows
        // as Gif.
        val imageType = when {
            isVideo -> GridImageType.Video
            isGif -> GridImageType.Gif
            isLongPic -> GridImageType.LongImage
            else -> GridImageType.Image
        }
        // Stays empty for non-video cells and for durations of zero or less.
        var content = ""
        if (isVideo && image.video != null) {
            val duration = image.video!!.duration
            if (duration > 0) {
                content = TimeUtils.formatDuration(duration)
            }
        }
        v.bind(imageType, content, GridType.SubReview)
        v.scaleType = ImageView.ScaleType.CENTER_CROP
        // Falls back from thumbnail to original to the empty URI string.
        val preview = image.thumbUrl ?: image.originUrl ?: Uri.EMPTY.toString()
        // 6dp converted with the system display metrics, e.g. 18px at density 3, then truncated to
        // Int.
        val radius = if (!roundCorners) 0 else
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            )
                .toInt()
        MagaImageLoader.loadImageSized(
            v.imageView, rect.width(),
            rect.height(), preview, radius
        )
    }

    companion object {
        // The detail and feed cards tie images to their review under these names.
        fun attachReview(review: Review?, img: Image?) = applyReviewIds(review, img)
        fun bindReviewImage(review: Review?, img: Image?) = applyReviewIds(review, img)

        /**
         * A null image is ignored, and a null review leaves the image's ids as they were.
         */
        fun applyReviewIds(review: Review?, img: Image?) {
            if (img == null) {
                return
            }
            if (review != null) {
                img.pid = review.pid
                img.reviewMid = review.memberId
                img.rid = review.id
            }
        }
    }
}
