/*
 * Exposes native actions to JavaScript running in the browser activity's web view. Each
 * @JavascriptInterface method takes the page's message, often with a callback to answer through,
 * and most of them leave the web view's bridge thread by launching a coroutine. UI work such as
 * closing, titles, toasts, sharing, login and permission prompts runs in scope on the main
 * dispatcher. Information gathering, signatures and log uploads run on Dispatchers.IO in the
 * activity's lifecycleScope. Device info and error replies are built synchronously as JSON
 * strings. Every handler shares the activity and web view fixed at construction.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import cn.galbelor.webview.XCWebView
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiParams
import unnamed.JsCallback
import unnamed.JsResult
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.Logger3
import unnamed.LoginCallback
import unnamed.PermissionHelper
import unnamed.launch

/**
 * Bridge object whose annotated methods the web view calls from page script; the activity must
 * stay a BrowserActivity because several handlers call its own methods such as hideNavTop and
 * setPageTitle.
 */
class DefaultJsApi(val activity: BrowserActivity, val webView: XCWebView) {
    /**
     * Handlers that touch views launch here so their work runs on the main thread rather than on
     * the web view's bridge thread; nothing in this class cancels this scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    val photoType = "photo"
    val videoType = "video"
    val allType = "all"

    /**
     * The activity property already produces a JVM getter named getActivity, so this function is
     * renamed to activityCall to avoid a clashing JVM signature.
     */
    @JvmName("activityCall") fun getActivity() = activity

    /** Answers the page's call with a failure and its reason. */
    fun reportError(message: String?, handler: JsCallback<String>?) {
        // A null message becomes an empty string, so the page always receives code -1 with a
        // string field.
        handler?.complete(JsonUtils.toJsonString(JsonResult(-1, message ?: "")))
    }

    /**
     * Common parameters go in first and isLogin is added last, so isLogin replaces any same-named
     * key the common fill might have written.
     */
    fun buildDeviceInfo(): JSONObject {
        val jsonObject = JSONObject()
        ApiParams.fillCommonParamsLite(jsonObject)
        jsonObject.put("isLogin", if (AuthManager.instance.isLoggedIn()) 1 else 0)
        return jsonObject
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun deviceInfo(msg: Any): String {
        Logger3.debug("${this.getSimpleClassName()}", "typeof[JSONObject]:${msg is JSONObject} $msg")
        return buildDeviceInfo().toString()
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getDeviceInfo(msg: Any, handler: JsCallback<String>) {
        Logger3.debug("${this.getSimpleClassName()}", "typeof[JSONObject]:${msg is JSONObject} $msg")

        val jsonObject = buildDeviceInfo()

        // The checks run in order: a member id of 0 yields 0 even if the guest check would also
        // pass; otherwise a guest or logged-out state yields 1; anything else yields 2.
        val userstatus = when {
            MagaUsage.getMemberId() == 0L -> {
                // 未登录
                0
            }
            AuthManager.instance.isGuestOrLoggedOut() -> {
                // 游客
                1
            }
            else -> {
                // 已登录
                2
            }
        }
        jsonObject.put("userstatus", userstatus)

        handler.respond(jsonObject.toString())
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun closeWindow(msg: Any) {
        // finish has to run on the main thread, and bridge calls arrive on a background thread.
        scope.launch {
            activity.finish()
        }
    }

    @JavascriptInterface
    fun openWindow(msg: Any) {
        scope.launch {
            openWindow(this, msg)
        }
    }

    @JavascriptInterface
    fun collectInformation(msg: Any, handler: JsCallback<String>) {
        // lifecycleScope ties this IO work to the activity, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            collectInformation(handler)
        }
    }

    @JavascriptInterface
    fun getAllCollectedInformation(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            getAllCollectedInformation(handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getDeviceInfoEx(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            getDeviceInfoEx(handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getMobiusSignature(msg: Any, handler: JsCallback<String>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            getMobiusSignature(handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun dispatchToNative(msg: Any?) {
        try {
            // Only JSONObject messages are handled. A missing "from" key gives an empty string
            // from optString, and that ends the call without uploading anything.
            val json = msg as? JSONObject ?: return
            val from = json.optString("from")
            if (TextUtils.isEmpty(from)) return
            uploadLog(from)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun showToast(msg: Any) {
        scope.launch {
            showToastAction(this, msg)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun shareLink(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            shareLinkAction(msg, handler)
        }
    }

    @JavascriptInterface
    fun shareH5(msg: Any, gl: JsCallback<JsResult>?) {
        scope.launch {
            shareH5Action(this, msg, gl)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun useFavorPointAction(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            // Inside launch, this is the coroutine scope, so the qualified this@DefaultJsApi is
            // needed to pass the bridge object itself.
            useFavorPointAction(msg, this@DefaultJsApi, handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun login(msg: Any, handler: JsCallback<String>) {
        try {
            scope.launch {
                val webView = webView
                val ctx = webView.context

                val gl = handler

                // An already logged-in user gets code 1 at once, and no login screen opens.
                if (AuthManager.instance.isLoggedIn()) {
                    gl.respond(JsonUtils.toJsonString(JsResult(1, "")))
                } else {
                    try {
                        val activity = UiHelper.findActivity(ctx)
                        // The login screen is launched only when the web view's context resolves
                        // to a FragmentActivity. Otherwise nothing is launched and the handler
                        // receives no reply from this method.
                        if (activity is FragmentActivity) {
                            val intent = Intent(ctx, PhoneLoginActivity::class.java)
                            // TryActionWithLoginCallback wraps the page's handler so the login
                            // result can be reported through it.
                            launch(
                                activity, intent, TryActionWithLoginCallback(gl)
                            ).addCallback(LoginCallback())
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        Logger.error("tryActionWithLogin", t)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun logout(msg: Any?): JsResult {
        // Code 1 is returned once the logout coroutine is queued, so it reports that logout was
        // started, not that it finished.
        return try {
            scope.launch {
                AuthManager.instance.logout(LogoutCallback(this@DefaultJsApi))
            }
            JsResult(code = 1, msg = "")
        } catch (e: Throwable) {
            e.printStackTrace()
            JsResult(code = -1, msg = "exception:${e}")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun setFullScreen(msg: Any) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            // Skips view changes once the activity is closing.
            if (!activity.isFinishing) {
                activity.hideNavTop()
            }
        }
    }


    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun showGiveFiveStarDlg(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )

        scope.launch {
            showGiveFiveStarDlgAction(msg, handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun cocoScheme(msg: Any, handler: JsCallback<JsResult>) {
        try {
            scope.launch {
                cocoScheme(msg)
            }
        } catch (e: Throwable) {
            e.printStackTrace()

            handler.respond(
                JsResult(
                    code = -1,
                    msg = "exception:${e}"
                )
            )
        }

    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun triggerScheme(msg: Any, gl: JsCallback<String>?) {
        scope.launch {
            // The bridge object is passed in, and the gl callback is not used.
            triggerSchemeAction(this@DefaultJsApi, msg)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun triggerRouter(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            triggerRouterAction(this@DefaultJsApi, msg, handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun checkPush(msg: Any, handler: JsCallback<String>) {
        scope.launch {
            checkPush(handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun openPush(msg: Any, handler: JsCallback<String>) {
        scope.launch {
            openPush(handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun viewProfile(msg: Any, gl: JsCallback<String>?) {
        scope.launch {
            // Receives both the coroutine scope and the bridge object.
            viewProfile(this, msg, this@DefaultJsApi)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun showSelectRelationDlg(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            showSelectRelationDlgAction(msg, handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun thirdVerify(msg: Any?, gl: JsCallback<JsResult>?) {
        val memberInfo = MagaUsage.instance
        // A null member makes opentype null, which matches neither 1 nor 2, so the page gets -1 at
        // once and no coroutine starts.
        if (memberInfo.member?.opentype != 1 && memberInfo.member?.opentype != 2) {
            gl?.respond(JsResult(-1, "不是QQ或者微信平台，无法验证", ""))
            return
        }
        scope.launch {
            gl?.let { thirdVerifyAction(it) }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun saveImage(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )

        scope.launch {
            // The explanation is shown before the storage permission request; SaveImageCallback
            // carries this bridge, the message and the handler into the permission result.
            activity.showStoreTips(
                "存储空间/照片权限说明",
                "用于保存网络图片到本地相册，申请读取和写入相册权限"
            )
            PermissionHelper.requestStoragePermission(
                activity,
                SaveImageCallback(this@DefaultJsApi, msg, handler)
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun recharge(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            rechargeTask(msg, handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun refreshMember(msg: Any, gl: JsCallback<JsResult>?) {
        try {
            // The message is parsed from its string form, and any parse failure goes to the catch
            // below as a -1 reply carrying the exception text.
            val json = JSONObject(msg.toString())
            val phone = json.optString("phone")
            val token = json.optString("token")
            // Empty or whitespace-only values such as "  " are skipped. The phone is also skipped
            // when no member is loaded, because of the null-safe call.
            if (phone.isNotEmpty() && !phone.isBlank()) {
                MagaUsage.instance.member?.phone = phone
            }
            if (token.isNotEmpty() && !token.isBlank()) {
                AuthManager.auth?.apply {
                    setToken(token)
                }
            }
            // Success is reported even when neither field was present and nothing changed.
            gl?.respond(JsResult(1, "操作成功", ""))
        } catch (e: Throwable) {
            gl?.respond(JsResult(-1, e.toString(), ""))
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun reloadPage(): Boolean {
        scope.launch {
            val webBackForwardList = webView.copyBackForwardList()
            val item = webBackForwardList?.currentItem
            val url = item?.url
            // Acts only when the current history entry is the bundled error page; any other page
            // is left alone.
            if (!url.isNullOrBlank()
                && url.startsWith("file:///android_asset/error_page.html", false)
            ) {
                if (webView.canGoBack()) {
                    // The previous entry's URL is read before goBack changes the current index.
                    // For example, with history [A, error page] and current index 1, backUrl is
                    // A's URL, read from index 0.
                    val backUrl = webBackForwardList?.let { it.getItemAtIndex(it.currentIndex - 1)?.url }
                    webView.goBack()
                    if (!backUrl.isNullOrBlank()) {
                        webView.loadUrl(backUrl)
                    }
                }
            }
        }
        return true
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun setNavigation(msg: Any) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        // Parsing happens on the bridge thread before launch, so a malformed message throws to the
        // caller and no title change is queued.
        val json = JSONObject(msg.toString())
        val title = json.optString("title")
        scope.launch {
            if (!activity.isFinishing) {
                activity.setPageTitle(title)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun viewReview(msg: Any) {
        scope.launch {
            viewReview(this, msg, this@DefaultJsApi)
        }
    }


    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun callBackTest(msg: Any, handler: JsCallback<JsResult>) {
        Log.d(
            "${this.getSimpleClassName()}",
            "typeof[JSONObject]:${msg is JSONObject} $msg"
        )
        scope.launch {
            callBackTest(handler)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun callProgress(msg: Any?, handler: JsCallback<Int>) {
        // The timer is given the handler and started directly on the calling thread, without a
        // coroutine.
        val timer = ValueCountdownTimer(handler);
        timer.start();

    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun uploadFile(msg: Any, gl: JsCallback<String>?) {
        // A new MainScope is created for each call, separate from scope. With a null callback the
        // coroutine does nothing.
        MainScope().launch {
            gl?.let { uploadFile(msg, this@DefaultJsApi, it) }
        }
    }

    //上报日志
    @JavascriptInterface
    fun JSLogUpload(msg: Any, handler: JsCallback<String>) {
        // The page receives "{}" right away; the upload runs later on an IO coroutine, so the
        // reply does not mean the upload finished.
        uploadLog("report_log")
        handler.respond("{}")
    }

    @JavascriptInterface
    fun browseImages(msg: Any, gl: JsCallback<String>?) {
        scope.launch {
            browseImages(this, msg)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun route(msg: Any, handler: JsCallback<JsResult>) {
        // The whole message is treated as a URL string, trimmed of surrounding whitespace before
        // routing.
        val originUrl = msg.toString().trim()

        scope.launch {
            routeTask(originUrl, handler)
        }
    }

    /**
     * Uses ret and errmsg keys instead of reportError's JsonResult shape. errmsg is left out when
     * the message is null, so the minimal reply is {"ret":-1}.
     */
    fun replyError(errMsg: String?, gl: JsCallback<String>?) {
        val json = JSONObject()
        try {
            json.put("ret", -1)
            if (errMsg != null) {
                json.put("errmsg", errMsg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        gl?.respond(json.toString())
    }

    /**
     * Shared by dispatchToNative and JSLogUpload. The from value tags the upload, for example
     * "report_log", and the work is tied to the activity's lifecycle.
     */
    fun uploadLog(from: String) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            uploadLogTask(from)
        }
    }
}
