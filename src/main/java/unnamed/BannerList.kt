package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The banners of the user page. */
@Keep
class BannerList(@SerializedName("list") var list: List<com.garnenix.us.maga.api.entity.Banner>? = null)
