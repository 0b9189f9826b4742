/*
 * Builds a link share from a JSON string and packs its fields into a MediaItem2. It gives that
 * item to a ShareBottomDlg along with a ShareLinkResultCallback, which reports the outcome to the
 * page.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.text.TextUtils

import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.sharev2.ShareBottomDlg

import org.json.JSONObject

import unnamed.JsonResult
import unnamed.MediaItem2
import unnamed.JsCallback as ResultCallback

fun DefaultJsApi.shareLinkAction(msg: Any?, handler: ResultCallback<JsonResult>) {
    // msg.toString() turns a null msg into the text "null", which passes this check and then
    // throws in the JSON parsing below.
    if (TextUtils.isEmpty(msg.toString().trim())) {
        handler.onResult(JsonResult(-1, "path is null"))
    } else {
        try {
            var jsonObject = JSONObject(msg.toString())
            var media = MediaItem2(null)
            media.author = jsonObject.optString("title")
            media.title = jsonObject.optString("link")
            media.subtitle = jsonObject.optString("desc")
            media.localPath = jsonObject.optString("img_url")
            media.progress = R.mipmap.share_link_item
            var dlg = ShareBottomDlg(getActivity())
            dlg.linkShare = media
            dlg.shareCallBack = ShareLinkResultCallback(handler)
            dlg.onClose()
        } catch (e: Throwable) {
            e.printStackTrace()
            handler.onResult(JsonResult(-1, "exception:$e"))
        }
    }
}
