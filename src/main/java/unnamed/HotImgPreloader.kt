/*
 * Keeps a JSON cache of hot-image data in the HotImg preferences and uses it to fill Glide's image
 * cache ahead of a given position. saveCache writes the data as JSON. readCache and getCache parse
 * it back. preload and preloadHotImg read that cache and start Glide preloads for a window of
 * items beginning at the position.
 */
package unnamed

import android.content.Context
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.bumptech.glide.Glide
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import kotlinx.coroutines.CoroutineScope

object HotImgPreloader {
    private val scope = CoroutineScope(DispatcherProvider.getIoDispatcher())
    private const val PRELOAD_COUNT = 4
    private const val INITIAL_PRELOAD_COUNT = 12
    private val configRepository = ConfigRepository()
    fun getCache(): HotImgData? {
        return readCache()
    }
    fun preload(position: Int, context: Context) = preloadHotImg(position, context)

    fun preloadHotImg(position: Int, context: Context) {
        val cachedData = getCache()
        val items = cachedData?.getItems()
        if (items.isNullOrEmpty()) {
            return
        }
        Logger.info("HotImg_Preload", "preLoadHotImg: start position ->[$position]")

        // From position 0 the window ends at index 12, so 13 items (0..12) are preloaded. From
        // position 5 it ends at index 9, so 5 items are preloaded. The loop also stops at the list
        // end.
        val count = if (position == 0) {
            position + INITIAL_PRELOAD_COUNT
        } else {
            position + PRELOAD_COUNT
        }

        // True only when adding the count overflows Int, as for a position near Int.MAX_VALUE.
        if (position > count) {
            return
        }

        for (i in position until items.size) {
            Glide.with(context).load(items[i].getImageUrl()).preload()
            if (i == count) {
                break
            }
        }
    }

    fun readCache(): HotImgData? {
        val json = PrefsHelper.getString(MagaSharedPreferences.HotImg, "hot_img_save", "")
        return try {
            // An empty string, which saveCache also writes for null, means there is no cache.
            if (json.isEmpty()) {
                return null
            }
            fromJson(json, HotImgData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveCache(data: HotImgData?) {
        if (data == null) {
            UiConfig.getPreferences(MagaSharedPreferences.HotImg).edit()
                .putString("hot_img_save", "")
                .apply()
        } else {
            UiConfig.getPreferences(MagaSharedPreferences.HotImg).edit()
                .putString("hot_img_save", data.toJsonString())
                .apply()
        }
    }
}
