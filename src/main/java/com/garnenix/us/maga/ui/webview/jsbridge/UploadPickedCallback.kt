/*
 * Handles a finished media pick. It reads the chosen media from the result intent, uploads it, and
 * turns the ids the uploader returns into a JSON list sent to the page. Errors go through
 * DefaultJsApi.reportError. The loading dialog is dismissed on the main thread however the upload
 * ends.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.upload.MagaUploader
import com.garnenix.us.maga.util.matisse.MatisseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsCallback
import unnamed.LoadingDialog
import unnamed.Logger2

internal class UploadPickedCallback(
    private val api: DefaultJsApi,
    private val handler: JsCallback<String>?
) : ((Int, Int, (Intent)?) -> Unit) {
    override fun invoke(requestCode: Int, resultCode: Int, data: (Intent)?) {
        // The media is read from the Intent before the coroutine starts. requestCode and
        // resultCode are never examined.
        val retdata = MatisseHelper.getResultMedia(data)
        val maggaUploader = MagaUploader()
        api.activity.lifecycleScope.launch {
            // The upload and the JSON building run on Dispatchers.IO. The uploader fills
            // resultJson, which is then read back for its "videos" and "imgs" arrays.
            withContext(Dispatchers.IO) {
                val resultJson = JSONObject()
                try {
                    val startTime = System.currentTimeMillis()
                    maggaUploader.upload(startTime, retdata, resultJson)
                    val videos = resultJson.optJSONArray("videos")
                    val imgs = resultJson.optJSONArray("imgs")
                    val jsonArray = JSONArray()
                    // Videos take priority: if any are present, images are not reported. Only Long
                    // entries become items. For example, a Long 12 becomes
                    // {"type":"video","id":12}, while a String entry is dropped.
                    if (videos != null && videos.length() > 0) {
                        for (i in 0 until videos.length()) {
                            val video = videos.get(i)
                            if (video is Long) {
                                val jsonObject = JSONObject()
                                jsonObject.put("type", "video")
                                jsonObject.put("id", video)
                                jsonArray.put(jsonObject)
                            }
                        }
                        Logger2.log(this.getSimpleClassName(), "is videos  data = $jsonArray")
                    } else if (imgs != null && imgs.length() > 0) {
                        for (i in 0 until imgs.length()) {
                            val img = imgs.get(i)
                            if (img is Long) {
                                val jsonObject = JSONObject()
                                jsonObject.put("type", "img")
                                jsonObject.put("id", img)
                                jsonArray.put(jsonObject)
                            }
                        }
                        Logger2.log(this.getSimpleClassName(), "is imgs  data = $jsonArray")
                    } else {
                        Logger2.log(
                            this.getSimpleClassName(),
                            "uploadFile load data is empty $imgs"
                        )
                    }
                    // ret is 1 even when the list is empty, so an upload with nothing in it looks
                    // like a success by ret alone.
                    val jsonResult = JSONObject()
                    jsonResult.put("ret", 1)
                    jsonResult.put("list", jsonArray)
                    // When the handler is null, the result is dropped silently.
                    handler?.send(jsonResult.toString())
                } catch (throwable: Throwable) {
                    // Any failure, including one from the uploader, is reported as an error
                    // instead of a ret-1 reply.
                    throwable.printStackTrace()
                    api.reportError(throwable.message, handler)
                } finally {
                    // This is in finally, so it runs after both success and failure. It switches
                    // to Dispatchers.Main because the dialog is a UI element.
                    withContext(Dispatchers.Main) {
                        LoadingDialog.dismiss(api.activity)
                    }
                }
            }
        }
    }

}
