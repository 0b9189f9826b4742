/*
 * A bottom-sheet dialog that lists share targets in a row and shares linkShare to the tapped
 * platform, or copies its title to the clipboard. Taps go through prepareAndShare, which for
 * WeChat targets with a local image first loads that image as the thumbnail. linkShare must be set
 * before a tap, and a successful platform share reports 1 through a result callback that can be
 * set by property or by function.
 */
package com.garnenix.us.maga.ui.sharev2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.sharev2.item.ShareItemView
import java.lang.ref.SoftReference
import unnamed.BaseBottomSheet
import unnamed.ClipboardUtils
import unnamed.LoadingDialog
import unnamed.MediaItem2
import unnamed.ShareBottomBinding
import unnamed.ShareCallback
import unnamed.ShareManager
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ShareBottomDlg(context: Context) : BaseBottomSheet(context) {
    /**
     * Each entry is label, icon resource and platform, in display order. The last one uses
     * SocialPlatform.Default, which shareOnPlatform sends to the copy branch.
     */
    private val shareItems = mutableListOf<Triple<String, Int, SocialPlatform>>().apply {
        add(Triple("微信好友", R.drawable.ic_share_link, SocialPlatform.WeChat))
        add(Triple("朋友圈", R.drawable.ic_moment, SocialPlatform.WeChatFeed))
        add(Triple("QQ", R.drawable.ic_qq, SocialPlatform.QQ))
        add(Triple("QQ空间", R.drawable.ic_qzone, SocialPlatform.QZone))
        add(Triple("下载", R.drawable.ic_download_blue, SocialPlatform.Default))
    }

    private val binding: ShareBottomBinding

    init {
        // Inflated against the sheet's container for layout params but not attached, since
        // setContentView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_share_bottom, this.container, false)
        setContentView(view)
        binding = ShareBottomBinding.bind(view)

        for ((index, item) in shareItems.withIndex()) {
            val shareItem = ShareItemView(context).apply {
                bindData(item.first, item.second, item.third) { platform -> prepareAndShare(platform) }
            }

            // Create MarginLayoutParams and set the margin
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every item but the first gets a 4dp left gap, converted with the system display
            // metrics and truncated. At density 2.0 that is 8px, and at 2.75 it is 11px.
            if (index > 0) {
                val marginInDp = 4f
                val marginInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, marginInDp, Resources.getSystem().displayMetrics
                ).toInt()
                params.leftMargin = marginInPx
            }
            binding.shareContainer.addView(shareItem, params)
        }
        binding.icClose.setThrottleClickListener { dismiss() }
        setInterceptTouchEvent(false)
    }


    var linkShare: MediaItem2? = null
    var shareRetCallBack: ((Int) -> Unit)? = null

    // The web bridge sets the result callback as a property.
    var shareCallBack: ((Int) -> Unit)?
        get() = shareRetCallBack
        /**
         * The setter gets its own JVM name because setShareCallBack below would otherwise clash
         * with it on the JVM. Both write shareRetCallBack.
         */
        @JvmName("shareCallBackSet") set(value) {
            shareRetCallBack = value
        }


    override fun onClose() {
        setEnableXDrag(false)
        super.onClose()
    }

    private fun shareOnPlatform(way: SocialPlatform) {
        val share = linkShare
        // Stops with a message when there is no link or its title is empty, since the title is
        // what the copy branch puts on the clipboard.
        if (share == null || share.title?.isEmpty() == true) {
            showMessage("分享内容链接为空")
            return
        }
        when (way) {
            SocialPlatform.WeChat, SocialPlatform.WeChatFeed, SocialPlatform.QQ, SocialPlatform.QZone, SocialPlatform.WeiBo -> {
                // The context must be an Activity or the cast throws. The dialog dismisses right
                // after starting the share without waiting for a callback, and only onSuccess
                // reports 1 to shareRetCallBack.
                ShareManager.share(context as Activity, way, share, object : ShareCallback {
                    override fun onFailure(platform: SocialPlatform, error: SocialException) {
                        showMessage("分享失败 ： ${error.message}")
                    }

                    override fun onSuccess(platform: SocialPlatform) {
                        showMessage("分享成功")
                        shareRetCallBack?.invoke(1)
                    }

                    override fun onCancel(platform: SocialPlatform) {
                        showMessage("分享取消")
                    }
                })
                this@ShareBottomDlg.dismiss()
            }
            else -> {
                ClipboardUtils.copyText(share?.title)
                showMessage("拷贝链接成功")
                this@ShareBottomDlg.dismiss()
            }
        }
    }

    fun setShareCallBack(callBack: (Int) -> Unit) {
        this.shareRetCallBack = callBack
    }

    /**
     * 预处理分享内容（微信平台需要预下载本地图片），并发起分享
     */
    private fun prepareAndShare(platform: SocialPlatform) {
        // Only WeChat targets with a non-empty local path take the async route. Everything else
        // shares at once below.
        if (platform === SocialPlatform.WeChat || platform === SocialPlatform.WeChatFeed) {
            if (linkShare?.localPath?.isNotEmpty() == true) {
                val path = linkShare?.localPath
                LoadingDialog.show(context)
                // The image is loaded fresh, bypassing Glide's disk and memory caches. The loading
                // dialog stays up until the target reports ready, failed or cleared.
                Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(path)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                        ): Boolean = false

                        // Returning false lets Glide still deliver the bitmap to the target below,
                        // which sets the same thumbnail again and starts the share.
                        override fun onResourceReady(
                            resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            linkShare?.setThumbnail(SoftReference(resource))
                            return false
                        }
                    })
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            linkShare?.setThumbnail(SoftReference(resource))
                            LoadingDialog.hide(context)
                            shareOnPlatform(platform)
                        }

                        // If the load fails, the share still goes ahead, with no thumbnail set.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            LoadingDialog.hide(context)
                            shareOnPlatform(platform)
                        }

                        // A cleared load only hides the loading dialog and does not share.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            LoadingDialog.hide(context)
                        }
                    })
                // Returns so the share is not started twice, because it now runs from the target
                // callbacks.
                return
            }
        }

        shareOnPlatform(platform)
    }

    companion object
}
