/*
 * A ConstraintLayout that inflates TopicTitleBinding into itself and shows a title text with an
 * optional icon beside it. Two binders, one taking an image struct and one a badge list, each set
 * the text, pick one URL and its pixel sizes, then either hide the icon or pass them to loadImage.
 * loadImage starts a Glide load and sizes the icon through its layout params.
 */
package com.garnenix.us.maga.ui.discovery.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.BadgeContent
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import unnamed.TopicTitleBinding

class TopicTitleView: ConstraintLayout {
    constructor(context: Context) : super(context) {
        binding = TopicTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = TopicTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Every constructor path assigns this, since the two-argument one delegates to the
     * three-argument one, so it is set before any bind call.
     */
    lateinit var binding: TopicTitleBinding

    fun bindTitle(image: ImgUrlStruct?, title: String?) {
        binding.titleText.text = title ?: ""
        var url: String? = null
        var width: Int = 0
        var height: Int = 0

        // A null image leaves url null, which hides the icon.
        image?.let {
            // Prefer the origin image, fall back to the low-res aspect image
            url = it.origin?.urls?.takeIf { list -> list.isNotEmpty() }
                ?.let { list -> list[0] }
                ?: it.aspectLow?.urls?.takeIf { list -> list.isNotEmpty() }
                    ?.let { list -> list[0] }
            // Sizes come only from origin, even when the URL came from aspectLow, so with no
            // origin both stay 0 and loadImage uses its fallback size.
            width = it.origin?.width ?: 0
            height = it.origin?.height ?: 0
        }

        if(!TextUtils.isEmpty(url)) {
            binding.iconImage.visibility = View.VISIBLE
            loadImage(url!!,  width,  height)
        }else {
            binding.iconImage.visibility = View.GONE
        }
    }

    // Topic holders in publish call the same binding under these names.
    fun update(image: ImgUrlStruct?, title: String?) = bindTitle(image, title)
    fun setTagsAndTitle(image: ImgUrlStruct?, title: String?) = bindTitle(image, title)
    fun setTitleWithBadges(badges: List<BadgeContent>?, title: String?) = bindBadges(badges, title)

    fun bindBadges(badges: List<BadgeContent>?, title: String?) {
        binding.titleText.text = title ?: ""
        var url: String? = null
        var width: Int = 0
        var height: Int = 0

        // Only the first badge is used, and any others are ignored.
        if (badges?.isNotEmpty() == true) {
            url = badges[0].url
            width = badges[0].width
            height = badges[0].height
        }

        if(!TextUtils.isEmpty(url)) {
            binding.iconImage.visibility = View.VISIBLE
            loadImage(url!!,  width,  height)
        }else {
            binding.iconImage.visibility = View.GONE
        }
    }

    fun loadImage(url: String, width: Int, height: Int) {
        // Sizes are divided by 3 with integer division before dpToPx, so a 66x36 badge becomes
        // 22x12 dp, while a width of 2 becomes 0.
        var width: Float = UiConfig.dpToPx((width / 3).toFloat())
        var height: Float = UiConfig.dpToPx((height / 3).toFloat())

        // If either side is 0 or less, both sides are replaced by the 22x12 dp default, not just
        // the bad one.
        if (width <= 0 || height <= 0) {
            width = UiConfig.dpToPx(22f)
            height = UiConfig.dpToPx(12f)
        }

        val botRequestBuilder = Glide.with(context).load(url)
        botRequestBuilder.into(binding.iconImage)
        // The layout params are changed in place after the load starts and no requestLayout call
        // follows here.
        val lp  =  binding.iconImage.layoutParams
        lp.height = height.toInt()
        lp.width = width.toInt()
    }
}
