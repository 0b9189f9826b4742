/*
 * Image view for one grid cell that draws the image, then overlays a badge, tint or label chosen
 * by the content kind and the grid context together. A bind call stores the kind, context, label
 * and video duration, and measures both strings with their paints, so onDraw only positions and
 * paints. The bind methods in this class do not call invalidate themselves. Badge bitmaps decode
 * from resources the first time a drawing branch touches them. The constructors set the paints'
 * colours, text sizes and shadows.
 */
package com.garnenix.us.maga.ui.widget.grid

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getDrawableRes
import unnamed.ColorResolver

// dp converted to px with the system display metrics
private val Number.dp2pxf: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

class GridItemView : AppCompatImageView {

    // Each badge bitmap decodes on first access and is then kept for the view's lifetime;
    // godVideoBitmap decodes the same drawable as videoBitmap into a separate bitmap.
    private val gifBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.drawable.post_gif_icon) }
    private val longBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.drawable.post_long_icon) }
    private val videoBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.drawable.post_video_icon) }
    private val godVideoBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.drawable.post_video_icon) }
    private val videoPublishBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.drawable.post_video_play_icon) }

    // Created on the first Post video draw from the view height at that moment, then reused on
    // later draws.
    private var gradientPaint: Paint? = null
    // Pixel width of text under titlePaint, cached by bind so onDraw can right-align or centre the
    // label without measuring again.
    private var textWidth: Float = 0f
    private var videoTimeWidth: Float = 0f
    private var imageType: GridImageType = GridImageType.Image
    // Set to 5dp by bind; it stays 0 until the first bind.
    private var margin: Float = 0f
    private val bitmapPaint: Paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var gridType: GridType = GridType.Post
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var text: String = ""
    private var videoTime: String = ""

    /** Draws [text] as the badge of [imageType], e.g. "5+" on the last cell of a full grid. */
    fun showTypeLabel(imageType: GridImageType, text: String) = bindPostImage(imageType, text)

    // Binds in the Post context with no duration; the label defaults to empty, so a Post video
    // then shows only the icon and the tint.
    fun bindPostImage(imageType: GridImageType, text: String = "") {
        bind(imageType, text, GridType.Post)
    }

    // Measures the strings here with the text sizes set in the constructors, so the widths match
    // what onDraw paints.
    fun bind(imageType: GridImageType, text: String, grid: GridType, videoTime: String = "") {
        this.gridType = grid
        this.imageType = imageType
        this.text = text
        this.textWidth = titlePaint.measureText(text)
        this.videoTime = videoTime
        this.videoTimeWidth = timePaint.measureText(videoTime)
        this.margin = 5f.dp2pxf
        // In the dark theme every badge bitmap is dimmed to alpha 200 of 255; the text paints keep
        // full alpha.
        bitmapPaint.alpha = if (resources.getBoolean(R.bool.is_dark_theme)) 200 else 255
    }

    // Overload for video cells that carry a duration instead of a label; the label becomes empty.
    fun bind(imageType: GridImageType, gridType: GridType, uiPlayDurationSecond: String) =
        bind(imageType, "", gridType, uiPlayDurationSecond)

    val imageView: ImageView
        get() = this

    // The image draws first so every badge paints on top of it; plain Image cells get nothing
    // extra.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        fun getBounds() = RectF(0f, 0f, width.toFloat(), height.toFloat())

        when (imageType) {

            GridImageType.Image -> Unit

            GridImageType.LongImage -> {
                if (longBitmap != null && !longBitmap.isRecycled) {
                    when (gridType) {
                        GridType.SubReview -> {
                            // The box is sized from videoPublishBitmap, so longBitmap is scaled
                            // into it. The values named bottom and right fill Rect's right and
                            // bottom slots. For example, a 100×100 view at density 2 with a 40px
                            // icon gives the box 54,54 to 94,94.
                            val left = (width - videoPublishBitmap.width - 3.dp2pxf).toInt()
                            val top = (height - videoPublishBitmap.height - 3.dp2pxf).toInt()
                            val bottom = (width - 3.dp2pxf).toInt()
                            val right = (height - 3.dp2pxf).toInt()
                            canvas.drawBitmap(longBitmap, null, Rect(left, top, bottom, right), bitmapPaint)
                        }

                        GridType.ReviewPublish -> {
                            // do nothing
                        }

                        else -> {
                            // Other contexts draw the badge unscaled in the bottom-right corner,
                            // inset by margin. For example, width 300, margin 10 and a 48px bitmap
                            // give x = 242.
                            val x = width - margin - longBitmap.width
                            val y = height - margin - longBitmap.height
                            canvas.drawBitmap(longBitmap, x, y, bitmapPaint)
                        }
                    }
                }
            }

            // The context checks below are separate if statements, not an else chain, so each one
            // is tested on its own.
            GridImageType.Video -> {
                if (gridType == GridType.Post) {
                    if (videoBitmap != null && !videoBitmap.isRecycled) {
                        // Centres the play icon in the cell.
                        val x = (width - videoBitmap.width) / 2f
                        val y = (height - videoBitmap.height) / 2f
                        canvas.drawBitmap(videoBitmap, x, y, bitmapPaint)

                        // A band 40dp tall at the bottom that fades from transparent to a light
                        // black tint, sitting behind the label.
                        if (gradientPaint == null) {
                            gradientPaint = Paint().apply {
                                shader = LinearGradient(
                                    0f, height.toFloat() - 40.dp2pxf.toInt(), 0f, height.toFloat(),
                                    Color.parseColor("#00000000"), Color.parseColor("#26000000"),
                                    Shader.TileMode.CLAMP
                                )
                            }
                        }

                        canvas.drawRect(
                            0f, height.toFloat() - 40.dp2pxf.toInt(),
                            width.toFloat(), height.toFloat(), gradientPaint!!
                        )

                        // Right-aligns the label at margin plus 3dp from the right edge, with its
                        // baseline margin above the bottom edge.
                        canvas.drawText(text, width - margin - textWidth - 3.dp2pxf, (height - margin).toFloat(), titlePaint)
                    }
                }

                // && binds tighter than ||, so the null and recycled checks apply only to
                // ReviewPublish; Publish enters this branch on the context alone.
                if (gridType == GridType.Publish || gridType == GridType.ReviewPublish && videoPublishBitmap != null && !videoPublishBitmap.isRecycled) {
                    // Tints the whole cell with the translucent rounded overlay, then puts the
                    // small play icon 4dp in from the bottom-right corner.
                    canvas.drawRoundRect(getBounds(), 10.dp2pxf, 10.dp2pxf, overlayPaint)
                    canvas.drawBitmap(videoPublishBitmap, width - videoPublishBitmap.width - 4.dp2pxf, height - videoPublishBitmap.height - 4.dp2pxf, bitmapPaint)
                }

                // GodReview centres the play icon and right-aligns the duration 6dp from the right
                // and bottom edges, using the width measured in bind.
                if (gridType == GridType.GodReview && godVideoBitmap != null && !godVideoBitmap.isRecycled) {
                    val bitmapX = (width - godVideoBitmap.width) / 2
                    val bitmapY = (height - godVideoBitmap.height) / 2
                    canvas.drawBitmap(godVideoBitmap, bitmapX.toFloat(), bitmapY.toFloat(), bitmapPaint)

                    canvas.drawText(videoTime, width - videoTimeWidth - 6.dp2pxf, (height - 6.dp2pxf), timePaint)
                }

                // SubReview shows only the small play icon, 3dp in from the bottom-right corner.
                if (gridType == GridType.SubReview && videoPublishBitmap != null && !videoPublishBitmap.isRecycled) {
                    canvas.drawBitmap(videoPublishBitmap, width - videoPublishBitmap.width - 3.dp2pxf, height - videoPublishBitmap.height - 3.dp2pxf, bitmapPaint)
                }
            }

            GridImageType.Gif -> {
                if (gifBitmap != null && !gifBitmap.isRecycled) {
                    when (gridType) {
                        GridType.ReviewPublish -> {
                            // ReviewPublish scales the gif badge into a fixed box 20dp wide and
                            // 14dp tall, 3dp in from the bottom-right corner.
                            val left = (width - 3.dp2pxf - 20.dp2pxf).toInt()
                            val top = (height - 3.dp2pxf - 14.dp2pxf).toInt()
                            val bottom = (width - 3.dp2pxf).toInt()
                            val right = (height - 3.dp2pxf).toInt()
                            canvas.drawBitmap(gifBitmap, null, Rect(left, top, bottom, right), bitmapPaint)
                        }

                        GridType.SubReview -> {
                            // SubReview sizes the box from videoPublishBitmap, so gif, long-image
                            // and video badges in that context share the same area.
                            val left = (width - videoPublishBitmap.width - 3.dp2pxf).toInt()
                            val top = (height - videoPublishBitmap.height - 3.dp2pxf).toInt()
                            val bottom = (width - 3.dp2pxf).toInt()
                            val right = (height - 3.dp2pxf).toInt()
                            canvas.drawBitmap(gifBitmap, null, Rect(left, top, bottom, right), bitmapPaint)
                        }

                        else -> {
                            val x = width - margin - gifBitmap.width
                            val y = height - margin - gifBitmap.height
                            canvas.drawBitmap(gifBitmap, x, y, bitmapPaint)
                        }
                    }
                }
            }

            GridImageType.Text -> {
                // Text cells darken the whole cell with a rounded translucent background and
                // centre the label horizontally. height / 2 is integer division, so a height of
                // 101 puts the baseline at 50 plus 7dp.
                canvas.drawRoundRect(getBounds(), 6.dp2pxf, 6.dp2pxf, backgroundPaint)
                val x = (width - textWidth) / 2
                val y = height / 2 + 7.dp2pxf
                canvas.drawText(text, x, y, titlePaint)
            }
        }
    }


    // Sets white title and time text at 22dp and 12dp with a soft shadow, a translucent background
    // for Text cells, and the overlay used for publish videos.
    constructor(context: Context) : super(context) {
        titlePaint.color = ColorResolver.getColor(context, R.color.white)
        timePaint.color = ColorResolver.getColor(context, R.color.white)
        backgroundPaint.color = ColorResolver.getColor(context, R.color.base_transparency_20)
        overlayPaint.color = Color.parseColor("#1A000000")

        titlePaint.textSize = 22f.dp2pxf
        timePaint.textSize = 12f.dp2pxf
        titlePaint.setShadowLayer(2f.dp2pxf, 0f, 1f, 0x1A000000)
        timePaint.setShadowLayer(2f.dp2pxf, 0f, 1f, 0x1A000000)

        // View.setForeground is only available from API 23, so older devices get no ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getDrawableRes(R.drawable.ripple_bg)
        }
    }

    // Inflation path; it sets up the paints and the ripple exactly as the code-only constructor
    // does.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        titlePaint.color = ColorResolver.getColor(context, R.color.white)
        timePaint.color = ColorResolver.getColor(context, R.color.white)
        backgroundPaint.color = ColorResolver.getColor(context, R.color.base_transparency_20)
        overlayPaint.color = Color.parseColor("#1A000000")

        titlePaint.textSize = 22f.dp2pxf
        timePaint.textSize = 12f.dp2pxf
        titlePaint.setShadowLayer(2f.dp2pxf, 0f, 1f, 0x1A000000)
        timePaint.setShadowLayer(2f.dp2pxf, 0f, 1f, 0x1A000000)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getDrawableRes(R.drawable.ripple_bg)
        }
    }

    companion object {
        /**
         * Uses the code-only constructor, so no XML attributes apply to the new cell.
         */
        @JvmStatic
        fun obtain(context: Context): GridItemView = GridItemView(context)
    }
}
