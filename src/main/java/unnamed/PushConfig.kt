package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The push switches of the user, one per key (1 on, 0 off). */
@Keep
class PushConfig(@SerializedName("config") var config: Map<String, Int>? = null)
