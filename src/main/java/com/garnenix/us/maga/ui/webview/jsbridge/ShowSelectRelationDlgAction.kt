/*
 * Opens the relation level-up selector for one AI character and chat session named in a JSON
 * message. The handler is wrapped in ShowSelectRelationCallback, which answers the page when the
 * dialog invokes it; parse or dialog errors return code -1 instead.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.text.TextUtils

import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelector
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation.RelationLevelUpSelectDlg

import org.json.JSONObject

import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.NumberUtils
import unnamed.JsCallback as ResultCallback

fun DefaultJsApi.showSelectRelationDlgAction(msg: Any?, handler: ResultCallback<JsonResult>) {
    if (TextUtils.isEmpty(msg.toString().trim())) {
        handler.onResult(JsonResult(-1, "path is null"))
    } else {
        try {
            var jsonObject = JSONObject(msg.toString())
            var data = jsonObject.optString("data")
            var aicid = jsonObject.optString("char_mid")
            // Both ids arrive as strings; if parsing yields null, the ?: fallbacks below use 0 and
            // the dialog still opens.
            var aicharMemberId = NumberUtils.parseLong(aicid)
            var chatSid = jsonObject.optString("session_id");
            var chatSessionId = NumberUtils.parseLong(chatSid)
            val dlg = RelationLevelUpSelectDlg(getActivity())
            // The "data" value is read as text and parsed a second time into an
            // AiRelationUpgradeSelector.
            dlg.setupData(Member(id = aicharMemberId?: 0L), chatSessionId?: 0L, JsonUtils.fromJson(data, AiRelationUpgradeSelector::class.java), ShowSelectRelationCallback(handler))
            dlg.show()
        } catch (e: Throwable) {
            e.printStackTrace()
            handler.onResult(JsonResult(-1, "exception:$e"))
        }
    }
}
