package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The topic categories. */
@Keep
class ClassifyList(@SerializedName("list") var list: List<TopicClassify>? = null)
