/*
 * Supplies Glide builder options: a disk cache in the app's internal cache directory, and false
 * for manifest parsing.
 */
package unnamed

import android.content.Context

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

class GlideConfigModule {

    fun applyOptions(context: Context, builder: GlideBuilder) {
        // 添加额外的处理
        builder.setDiskCache(InternalCacheDiskCacheFactory(context))
    }

    fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
