package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A plain answer of a config write: the status code and message. */
@Keep
class ConfigResult(@SerializedName("status") var status: Int = 0, @SerializedName("msg") var msg: String? = null)
