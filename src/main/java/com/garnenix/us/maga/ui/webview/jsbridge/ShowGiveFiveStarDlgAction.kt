/*
 * Reads a GiveFiveStarData from the message's "data" field. When it parses and passes isValid, the
 * code stores it through GiveFiveStarManager and then shows the rating dialog.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.text.TextUtils

import com.garnenix.us.maga.givestar.dlg.GiveFiveStarData

import org.json.JSONObject

import unnamed.GiveFiveStarManager
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.JsCallback as ResultCallback

fun DefaultJsApi.showGiveFiveStarDlgAction(msg: Any?, handler: ResultCallback<JsonResult>) {
    if (TextUtils.isEmpty(msg.toString().trim())) {
        handler.onResult(JsonResult(-1, "path is null"))
    } else {
        try {
            var jsonObject = JSONObject(msg.toString())
            var data = jsonObject.optString("data")
            var entity = JsonUtils.fromJson<GiveFiveStarData>(data, GiveFiveStarData::class.java)
            entity?.run {
                if (isValid()) {
                    //保存数据，拉起评分框
                    GiveFiveStarManager.save(entity)
                    GiveFiveStarManager.show(getActivity())
                }
            }

            // Code 1 is sent whenever nothing threw, even when the data was null or invalid and no
            // dialog appeared.
            handler.onResult(JsonResult(1, ""))
        } catch (e: Throwable) {
            e.printStackTrace()
            handler.onResult(JsonResult(-1, "exception:$e"))
        }
    }
}
