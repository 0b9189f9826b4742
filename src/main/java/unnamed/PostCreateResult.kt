package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Answer of publishing a post: the post made. */
@Keep
class PostCreateResult(@SerializedName("post") var post: com.garnenix.us.maga.api.entity.Post? = null)
