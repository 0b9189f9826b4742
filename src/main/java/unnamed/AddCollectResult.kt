package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Answer of adding an image to the collected emoticons: the id it got. */
@Keep
class AddCollectResult(@SerializedName("id") var id: Long = 0)
