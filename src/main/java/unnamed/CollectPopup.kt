/*
 * Shows a non-focus-stealing popup that previews either a collected item or a hot image, loading
 * it with Glide. It can load from a URL or a local file, as a GIF or as a still image. The loading
 * indicator is shown before each load, and one of two shared Glide listeners hides it once the
 * load succeeds or fails. show positions the popup first, then starts the image load and finally
 * sets the horizontal placement of the image container. The popup and its view binding are created
 * once in the constructor and reused across show and dismiss calls.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class CollectPopup(private val context: Context) {

    /**
     * Inflated once and reused, so each show call replaces the image in the same view.
     */
    private var binding: CollectPopupBinding
    private var popup: PopupWindow

    init {
        binding = CollectPopupBinding.inflate(LayoutInflater.from(context))
        // Created not focusable; show switches it to touchable and focusable before displaying it.
        popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        // Clears any text on the loading view so only its visibility signals loading.
        binding.loadingView.text = ""
    }

    fun dismiss() {
        popup.dismiss()
    }

    fun show(rootView: View, data: CollectData?, img: HotImgItem?, posX: Int, posY: Int, leftMargin: Int) {
        // Nothing is shown when both sources are null; when both are given, the collected item
        // wins.
        if (data == null && img == null) return

        popup.isTouchable = true
        popup.isFocusable = true
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        // posX and posY are offsets from the bottom-left corner of rootView's window.
        popup.showAtLocation(rootView, Gravity.BOTTOM or Gravity.LEFT, posX, posY)

        if (data != null) {
            showData(data)
        } else {
            showImage(img)
        }

        setLeftMargin(leftMargin)
    }

    fun showData(mData: CollectData) {
        binding.loadingView.visibility = View.VISIBLE
        // With neither a URL nor a local path, a fixed resource id is loaded instead, and the
        // drawable listener still hides the loading view.
        if (mData.url.isNullOrEmpty() && mData.localPath.isNullOrEmpty()) {
            Glide.with(context)
                .load(2131232095)
                .listener(drawableListener)
                .into(binding.collectImgDetail)
            return
        }
        // Only a type exactly equal to "gif" is loaded as a GIF here, whereas showImage accepts
        // any type containing "gif".
        loadImage(binding.collectImgDetail, mData.url, mData.localPath, mData.type, mData.type == "gif")
    }

    fun setLeftMargin(leftMargin: Int) {
        val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // A zero margin centres the container horizontally; any other value is applied as a left
        // margin with default gravity.
        if (leftMargin != 0) {
            layoutParams.leftMargin = leftMargin
        } else {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        }
        binding.imageContainer.layoutParams = layoutParams
    }

    fun showImage(item: HotImgItem?) {
        if (item == null) {
            return
        }
        binding.loadingView.visibility = View.VISIBLE
        // Case-sensitive substring match, so "gif" and "image/gif" both take the GIF branch.
        if (item.type.contains("gif")) {
            Glide.with(context)
                .asGif()
                .load(item.gifUrl)
                .listener(gifListener)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_img_error)
                .into(binding.collectImgDetail)
        } else {
            Glide.with(context)
                .load(item.imageUrl)
                .listener(drawableListener)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_img_error)
                .into(binding.collectImgDetail)
        }
    }

    fun loadImage(view: ImageView, url: String?, path: String?, type: String?, isGif: Boolean) {
        // An empty path string passes this check and becomes a File for an empty path.
        if (url.isNullOrEmpty() && path == null) {
            return
        }
        val file = path?.let {
            File(path)
        }
        // A non-empty URL takes precedence over the local file; for example, with url "x" and a
        // path given, "x" is loaded.
        val data = if (url.isNullOrEmpty()) file else url
        if (isGif) {
            Glide.with(context)
                .asGif()
                .load(data)
                .addListener(gifListener)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_img_error)
                .into(view)
        } else {
            Glide.with(context)
                .load(data)
                .listener(drawableListener)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_img_error)
                .into(binding.collectImgDetail)
        }
    }

    /**
     * Both listeners are shared by every load in this popup; they hide the loading view on success
     * or failure and return false, so Glide still sets the result or error image on the target.
     */
    private val drawableListener: DrawableLoadListener = DrawableLoadListener()
    private val gifListener: GifLoadListener = GifLoadListener()

    inner class GifLoadListener : RequestListener<GifDrawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
            binding.loadingView.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            binding.loadingView.visibility = View.GONE
            return false
        }
    }

    inner class DrawableLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            binding.loadingView.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            binding.loadingView.visibility = View.GONE
            return false
        }
    }

}
