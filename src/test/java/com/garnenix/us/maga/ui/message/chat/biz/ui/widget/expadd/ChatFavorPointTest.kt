/*
 * Runs the favor-point spend from the relation web page against the test backend: after two chat
 * turns a bridge call from the web view opens the exp-add dialog, its confirm sends one use
 * request, and the answer comes back to the page's JavaScript under the call's callback id. The
 * steps must run in order, since each waits on what the one before it started.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd

import android.content.Intent
import android.view.View
import backend.BackendRule
import cn.galbelor.webview.XCWebView
import com.garnenix.us.maga.App
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.webview.BrowserActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatFavorPointTest {

    @get:Rule
    val backend = BackendRule()

    // The chat's relation page spends favor points (earned by chatting) on the character
    @Test
    fun favorPointsRaiseTheRelation() {
        // The app is reset, signed in, set up with privacy agreed and brought through application
        // init before any chat or page, so the web page opens in a set-up app.
        resetToFirstLaunch()
        backend.signInNewAccount("device-favor")
        App.agreePrivacy()
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())
        // The first turn's session id is kept because the relation request names it; the second
        // turn adds more chatting before the spend.
        val sent = sendText(8101L, "你好")!!
        sendText(8101L, "在干嘛")

        // setup() takes the page through create, start and resume, so the web view exists for the
        // bridge call below.
        val page = Robolectric.buildActivity(BrowserActivity::class.java, Intent().putExtra("url", "https://www.service.example/relation")).setup()
        val web = page.get().findViewById<XCWebView>(R.id.web_view)!!
        val request = JSONObject().put("char_mid", 8101L).put("session_id", sent.sessionId).put("character_id", 8101L)
        // This acts as the web page calling the bridge: the request sits under "data" and "_cb"
        // carries "f1", the id the check below looks for in the evaluated script.
        web.dispatch("useFavorPointAction", JSONObject().put("data", request).put("_cb", "f1").toString())
        backend.awaitUntil { ShadowDialog.getLatestDialog() is ChatExpAddDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm)!!.performClick()

        backend.awaitUntil { backend.server.requests("/chitchat/use_favor_point").isNotEmpty() }
        // single() also fails if the confirm sent more than one request; the body must spend
        // exactly one point.
        assertEquals(1, backend.server.requests("/chitchat/use_favor_point").single().body.getInt("use_cnt"))
        // The reply reaches the page only as evaluated JavaScript, so the test waits for a script
        // that holds both the quoted callback id and the favorability field.
        backend.awaitUntil { shadowOf(web).lastEvaluatedJavascript.orEmpty().let { it.contains("\"f1\"") && it.contains("favorability") } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.pause().stop().destroy()
    }
}
