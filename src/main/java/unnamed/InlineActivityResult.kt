package unnamed

import android.content.Intent
import cn.galbelor.ktx.iar.Request

/** One activity started for a result inline, through its [request]. */
class InlineActivityResult(val request: Request)

/** The result the started activity gave back to [target]. */
class IARResult(
    val target: InlineActivityResult,
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
)
