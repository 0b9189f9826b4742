package com.solvevio.media.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The TextureView a player renders into. It sizes itself to the video's aspect ratio: scale type
 * 1 fills the box and crops, 2 (and any other) fits the video inside the box. A parent size set
 * with [setParentSize] takes the place of the measure spec's size.
 */
class TextureRenderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextureView(context, attrs) {

    private var videoWidth = 0
    private var videoHeight = 0
    private var scaleType = 2
    private var parentWidth = 0
    private var parentHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        if (videoWidth == width && videoHeight == height) return
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    fun setScaleType(type: Int) {
        scaleType = type
        requestLayout()
    }

    /** True fills the box and crops (scale type 1), false fits the video inside it (2). */
    fun setForceScaleFillTypeParent(force: Boolean) = setScaleType(if (force) 1 else 2)

    fun setParentSize(width: Int, height: Int) {
        parentWidth = width
        parentHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val boxWidth = if (parentWidth > 0) parentWidth else MeasureSpec.getSize(widthMeasureSpec)
        val boxHeight = if (parentHeight > 0) parentHeight else MeasureSpec.getSize(heightMeasureSpec)
        if (videoWidth <= 0 || videoHeight <= 0 || boxWidth <= 0 || boxHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val videoRatio = videoWidth.toFloat() / videoHeight
        val boxRatio = boxWidth.toFloat() / boxHeight
        val widerThanBox = videoRatio > boxRatio
        val width: Int
        val height: Int
        if (widerThanBox == (scaleType != 1)) {
            width = boxWidth
            height = (boxWidth / videoRatio).toInt()
        } else {
            height = boxHeight
            width = (boxHeight * videoRatio).toInt()
        }
        setMeasuredDimension(width, height)
    }
}
