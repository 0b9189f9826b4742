package unnamed

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.google.gson.annotations.SerializedName

/** Answer of following someone: the follow state now (1 following, 2 mutual) and the push prompt to show, if any. */
@Keep
class AttResult(@SerializedName("atted") var atted: Int = 0, @SerializedName("push_pop") var notifyPop: NotifyOpenPop? = null)
