package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The hot (recommended) images offered for reviews and avatars. */
@Keep
class HotImgData(@SerializedName("list") var list: List<com.garnenix.us.maga.api.entity.Image>? = null) {
    fun getItems(): List<com.garnenix.us.maga.api.entity.Image>? = list
}
