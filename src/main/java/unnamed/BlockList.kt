package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The members the user has blocked, a page at a time. */
@Keep
class BlockList(@SerializedName("list") var list: List<com.garnenix.us.maga.api.entity.Member>? = null, @SerializedName("more") var more: Int = 0, @SerializedName("offset") var offset: Long = 0) {
    val members get() = list
    val cursor get() = offset
}
