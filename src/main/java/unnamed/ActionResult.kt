package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer of an account action that carries no entity (remove a device, urge or abandon the
 * deletion of the account). Only the deletion answers fill deleteState.
 */
@Keep
data class ActionResult(
    @SerializedName("delete_state")
    val deleteState: Int = 0
)
