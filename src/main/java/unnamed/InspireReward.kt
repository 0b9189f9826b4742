package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The reward granted for opening a push: how many tokens and the toast to show. */
@Keep
class InspireReward(@SerializedName("amount") var amount: Int = 0, @SerializedName("toast") var toast: String? = null) {
    /** The text to toast, when the server sent one. */
    fun showToast(): String? = toast?.takeIf { it.isNotEmpty() }
}

typealias PushAwardResult = InspireReward
