package unnamed

import com.garnenix.us.maga.api.entity.Post

/**
 * The stages of publishing one draft, as a row showing the draft follows them.
 */
interface PublishCallback {
    fun onStart()
    fun onProgress(progress: Int)
    fun onSuccess(post: Post)
    fun onError(e: Throwable)
}
