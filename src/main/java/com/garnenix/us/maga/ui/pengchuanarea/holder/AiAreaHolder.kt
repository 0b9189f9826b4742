/*
 * Binds the header of an AI area and sizes a background ImageView that the adapter shares through
 * its mExtend map under bgImageKey. bindView scales that background to screen width at the image's
 * aspect ratio, fits the suffix decor to a 25dp height, and sets holderView to status bar height
 * plus 74dp. It then loads day or night images, sets the area text, and shows the circle list.
 * applyScale keeps the last scale and topOffset in fields, and bindView calls it again, so a
 * rebind keeps any stretch applied while scrolling.
 */
package com.garnenix.us.maga.ui.pengchuanarea.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiAreaInfo
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.AiAreaBinding
import unnamed.ImageLoader
import unnamed.NightModeManager
import unnamed.StatusBarUtil
import unnamed.UIUtils

class AiAreaHolder(view: View) : BaseMagaViewHolder<AiAreaInfo>(view) {

    private val bindingLazy by lazy { AiAreaBinding.bind(view) }

    private val binding get() = bindingLazy

    private var scale = 1f
    private var topOffset = 0

    override fun bindData(data: AiAreaInfo) {
        bindView(data)
    }

    override fun bindView(data: AiAreaInfo): Boolean {
        // Example: with a screen width of 1080 and a 750x500 image, the height is 1080 * (500 /
        // 750) = 720. A missing image or a zero side falls back to a square of 1080.
        val screenWidth = UIUtils.getScreenWidth(context)
        val image = data.backgroundImage
        val height: Int = if (image != null && image.height > 0 && image.width > 0) {
            (screenWidth * (image.height * 1.0f / image.width)).toInt()
        } else screenWidth

        // The background view is owned outside this holder and handed over through the adapter; if
        // no ImageView is stored under the key, its sizing and image loading are skipped.
        val bgImage = adapter.mExtend[bgImageKey] as? ImageView
        bgImage?.let {
            val layoutParams = it.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = height
            it.layoutParams = layoutParams
        }

        val maxHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            25f, Resources.getSystem().displayMetrics
        ).toInt()

        val image2 = data.backgroundSuffixImage
        if (image2 != null) {
            if (image2.height > 0 && image2.width > 0) {
                // The width follows the suffix image's ratio at a fixed height. At density 3,
                // maxHeight is 75px, so a 200x100 image gets a width of 75 * 2 = 150.
                val imgWidth = (maxHeight * (image2.width * 1.0f / image2.height)).toInt()

                val layoutParams = binding.areaDecor.layoutParams
                layoutParams.width = imgWidth
                layoutParams.height = maxHeight
                binding.areaDecor.layoutParams = layoutParams
            }
        }

        val floatHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            74f, Resources.getSystem().displayMetrics
        ).toInt()
        val layoutParams = binding.holderView.layoutParams
        layoutParams.height = (context?.let { StatusBarUtil.getStatusBarHeight(it) } ?: 0) + floatHeight
        binding.holderView.layoutParams = layoutParams

        // This runs after the plain sizing above, so a stored scale above 1 overrides the unscaled
        // heights just set.
        applyScale(scale, topOffset)

        val isNightMode = NightModeManager.isNightMode()
        if (bgImage != null) {
            // The night URL is used only in night mode and when it is non-empty; otherwise the day
            // URL is used, and null is passed to the loader as an empty string.
            val url = if (isNightMode && !image?.nightUrl.isNullOrEmpty()) {
                image?.nightUrl
            } else image?.url
            ImageLoader.loadUrl(bgImage, url ?: "")
        }

        ImageLoader.loadUrl(binding.areaDecor, data.backgroundSuffixImage?.url ?: "")
        // The decor is half transparent in night mode.
        binding.areaDecor.alpha = if (isNightMode) 0.5f else 1f

        binding.areaName.text = data.areaName

        binding.content.setTextColor(R.color.text_main)

        binding.content.setToggleTextColor(R.color.text_sub)
        binding.content.setMaxCollapsedLines(4)
        // The plain setter is used when the area has circles or roles; setTextExpand is used only
        // when both are absent.
        if (data.circleList.isNullOrEmpty().not() || data.roleListNotEmpty) {
            binding.content.setText(data.content)
        } else {
            binding.content.setTextExpand(data.content)
        }

        binding.noRoleFlag.visibility = if (data.roleListNotEmpty) View.GONE else View.VISIBLE

        binding.circleView.visibility =
            if (data.circleList.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The circle view is bound even when it is hidden.
        binding.circleView.bind(data, data.circleList)
        return false
    }

    /**
     * Stores scale and topOffset for later binds, then recomputes the base height from the bound
     * data in the same way as bindView. It therefore needs data to be bound already.
     */
    fun applyScale(scale: Float, topOffset: Int) {
        this.scale = scale
        this.topOffset = topOffset
        val screenWidth = UIUtils.getScreenWidth(context)
        val image = data.backgroundImage
        var height: Int = screenWidth
        if (image != null && image.height > 0 && image.width > 0) {
            height = (screenWidth * (image.height * 1.0f / image.width)).toInt()
        }

        val bgImage = adapter.mExtend[bgImageKey] as? ImageView

        val floatHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            74f, Resources.getSystem().displayMetrics
        ).toInt()
        val holderLayoutParams = binding.holderView.layoutParams
        // Example: with scale 1.2 and a base height of 720, the background becomes 864 tall and is
        // stretched 1.2 times horizontally, and holderView grows by topOffset.
        if(scale>1){
            bgImage?.apply {
                val layoutParams = getLayoutParams()
                layoutParams.height = (height * scale).toInt()
                setLayoutParams(layoutParams)
                scaleX = scale
            }


            holderLayoutParams.height = (context?.let { StatusBarUtil.getStatusBarHeight(it) } ?: 0) + floatHeight + topOffset
        }else{
            bgImage?.apply {
                val layoutParams = getLayoutParams()
                layoutParams.height = height
                setLayoutParams(layoutParams)
                scaleX = 1f
            }

            holderLayoutParams.height = (context?.let { StatusBarUtil.getStatusBarHeight(it) } ?: 0) + floatHeight
        }
        binding.holderView.layoutParams = holderLayoutParams

    }

    companion object {
        /**
         * The adapter's mExtend key for the shared background view; UUID returns the same string.
         */
        val bgImageKey = "KEY_BG_IMAGE"

        val UUID get() = bgImageKey
    }
}
