/*
 * Shows one collection entry as a grid cell with an image, a gif badge, a selection view and an
 * overlay chosen by loadState. bindData stores the item before any other step, because every later
 * step reads mData. bindImage either loads the placeholder drawable or passes the item's url and
 * path to loadImage. Taps and long presses go to the listeners stored through the setter methods,
 * which must be called before the user touches the cell. Lifting the finger after a long press
 * calls the dismiss listener.
 */
package com.garnenix.us.maga.ui.media.holder

import android.annotation.SuppressLint
import android.graphics.Bitmap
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
import unnamed.NormalCollectItem
import java.io.File

class NormalCollectHolder(view: View) : FlowHolder<NormalCollectItem>(view) {

    lateinit var binding: CollectItemBinding

    val rootView: View

    init {
        binding = CollectItemBinding.bind(view)
        rootView = binding.root
    }

    lateinit var listenerForOnclick: CustomCollectionPopup.ItemClickListener
    lateinit var listenerForOnclick1: CustomCollectionPopup.HolderActionListener
    lateinit var listenerForDismissDetail: CustomCollectionPopup.ActionListener
    lateinit var mData: NormalCollectItem

    fun setDismissDetailListener(listener: CustomCollectionPopup.ActionListener) {
        listenerForDismissDetail = listener
    }

    fun setItemClickListener(listener: CustomCollectionPopup.ItemClickListener) {
        listenerForOnclick = listener
    }

    fun setHolderActionListener(listener: CustomCollectionPopup.HolderActionListener) {
        listenerForOnclick1 = listener
    }

    /**
     * These aliases store the same fields as setItemClickListener and setHolderActionListener.
     */
    fun setClickListener(listener: CustomCollectionPopup.ItemClickListener) = setItemClickListener(listener)

    fun setLongClickListener(listener: CustomCollectionPopup.HolderActionListener) = setHolderActionListener(listener)

    fun bindClickListener() {
        binding.selectView.setOnClickListener {
            listenerForOnclick1.onClick()
        }
    }

    /**
     * The image is requested as a Bitmap, so loadListener has to be a Bitmap listener. For
     * example, a set url and a set path load the url, while an empty url and a set path load
     * File(path). With no url and a null path, the method returns before any request and the view
     * keeps its earlier image.
     */
    fun loadImage(view: View, netUrl: String?, localPath: String?, mediaType: String?, loadListener: RequestListener<Bitmap>) {
        var realUrl: Any? = null
        if (netUrl.isNullOrEmpty() && localPath == null) {
            return
        }
        if (localPath != null) {
            realUrl = File(localPath)
        }
        // A non-empty network url takes precedence over the local file
        if (!netUrl.isNullOrEmpty()) {
            realUrl = netUrl
        }

        Glide.with(context)
            .asBitmap()
            .load(realUrl)
            .listener(loadListener)
            .apply(GlideOptions.OPTIONS)
            .placeholder(R.drawable.maga_media_collect_img_placeholder)
            .error(R.drawable.maga_icon_img_loading_error)
            .into(binding.imgForCollectView)
    }

    override fun bindData(data: NormalCollectItem) {
        mData = data

        // Four cells share the short screen side less 24dp; for example, if shortSide is 1080 and
        // dpToPx(24f) gives 72, each cell is 252 px wide.
        val defaultWidth = (CommonUIUtils.shortSide - UiConfig.uiHelper.dpToPx(24f).toInt()) / 4
        itemView.layoutParams.width = defaultWidth

        bindImage()
        bindImageClick()
        bindLongClick()

        // The select view's tap handler is wired only when the adapter's cur_page extra is exactly
        // collect-popupwin.
        if (this.adapter.mExtend["cur_page"] as? String == "collect-popupwin") {
            bindClickListener()
        }

        // 0 hides every overlay, 1 shows the spinning loading view with its text, 2 shows the
        // placeholder, and any other value is handled like 0.
        when (data.loadState) {
            0 -> hideAll()
            1 -> showLoading()
            2 -> showPlaceholder()
            else -> {
                hideAll()
            }
        }
    }

    override fun matchesData(data: NormalCollectItem): Boolean {
        return true
    }

    private fun bindImage() {

        // When neither source is set, the placeholder drawable is loaded with no listener, so
        // loadFailed keeps its earlier value.
        if (mData.imageUrl.isNullOrEmpty() && mData.localPath.isNullOrEmpty()) {
            Glide.with(context)
                .load(R.drawable.maga_media_collect_img_placeholder)
                .into(binding.imgForCollectView)
        } else {
            loadImage(binding.imgForCollectView, mData.imageUrl, mData.localPath, mData.mediaType,  bitmapListener)
        }

        // Selection view, gif badge and title are set on every bind, so a recycled cell does not
        // keep the previous item's state.
        binding.selectView.visibility = if (mData.selectable) View.VISIBLE else View.GONE
        if (mData.mediaType.equals("gif")) {
            binding.gifMark.visibility = View.VISIBLE
        } else {
            binding.gifMark.visibility = View.GONE
        }
        binding.imgForCollectView.scaleType = ImageView.ScaleType.FIT_CENTER;
        binding.titleView.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindLongClick() {
        // This flag is shared by the two listeners below and created anew on every bind.
        var isLongClick = false
        binding.imgForCollectView.setOnLongClickListener {
            // The item goes in the first argument and null in the third, the reverse of
            // HotImgHolder's call.
            listenerForOnclick1.onLongPress(mData, rootView, null)
            isLongClick = true
            true
        }
        // Returning false leaves the event to normal click and long-click handling; this listener
        // only catches the release or cancel that ends a long press, so onDismiss runs once per
        // long press.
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
        binding.imgForCollectView.setOnClickListener { listenerForOnclick.onItemClick(mData) }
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
     * Attaches the loading animation with a linear interpolator; stopLoadingAnimation hides the
     * view and clears the animation again.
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
     * the bitmap or the error drawable into the view.
     */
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
