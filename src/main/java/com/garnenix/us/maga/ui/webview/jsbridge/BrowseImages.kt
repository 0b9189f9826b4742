/*
 * Opens the image viewer for a post picked on the web page. The JSON message is parsed as a Post,
 * and that post's prepared image list supplies the image at the requested index. Only that image
 * is sent to MediaActivity, along with a JSON report of the post and topic ids. If the message is
 * not a JSONObject, fails to parse, or yields no ArrayList of images, nothing happens and no reply
 * is sent.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.media.MediaActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import unnamed.JsonUtils
import unnamed.Logger3

fun DefaultJsApi.browseImages(scope: CoroutineScope, msg: Any?) {
    Logger3.log(scope.getSimpleClassName(), "browseImages==$msg")
    if (msg is JSONObject) {
        val post = JsonUtils.fromJson(msg.toString(), Post::class.java)
        if (post != null) {
            // optInt gives 0 when "index" is missing or not a number, so the first image is the
            // default.
            var position = msg.optInt("index")
            post.prepareImages()?.let { images ->
                if (images is ArrayList<Image>) {
                    // This clamps the index from above: with 3 images, an index of 7 becomes 2.
                    if (position > images.size - 1) {
                        position = images.size - 1
                    }
                    // A negative index falls back to 0.
                    images[if (position >= 0) position else 0].let { image ->
                        image.forbidRecordReport = true
                        getActivity().let { act ->
                            Intent(act, MediaActivity::class.java).apply {
                                // only the selected image is handed to the viewer
                                putParcelableArrayListExtra(
                                    "__intent_list",
                                    arrayListOf(image)
                                )
                                val report = JSONObject()
                                report.put("pid", post.postId)
                                report.put("tid", post.topicId)
                                putExtra("__intent_report", report.toString())
                            }.also {
                                // A negative request code means MediaActivity's result is never
                                // delivered back.
                                act.startActivityForResult(it, -1, null)
                            }
                        }
                    }
                }
            }
        }
    }
}
