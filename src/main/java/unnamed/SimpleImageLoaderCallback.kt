package unnamed

import com.github.piasy.biv.loader.ImageLoader
import java.io.File

/**
 * A BigImageView loader callback that only acts once the full image is shown.
 */
class SimpleImageLoaderCallback(private val onLoaded: () -> Unit) : ImageLoader.Callback {
    override fun onCacheHit(imageType: Int, image: File) {}

    override fun onCacheMiss(imageType: Int, image: File) {}

    override fun onStart() {}

    override fun onProgress(progress: Int) {}

    override fun onFinish() {}

    override fun onSuccess(image: File) {
        onLoaded()
    }

    override fun onFail(error: Exception) {}
}
