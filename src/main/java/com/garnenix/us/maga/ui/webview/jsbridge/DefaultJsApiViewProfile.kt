/*
 * Opens a member's profile from a web request by launching it through the owning FragmentActivity,
 * then optionally finishes the web page.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.ActivityHelper
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.simpleClassName
import com.garnenix.us.maga.ui.member.MemberActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import unnamed.Logger
import unnamed.Logger3
import unnamed.LoginCallback
import unnamed.launch

internal fun viewProfile(scope: CoroutineScope, msg: Any?, api: DefaultJsApi) {
    Logger3.debug(scope.simpleClassName, "viewProfile==$msg")
    val param = msg as? JSONObject ?: return
    // A missing "mid" reads as 0 and a missing "closeCurrent" as false.
    val mid = param.optLong("mid")
    val createNewTask = param.optBoolean("closeCurrent")

    val context = api.activity
    kotlin.runCatching {
        val ownerActivity = ActivityHelper.findActivity(context)
        // If the owner is not a FragmentActivity nothing is launched, yet the closeCurrent step
        // below still runs.
        if (ownerActivity is FragmentActivity) {
            val intent = Intent(context, MemberActivity::class.java)
            intent.putExtra("__intent_data", Member(id = mid))
            ownerActivity.launch(intent) { execute() }
                .subscribe(LoginCallback())
        }

    }.onFailure {
        it.printStackTrace()
        Logger.error("tryActionWithLogin", it)
    }
    // This runs even when the launch threw, since failures are only logged.
    if (createNewTask) {
        api.activity.finish()
    }
}
