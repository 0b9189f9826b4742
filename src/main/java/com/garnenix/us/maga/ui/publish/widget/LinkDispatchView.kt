/*
 * A publish-screen widget that turns a typed link or shared content into local media. It shows
 * download progress, an optional looping video preview, the chosen cover and a retry button.
 * showLink goes through dispatchUrl into ShareDispatchModel.dispatch, whose callbacks drive
 * progress, the preview (showPreCover) and the final result (onSelected/onFailure), which reaches
 * the DispatchListener. setShareStatus is the one place that switches the panels between idle,
 * loading, failure and selected. The cancelled flag, set by the delete button and cleared by
 * showLink, turns late dispatch results into no-ops.
 */
package com.garnenix.us.maga.ui.publish.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.garnenix.us.maga.ContextUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.share.publish.PublishListener
import com.garnenix.us.maga.ui.share.publish.ShareDispatchModel
import com.garnenix.us.maga.ui.share.publish.ShareDownloader
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.media.widget.TextureRenderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.DispatchListener
import unnamed.ImageLoader
import unnamed.KeyboardUtils
import unnamed.LinkDispatchBinding
import unnamed.MediaParseListener
import unnamed.MediaSelectListener
import unnamed.NetworkUtils
import unnamed.ToastUtils
import unnamed.UniqueKeyGenerator
import unnamed.VideoPlayer
import unnamed.VideoPlayerListener
import java.io.File

class LinkDispatchView :FrameLayout {
        /**
         * Set in init, which runs after every property initializer above it, so setShareStatus in
         * bindClickListeners can already use it.
         */
        private lateinit var binding: LinkDispatchBinding
    private var listener: DispatchListener? = null
    private var selectedMedia:LocalMedia? = null
    /**
     * While true, the failure and selection callbacks of dispatchUrl return early without touching
     * the UI or the listener.
     */
    private var cancelled: Boolean = false
    /**
     * Holds the last URL given to dispatchUrl; the retry button reads it at click time.
     */
    private var retryUrl: String? =null
    private var currentUrl: String? = null
    private var retryListener: RetryListener?=null
    /**
     * Taken from the shared MockVideoProvider instance, and stopped by clearPlayer only when a
     * render view sits at index 0 of playerContainer.
     */
    private var player: VideoPlayer? = null
    private val playbackListener = PlaybackListener()

    private val dispatchModel = ShareDispatchModel()
    private val scope = CoroutineScope(Dispatchers.Main)
    private var durations = mutableMapOf<String, Long>()
    /**
     * Uses the codes described on setShareStatus and starts at 3, idle.
     */
    private var shareStatus = 3

    interface RetryListener {
        /**
         * The retry button calls retry, which forwards to onRetry, so implementers only supply
         * onRetry.
         */
        fun retry(url: String?) = onRetry(url)

        /** The publish screen implements the retry under this name. */
        fun onRetry(url: String?)
    }

    class PlaybackListener : VideoPlayerListener.Listener {
        /**
         * Shows a toast only when the device is offline; any other playback error is ignored.
         */
        override fun onPlayerError(error: ExoPlaybackException?) {
            if (!NetworkUtils.isConnected()) {
                showToast(getString2(R.string.video_load_failed))
            }
        }

        override fun onBufferedPositionChanged(bufferedPosition: Long, bufferedDuration: Long) {

        }
    }

    init {
        // Inflating with this as root attaches the layout as a child, and the binding is built
        // from the returned view.
        binding = LinkDispatchBinding.bind(View.inflate(context, R.layout.link_dispatch, this))
        bindClickListeners()

        resetView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setListener(listener: DispatchListener?) {
        this.listener = listener
    }

    fun setRetryListener(listener: RetryListener) {
        retryListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    private fun resetView() {
        resetProgress()
    }

    private fun clearPlayer() {
        // showPreCover inserts its render view at index 0, so this check finds it; any other first
        // child is left alone and the player is not stopped.
        if (binding.playerContainer.getChildAt(0) is TextureRenderView) {
            player?.stop()
            // remove rendering view
            binding.playerContainer.removeViewAt(0)
            binding.playerContainer.requestLayout()
            // Removes the tap that would otherwise still open the old preview.
            binding.playerContainer.setOnClickListener(null)
        }
    }

    fun dispatchShareIntent(type: String,
                            uris: List<Uri>?,
                            paths: List<File>?,
                            listener: MediaSelectListener) {
        dispatchModel.dispatchShareIntent(uris, type, paths, listener)
    }

    // The publish screen hands shared content and typed links over under these names.
    fun parseShare(type: String, uris: List<Uri>?, paths: List<File>?, listener: MediaParseListener) =
        dispatchShareIntent(type, uris, paths, object : MediaSelectListener {
            // Adapts the result: a selection becomes onParsed and a cancel becomes onFailed.
            override fun onMediaSelected(media: List<LocalMedia>) = listener.onParsed(media)

            override fun onCancel() = listener.onFailed()
        })

    fun loadLink(url: String) = showLink(url)

    fun showLink(url: String) {
        binding.contentLayout.visibility = View.VISIBLE
        binding.videoIcon.visibility =  View.GONE
        binding.linkCover.visibility = View.GONE
        // Cleared before dispatching so that this request's callbacks are honoured again after an
        // earlier delete.
        cancelled = false
        currentUrl = url
        dispatchUrl(url)
    }

    fun showMedia(data: ArrayList<LocalMedia>) {
        binding.contentLayout.visibility = View.GONE
        // Needs a non-empty list, because data[0] throws on an empty one; dispatchUrl calls this
        // only with a non-empty list.
        selectedMedia = data[0]
        // Each item reloads the cover, so linkCover ends with the last item's image while
        // selectedMedia is the first item. The video icon is only ever shown here; showLink is
        // what hides it.
        data.forEach {
            // media types: 1 video, 3 gif, 2 image
            if (it.mimeType.contains("video",true)){
                it.mediaType = 1
            }else if (it.mimeType.contains("gif",true)){
                it.mediaType = 3
            }else{
                it.mediaType = 2
            }
            if (it.isVideo){
                binding.videoIcon.visibility = View.VISIBLE
            }
            binding.linkCover.visibility = View.VISIBLE
            ImageLoader.instance.loadCoverWithRadius(binding.linkCover,it.path, 6f.dpToPx())
        }
    }

    fun showPreCover(url: String?) {
        // A null or empty URL hides the preview area and makes it untappable.
        if (TextUtils.isEmpty(url)) {
            binding.playerContainer.isClickable = false
            binding.playerContainer.visibility = View.GONE
            return
        } else {
            // The old render view is removed before the new one goes in at index 0, so only one
            // exists at a time.
            clearPlayer()
            player = MockVideoProvider.instance.player
            val renderView = TextureRenderView(context)

            binding.playerContainer.addView(renderView, 0)

            binding.playerContainer.isClickable = true
            binding.playerContainer.visibility = View.VISIBLE
            val media = buildPreviewImage(url!!)

            val rootView = binding.root
            val observer: ViewTreeObserver = rootView.viewTreeObserver
            // Waits for a layout pass so that the root has a real width and height, then removes
            // itself so the size is set once. If the captured observer is no longer alive, it
            // removes itself from the root's current observer instead.
            val mCoverTextureLisener = object : ViewTreeObserver.OnGlobalLayoutListener {

                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    renderView.setParentSize(binding.root.width, binding.root.height)
                    if (observer.isAlive) {
                        observer.removeOnGlobalLayoutListener(this)
                    } else {
                        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
            observer.addOnGlobalLayoutListener(mCoverTextureLisener)

            // A tap hides the keyboard and opens MediaActivity with a one-item list holding the
            // preview Image.
            binding.playerContainer.setOnClickListener {
                val ctx = context
                val intent = Intent(ctx, MediaActivity::class.java).apply {
                    KeyboardUtils.hideKeyboard(binding.root)
                    putParcelableArrayListExtra("__intent_list", arrayListOf(media))
                }
                // not started from an activity, so a new task is needed
                if (ContextUtils.findActivity(ctx) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ctx.startActivity(intent, null)
            }
            renderView.postInvalidate()

            // The render view and the wrapped URL go to the shared player, which then loops the
            // preview.
            player?.setVideoSource(renderView, media, playbackListener)
            player?.setLooping(true)
            renderView.setForceScaleFillTypeParent(true)
        }
    }

    private fun buildPreviewImage(url: String?): Image {
        // Wraps a bare URL as an Image of type 1, with a 100x100 aspect540 source and an id taken
        // from the current time in milliseconds.
        val image = Image()
        image.imageDataList= ImageDataList(aspect540 = ImageSource(100, 100,
                arrayListOf(url!!)))
        image.type = 1
        image.id = System.currentTimeMillis()
        image.video= Video(
                sources = arrayListOf(
                        VideoQualities(360, arrayListOf(
                                Urls(url,UniqueKeyGenerator.generate(url))
                        ))
                ),
                videoUrl = url,
                coverUrls = listOf(url))

        // After construction, videoUrl is set again and h265Sources is added. Both source lists
        // then hold one 360 entry with the same URL and a key generated from it.
        image.video?.videoUrl  = url
        image.video?.h265Sources = arrayListOf(
                VideoQualities(360, arrayListOf(
                        Urls(url,UniqueKeyGenerator.generate(url))
                ))
        )
        return image
    }

    private fun resetProgress() {
        binding.progressBar.progress = 0
        binding.progressText.text = "0%"
    }


    /**
     * button clicks
     */
    private fun bindClickListeners() {
        // One listener serves both views and branches on the clicked view's id.
        val onClickListener = OnClickListener { view ->
            when (view.id) {
                R.id.deleteButton -> {
                    // Status 4 matches no branch of setShareStatus, so it is only stored. The
                    // cancelled flag and the cleared downloader task make later callbacks from the
                    // running dispatch do nothing.
                    setShareStatus(4)
                    listener?.onCancel()
                    cancelled = true
                    resetProgress()
                    ShareDownloader.instance.clearCurrentTask()
                }
                R.id.linkCover -> {
                    selectedMedia?.let { media-> 
                        (context as? PublishActivity)?.hideKeyboard()
                        // Previews selectedMedia, the first item of the last selection, and does
                        // nothing if no media has been shown yet.
                        PreviewImageAdapter.previewLocalMedia(this@LinkDispatchView, listOf(media))
                    }
                }
            }
        }
        binding.linkCover.setOnClickListener(onClickListener)
        binding.deleteButton.setOnClickListener(onClickListener)

        // Starts in idle, with the player, content and retry button all hidden.
        setShareStatus(3)
    }

    private fun dispatchUrl(url: String) {
        binding.contentLayout.visibility = View.VISIBLE
        retryUrl = url
        clearPlayer()
        resetProgress()
        // Drops any download still running before the new dispatch starts.
        ShareDownloader.instance.clearCurrentTask()
        setShareStatus(2)
        // The lambdas after the result listener receive download progress, the share source, a
        // pre-cover URL for showPreCover and a final event that is ignored.
        dispatchModel.dispatch(url, object : PublishListener {
            override fun onFailure(msg: String?) {
                if (cancelled) return
                // Messages are chosen in order: offline gives no_network, else the non-empty
                // server message, else a generic failure text.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString2(R.string.no_network))
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg)
                } else {
                    ToastUtils.show(getString2(R.string.failed_to_dispatch))
                }

                // Status 1 shows the retry button and hides progress and the preview.
                setShareStatus(1)
                listener?.onFailure(url)
            }

            override fun onSelected(data: ArrayList<LocalMedia>) {
                if (cancelled) return
                // An empty result stores status 4 without changing visibility and is reported to
                // the listener as a failure.
                if (data.isNullOrEmpty()) {
                    setShareStatus(4)
                    if (cancelled) return
                    listener?.onFailure(url)
                } else {
                    // Hides progress and the preview before showMedia shows the cover.
                    setShareStatus(0)
                    val selectedMedia = data[0]

                    showMedia(data)
                    listener?.onMediaSelected(data)
                }
            }
        }, { current, total ->
            updateProgress(current,total)
        },{
            // Only a context that is itself a PublishActivity receives the share source; any other
            // context skips it.
            if(context is PublishActivity){
                (context as PublishActivity).setShareFrom(it)
            }
        },{
            showPreCover(it)
        },{}
        )
    }



    @SuppressLint("SetTextI18n")
    private fun updateProgress(current: Long, total: Long) {
        // For 512 of 2048 bytes the result is 25. A total of 0 makes the float division give
        // Infinity, which toInt turns into Int.MAX_VALUE and the clamp lowers to 100. For 0/0 the
        // result is NaN, which toInt turns into 0.
        var progress: Int = ((current / total.toFloat()) * 100).toInt()
        if (progress < 0) progress = 0
        if (progress > 100) progress = 100
        binding.progressText.text = "$progress%"
        binding.progressBar.progress = progress
    }

    private fun setRetryButtonVisible(visible: Boolean) {
        if (visible) {
            binding.retryButton.visibility = View.VISIBLE
            binding.retryButton.isClickable = true
            // The click handler is reinstalled each time the button is shown, and it reads
            // retryUrl only when tapped.
            binding.retryButton.setOnClickListener {
                retryListener?.retry(retryUrl)
            }
        } else {
            binding.retryButton.visibility = View.GONE
            binding.retryButton.isClickable = false
        }
    }

    /**
     * 0 selected, 1 failure, 2 loading, 3 idle; other values only store the status
     */
    fun setShareStatus(status: Int) {
        // The status is stored before any branch runs, so codes without a branch, such as 4,
        // change only this field.
        this.shareStatus = status
        when (status) {
            0 -> {
                setRetryButtonVisible(false)
                binding.contentLayout.visibility = View.GONE
                binding.playerContainer.visibility = View.GONE
                resetProgress()
            }
            // Progress is not reset here, because dispatchUrl has already reset it before loading
            // starts.
            2 -> {
                setRetryButtonVisible(false)
                binding.contentLayout.visibility = View.VISIBLE
                binding.playerContainer.visibility = View.VISIBLE

            }
            1 -> {
                setRetryButtonVisible(true)
                binding.playerContainer.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                resetProgress()
            }
            3 -> {
                binding.playerContainer.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                setRetryButtonVisible(false)
                resetProgress()
            }
        }
    }
}
