package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A page of the user's favorite folders: their names, the cursor for the next page (the last
 * folder's name) and whether more follow (type 1).
 */
@Keep
open class CollectListResult(
    @SerializedName("list") var list: MutableList<String>? = null,
    @SerializedName("next_cb") var name: String? = null,
    @SerializedName("more") var type: Int = 0
)
