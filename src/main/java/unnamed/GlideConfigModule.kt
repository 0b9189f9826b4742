package unnamed

import android.content.Context

import com.bumptech.glide.GlideBuilder

class GlideConfigModule {

    fun applyOptions(context: Context, builder: GlideBuilder) {
        // 添加额外的处理
        builder.setDiskCache(ContextBoundOption(context))
    }

    /**
     * Returning false makes Glide skip scanning the manifest for modules.
     */
    fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
