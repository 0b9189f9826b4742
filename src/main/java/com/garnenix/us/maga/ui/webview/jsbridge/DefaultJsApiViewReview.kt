/*
 * Opens the post detail screen for a web request and, when a review id is given, adds a review or
 * reply target for it.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.simpleClassName
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import unnamed.Logger3

internal fun viewReview(scope: CoroutineScope, msg: Any?, api: DefaultJsApi) {
    Logger3.debug(scope.simpleClassName, "viewReview==$msg")
    val param = msg as? JSONObject ?: return
    // Missing ids read as 0 through optLong.
    val pid = param.optLong("pid")
    val rid = param.optLong("rid")
    val prid = param.optLong("prid")
    var jumpData: PushJumpData?  = null
    // Example: rid=5 with prid=0 sets review 5; rid=5 with prid=3 sets a reply with id 5 and prid
    // 3; rid=0 ignores prid and sends no jump data.
    if(rid > 0) {
        jumpData = PushJumpData()
        if(prid > 0) {
            jumpData.reply = Review(id = rid, prid = prid)
        } else {
            jumpData.review = Review(id = rid)
        }
    }
    val context = api.activity
    val intent = Intent(context, PostSlideDetailActivity::class.java)
    intent.apply {
        putExtra("__intent_data", Post(id = pid))
        putExtra("__intent_from", "web")
        jumpData?.let {
            putExtra("from_comment", true)
            putExtra("__intent_extra", it)
        }
    }
    // A negative request code means no result is delivered back to the web activity.
    context.startActivityForResult(intent, -1, null)
}
