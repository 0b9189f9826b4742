package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Shared Glide request options of the lists. */
object GlideOptions {
    /** Caches the source data, as the lists' other image loads do. */
    @JvmField
    val DEFAULT: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)

    /** The collected images' cells: both the source and the decoded image are cached. */
    @JvmField
    val OPTIONS: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
}
