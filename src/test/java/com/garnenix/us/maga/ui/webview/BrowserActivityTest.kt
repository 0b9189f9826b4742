package com.garnenix.us.maga.ui.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendRule
import backend.PlatformEndpoints
import cn.galbelor.webview.XCWebView
import cn.meldaren.agichat.wxapi.WXEntryActivity
import cn.meldaren.agichat.wxapi.WXPayEntryActivity
import cn.meldaren.agichat.wxapi.WeChatAppStandIn
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.App
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.sharev2.ShareBottomDlg
import com.garnenix.us.maga.ui.task.recharge.RechargeRecordActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils
import java.net.URLEncoder

/** The in-app web page and its JS bridge, with the WeChat app stood in for by the harness. */
@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    @get:Rule
    val backend = BackendRule()

    private lateinit var controller: ActivityController<BrowserActivity>
    private lateinit var web: XCWebView

    @Before
    fun signedInPage() {
        resetToFirstLaunch()
        val user = backend.server.state.newAccount("device-web", LoginType.Phone.type, 1, "web")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }
        App.agreePrivacy()
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())
        WeChatAppStandIn.install()
        WeChatAppStandIn.requests()
        controller = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent().putExtra("url", "https://www.service.example/page")).setup()
        web = controller.get().findViewById(R.id.web_view)!!
    }

    /** The page's call of a bridge method; the answer is what the page is handed last. */
    private fun call(name: String, data: Any, id: String): String {
        web.dispatch(name, JSONObject().put("data", data).put("_cb", id).toString())
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(web).lastEvaluatedJavascript.orEmpty()
    }

    private fun answer(id: String): String {
        backend.awaitUntil { shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("(\"$id\",") }
        return shadowOf(web).lastEvaluatedJavascript.orEmpty()
    }

    // The bridge's login answers as its other methods do; its shareLink brings up the
    // share sheet, whose WeChat item sends the link through the WeChat SDK; WeChat's reply reaches the page.
    @Test
    fun bridgeLogsInAndSharesALinkToWeChat() {
        call("login", JSONObject(), "1")
        assertTrue(answer("1").contains("[{\"ret\":1"))

        call("shareLink", JSONObject().put("title", "标题").put("link", "https://www.service.example/a").put("desc", "说明").toString(), "2")
        val content = controller.get().findViewById<ViewGroup>(android.R.id.content)!!
        val sheet = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ShareBottomDlg>().single()
        assertTrue(sheet.isShowing)
        sheet.findViewById<ViewGroup>(R.id.share_container)!!.getChildAt(0).findViewById<View>(R.id.icon)!!.performClick()
        val sent = WeChatAppStandIn.requests().single()
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendMessageToWX.Resp().apply { errCode = 0; transaction = sent.getStringExtra("_wxapi_basereq_transaction") })
        assertTrue(answer("2").contains("[{\"ret\":1"))

        // QQ (its app stood in for by a package the package manager knows) is sent the link too
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        call("shareLink", JSONObject().put("title", "标题").put("link", "https://www.service.example/a").put("desc", "说明").toString(), "6")
        val qqSheet = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ShareBottomDlg>().single()
        qqSheet.findViewById<ViewGroup>(R.id.share_container)!!.getChildAt(2).findViewById<View>(R.id.icon)!!.performClick()
        val toQq = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals("com.tencent.mobileqq", toQq.`package`)
        assertEquals("https://www.service.example/a", toQq.getStringExtra("targetUrl"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }

    private fun payByWeChat(id: String, paid: Boolean): String {
        call("recharge", JSONObject().put("goods_id", 3).put("goods_name", "代币").put("goods_price", 6).put("token_count", 30).toString(), id)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.wx_item)!!.performClick()
        dialog.findViewById<View>(R.id.pay)!!.performClick()
        var sent = emptyList<Intent>()
        backend.awaitUntil { WeChatAppStandIn.requests().also { sent = it }.isNotEmpty() }
        assertEquals(1, sent.size)
        if (paid) PlatformEndpoints.markPaid(backend.server, lastOrder())
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get()
        pay.onResp(PayResp().apply { errCode = 0 })
        backend.awaitUntil { backend.server.requests("/pay/get_order_status").size == (if (paid) 2 else 1) }
        return answer(id)
    }

    private fun lastOrder(): String =
        backend.server.state.table("pay_orders").keys.maxByOrNull { it.substring(1).toLong() }!!

    // Recharge from the page by WeChat Pay: an order is made, the pay request goes out
    // through the WeChat SDK, and after WeChat's answer the order is checked: unpaid fails, paid succeeds.
    @Test
    fun rechargeByWeChatIsCheckedWithTheServer() {
        assertTrue(payByWeChat("3", paid = false).contains("支付失败:-1002"))
        assertTrue(payByWeChat("4", paid = true).contains("[{\"ret\":1"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }

    // The bridge's toast shows; its route and triggerRouter (given as the JSON text of its
    // router) open what CocoSchemeUtil opens for pengpeng://consume, the token records.
    @Test
    fun bridgeShowsAToastAndRoutesToTheRecords() {
        call("showToast", JSONObject().put("text", "已保存"), "7")
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())

        assertTrue(call("route", "pengpeng://consume", "8").contains("(\"8\",[{\"ret\":1"))
        assertEquals(RechargeRecordActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)

        assertTrue(call("triggerRouter", JSONObject().put("router", "pengpeng://consume").toString(), "9").contains("(\"9\",[{\"ret\":1"))
        assertEquals(RechargeRecordActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }

    // The bridge's route (the page hands the link encoded) to a web page opens the page's whole address,
    // both parts of its query.
    @Test
    fun routeToAWebPageKeepsItsWholeAddress() {
        val address = "https://www.service.example/a?b=1&c=2"
        val link = "pengpeng://webpage?url=" + URLEncoder.encode(address, "UTF-8")
        call("route", URLEncoder.encode(link, "UTF-8"), "10")
        assertTrue(answer("10").contains("(\"10\",[{\"ret\":1"))
        assertEquals(address, shadowOf(controller.get()).nextStartedActivity.getStringExtra("url"))
        controller.destroy()
    }

    // triggerRouter to a main tab answers the page that it opened.
    @Test
    fun triggerRouterToAMainTabAnswersOpened() {
        call("triggerRouter", JSONObject().put("router", "pengpeng://gotomaintab?tab=me").toString(), "11")
        assertTrue(answer("11").contains("(\"11\",[{\"ret\":1"))
        controller.destroy()
    }

    // The page's log upload goes to the diagnosis host over TLS.
    @Test
    fun pageLogUploadReachesTheDiagnosisHost() {
        call("JSLogUpload", JSONObject(), "5")
        backend.awaitUntil { backend.server.requests("/insight/log").isNotEmpty() }
        assertEquals("feedback", backend.server.requests("/insight/log").single().body.optString("scene"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }

    // The page's reloadPage on the error page loads the page that failed again.
    // A trusted page is handed the login status (2, logged in) and the profile's name.
    @Test
    fun trustedPageGetsTheLoginStatusAndTheName() {
        val trusted = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent().putExtra("url", "https://www.studio.example/page")).setup()
        val loaded = shadowOf(trusted.get().findViewById<XCWebView>(R.id.web_view)!!).lastLoadedUrl
        val info = JSONObject(android.net.Uri.parse(loaded).getQueryParameter("deviceinfo")!!)
        assertEquals(2, info.getInt("userstatus"))
        assertEquals("web", info.getString("nickname"))
        trusted.destroy()
        controller.destroy()
    }

    @Test
    fun reloadOnTheErrorPageLoadsThePageAgain() {
        val page = "https://www.service.example/page"
        val error = "file:///android_asset/error_page.html?errorCode=-2&isDark=0"
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory(error)
        web.loadUrl(error)
        call("reloadPage", JSONObject(), "12")
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        controller.destroy()
    }
}
