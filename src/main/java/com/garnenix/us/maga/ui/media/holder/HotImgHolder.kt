/*
 * Shows one image in the collection grid, loaded from a network url or a local path, with a gif
 * badge, a title and an overlay chosen by the item's displayState. bindData stores the item first,
 * then sizes the cell, loads the image, wires tap and long press, and finally sets the overlay. A
 * tap is turned into a NormalCollectItem for the item-click listener, and a long press goes to the
 * holder action listener. Lifting the finger after a long press calls the dismiss listener.
 */
package com.garnenix.us.maga.ui.media.holder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.CollectItemBinding
import unnamed.GlideOptions
import unnamed.HotImgItem
import unnamed.NormalCollectItem

class HotImgHolder(view: View) : FlowHolder<HotImgItem>(view) {

    lateinit var binding: CollectItemBinding

    val rootView: View

    init {
        binding = CollectItemBinding.bind(view)
        rootView = binding.root
    }

    /**
     * These fields have no setter here and are assigned directly; a tap, long press or release
     * before they are set throws UninitializedPropertyAccessException.
     */
    lateinit var listenerForOnclick: CustomCollectionPopup.ItemClickListener
    lateinit var listenerForOnclick1: CustomCollectionPopup.HolderActionListener
    lateinit var listenerForDismissDetail: CustomCollectionPopup.ActionListener
    lateinit var mData: HotImgItem

    fun bindClickListener() {
        binding.selectView.setOnClickListener {
            listenerForOnclick1.onClick()
        }
    }

    override fun bindData(data: HotImgItem) {
        mData = data

        // Four cells share the short screen side less 24dp; for example, if shortSide is 1080 and
        // dpToPx(24f) gives 72, each cell is (1080 - 72) / 4 = 252 px wide. The height is not
        // changed here.
        val defaultWidth = (CommonUIUtils.shortSide - UiConfig.uiHelper.dpToPx(24f).toInt()) / 4
        itemView.layoutParams.width = defaultWidth

        bindImage()
        bindImageClick()
        bindLongClick()

        // The select view's tap handler is wired only when the adapter's cur_page extra is exactly
        // collect-popupwin; for any other value or a missing key, this bind does not touch that
        // view's tap handler.
        if (this.adapter.mExtend["cur_page"] as? String == "collect-popupwin") {
            bindClickListener()
        }

        // 0 hides every overlay, 1 shows the spinning loading view with its text, 2 shows the
        // placeholder, and any other value is handled like 0.
        when(data.displayState) {
            0 -> hideAll()
            1 -> showLoading()
            2 -> showPlaceholder()
            else -> {
                hideAll()
            }
        }
    }

    override fun matchesData(data: HotImgItem): Boolean {
        return true
    }

    private fun bindImage() {
        // Without a network url the local path is loaded without the shared options, placeholder
        // or error drawable used for urls.
        if (mData.imageUrl.isNullOrEmpty()) {
            val localPath = mData.localPath
            Glide.with(context)
                .load(localPath)
                .listener(drawableListener)
                .into(binding.imgForCollectView)
        } else {
            Glide.with(context)
                .load(mData.imageUrl)
                .listener(drawableListener)
                .apply(GlideOptions.OPTIONS)
                .placeholder(R.drawable.maga_media_collect_img_placeholder)
                .error(R.drawable.maga_icon_img_loading_error)
                .into(binding.imgForCollectView)
        }

        binding.imgForCollectView.scaleType = ImageView.ScaleType.FIT_XY;

        binding.selectView.visibility = View.GONE
        if (mData.mediaType == "gif") {
            binding.gifMark.visibility = View.VISIBLE
        } else {
            binding.gifMark.visibility = View.GONE
        }
        // A null text sets an empty title, so a recycled cell does not keep the previous item's
        // title.
        binding.titleView.text = mData.text ?: ""
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun bindLongClick() {
        // This flag is shared by the two listeners below and created anew on every bind, so it
        // only ever refers to the current item.
        var isLongClick = false
        binding.imgForCollectView.setOnLongClickListener {
            listenerForOnclick1.onLongPress(null, rootView, mData)
            isLongClick = true
            true
        }
        // Returning false leaves the event to the view's normal click and long-click handling;
        // this listener only watches for the release or cancel that ends a long press, so
        // onDismiss runs once per long press.
        binding.imgForCollectView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isLongClick) {
                        listenerForDismissDetail.onDismiss()
                        isLongClick = false
                    }
                }
                else -> {

                }
            }
            false
        }
    }

    private fun bindImageClick() {
        // The hot item is wrapped in a NormalCollectItem with the same id, load state, media type
        // and extra, so onItemClick receives the same item type that NormalCollectHolder sends.
        binding.imgForCollectView.setOnClickListener { listenerForOnclick.onItemClick(NormalCollectItem(mData.id).also {
            it.loadState = mData.loadState;
            it.mediaType = mData.mediaType
            it.extra = mData.extra
        }) }
    }

    fun hideAll() {
        stopLoadingAnimation()
        binding.loadingView.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.placeholderView.visibility = View.GONE
    }

    fun showPlaceholder() {
        stopLoadingAnimation()
        binding.loadingView.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.placeholderView.visibility = View.VISIBLE
    }

    fun showLoading() {
        startLoadingAnimation()
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingText.visibility = View.VISIBLE
        binding.placeholderView.visibility = View.GONE
    }

    /**
     * Attaches the loading animation to the loading view with a linear interpolator;
     * stopLoadingAnimation hides the view and clears the animation again.
     */
    private fun startLoadingAnimation() {
        binding.loadingView.visibility = View.VISIBLE
        val animation =
            AnimationUtils.loadAnimation(itemView.context, R.anim.anim_loading_collect_gif)
        val interpolator = LinearInterpolator()
        animation.interpolator = interpolator
        animation.repeatMode = Animation.INFINITE
        binding.loadingView.animation = animation
    }

    private fun stopLoadingAnimation() {
        binding.loadingView.visibility = View.GONE
        binding.loadingView.clearAnimation()
    }


    /**
     * Records on the item whether the last image load failed; returning false lets Glide still put
     * the loaded image or the error drawable into the view.
     */
    private val drawableListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadFailed = true
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadFailed = false
            return false
        }
    }

    private val bitmapListener = object : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadFailed = true
            return false
        }

        override fun onResourceReady(
            resource: Bitmap?,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            mData.loadFailed = false
            return false
        }
    }
}
