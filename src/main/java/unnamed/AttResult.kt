package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Answer of following someone: the follow state now (1 following, 2 mutual). */
@Keep
class AttResult(@SerializedName("atted") var atted: Int = 0)
