/*
 * Confirms the relation choice to the page with code 1; the chosen AiRoleRelation itself is not
 * passed on.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.api.entity.AiRoleRelation

import unnamed.JsonResult
import unnamed.JsCallback as ResultCallback

class ShowSelectRelationCallback(val handler: ResultCallback<JsonResult>): (AiRoleRelation) -> Unit {
    override fun invoke(result: AiRoleRelation) {
        handler.onResult(JsonResult(1, ""))
    }
}
