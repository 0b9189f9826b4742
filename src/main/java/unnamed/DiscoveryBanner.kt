package unnamed

import com.garnenix.us.maga.api.entity.Banner

/**
 * Item of the discovery list shown by DiscoveryBannerCard: the banners, whether they show, and the
 * rotation interval in seconds (0 or less keeps the last delay).
 */
class DiscoveryBanner(
    var banners: List<Banner> = emptyList(),
    var show: Boolean = false,
    var interval: Long = 0
)
