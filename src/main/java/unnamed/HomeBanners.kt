package unnamed

import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.ui.tabs.newhome.cache.RoleMapDataCache

/** The home map's banners: those that came with the last map list fetched. */
object HomeBannerManager {
    fun getBanners(): List<Banner> = RoleMapDataCache.cachedRet?.bannerList.orEmpty()
}

/** The image loader under the name the map page uses. */
typealias ImageLoaderHelper = MagaImageLoader

/** The image loader under the name the map home banners use. */
typealias ImageLoadHelper = MagaImageLoader
