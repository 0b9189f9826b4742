/*
 * Draws each carousel page from a Banner and makes the page open that banner's link when tapped.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.openScheme
import com.youth.banner.loader.BannerImageLoader
import unnamed.MagaImageLoader

class DiscoveryBannerImageLoader : BannerImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        (path as Banner).apply {
            imageView?.run {
                scaleType = ImageView.ScaleType.FIT_XY
                MagaImageLoader.instance.loadImageWithDefault(this, image, 0)
                setOnClickListener {
                    openBannerLink(this, this@apply, it)
                }
            }
        }
    }

    companion object {
        /**
         * Nothing opens unless the image view's context is an Activity and the banner has a link;
         * the view argument is not used.
         */
        fun openBannerLink(imageView: ImageView, banner: Banner, view: View) {
            (imageView.context as? Activity)?.let { activity ->
                banner.link?.let { bannerLink ->
                    openScheme(bannerLink, activity)
                }
            }
        }
    }
}
