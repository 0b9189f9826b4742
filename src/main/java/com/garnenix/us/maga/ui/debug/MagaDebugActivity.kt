/*
 * A debug screen that shows device and account identifiers and lets a tester switch the backend
 * environment, toggle HTTPS and translation, and open member, chat, post, browser and ad pages by
 * typed id or fixed address. It can also trigger payment, share, push, dialog and permission
 * flows. onCreate binds each button to a private handler; most handlers read an input field,
 * validate it and start another activity with request code -1. The translate flag lives in
 * debugPrefs and the environment flag in configPrefs. An environment switch runs switchEnvironment
 * and then logoutAndRestart, which clears auth, account data and the cached profile and ends the
 * process one second later.
 */
package com.garnenix.us.maga.ui.debug

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import cn.melbezo.frodo.ktx.setThrottleClickListener
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PushAwardMember
import com.garnenix.us.maga.pay.BizPayHelper
import com.garnenix.us.maga.pay.data.ProductJson
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.debug.Streaming.StreamingDebugActivity
import com.garnenix.us.maga.ui.debug.ad.ActivityBannerAd
import com.garnenix.us.maga.ui.debug.ad.ActivityCacheAd
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfile
import com.garnenix.us.maga.ui.member.edit.ActivityEditProfileSimple
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.garnenix.us.maga.ui.operation.DailyActivityDlgHelper
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import com.garnenix.us.maga.ui.rank.AiRankActivity
import com.garnenix.us.maga.ui.settingv2.youth.addiction.AddictionTimeMgr
import com.garnenix.us.maga.ui.settingv2.youth.protect.YouthProtectTimeMgr
import com.garnenix.us.maga.ui.sharev2.ShareBottomDlg
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import unnamed.AccountCleaner
import unnamed.ActivityMagaDebugBinding
import unnamed.BaseActivity
import unnamed.ClipboardUtils
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import unnamed.MediaItem2
import unnamed.OaidManager
import unnamed.OneKeyLoginHelper
import unnamed.PermissionHelper
import unnamed.ShareHelper
import unnamed.ShareListener
import unnamed.ShareStats
import unnamed.UrlInfo
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.system.exitProcess
import org.json.JSONObject

class MagaDebugActivity : BaseActivity() {
    /**
     * Assigned first thing in onCreate; any handler touching it before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMagaDebugBinding
    private val bridgeHomeUrl = "https://agi-h5-test.example/bridgeHome"
    private val issueUrl = "http://issue-mb-test.example/issues/60629d5fb5ec1361e75d1093"
    private val hybridUrl = "http://issue-mb-test.example/hybrid"
    /**
     * Both stores are fetched when the activity object is built, not in onCreate, so
     * UiConfig.uiHelper must already be usable at construction; debugPrefs holds
     * key_open_translate and configPrefs holds key_use_debug_envi.
     */
    private val debugPrefs = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Debug)
    private val configPrefs = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)
    /**
     * One shared item used unchanged by the three direct share buttons; its fields are filled with
     * fixed sample values.
     */
    val shareData = MediaItem2(null).apply {
        author = "测试分享，这是一个测试分享，内容是bilibil网站，打开这个网站观看高质量up主视频"
        title = "https://www.bilibili.com/"
        subtitle = "这是一个网址，用于测试分享，这是一个测试分享，内容是bilibil网站，打开这个网站观看高质量up主视频"
        progress = R.drawable.icon
    }
    /**
     * Placeholders title_replace and body_replace are swapped by plain text replacement before
     * JSON parsing, so replacement text with an unescaped quote or backslash would make JSONObject
     * throw a JSONException.
     */
    private val pushPayloadTemplate =
        "{\"aps\":{\"alert\":{\"body\":\"body_replace\",\"title\":\"title_replace\"}},\"type\":2,\"id\":2001,\"msg_id\":\"f2f868f9-e4c9-4dba-b358-1a750cf30788\",\"notify_id\":27,\"recv_cb\":{\"url\":\"\\/msgc\\/callback\\/app\",\"data\":{\"type\":2,\"id\":2001,\"msg_id\":\"f2f868f9-e4c9-4dba-b358-1a750cf30788\",\"batch_id\":\"20230112215310\",\"ch\":\"fcm\",\"trace\":{\"batch_id\":\"2023011310\",\"push_type\":\"op_test_push\",\"is_new\":false,\"pid\":2001},\"ct\":1673578390}},\"click_cb\":{\"url\":\"\\/msgc\\/callback\\/app\",\"data\":{\"type\":2,\"id\":2001,\"msg_id\":\"f2f868f9-e4c9-4dba-b358-1a750cf30788\",\"batch_id\":\"20230112215310\",\"ch\":\"fcm\",\"trace\":{\"batch_id\":\"2023011310\",\"push_type\":\"op_test_push\",\"is_new\":false,\"pid\":2001},\"ct\":1673578390,\"is_click\":true}},\"image\":{\"url\":\"https:\\/\\/zlusimg01.example\\/img\\/view\\/id\\/15825317361\"},\"badge\":1,\"show_pass_through_notify\":true,\"fcm_msg_id_from_client\":\"0:1673578390780070%046381bbf9fd7ecd\"}"
    /**
     * Incremented before each use, so the first push built gets 10001 and the next 10002; the
     * counter is per activity instance and starts over when the activity is recreated.
     */
    private var notifyIdCounter = 10000
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMagaDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the top inset is applied, as top padding on the container; left, right and bottom
        // padding are forced to 0.
        initEdgeToEdge { insets -> binding.container.setPadding(0, insets.topInset, 0, 0) }

        binding.appPackage.setText(packageName)
        binding.osVersion.text = "系统os版本号：${Build.VERSION.SDK_INT}"
        // The field and the click handler both use MagaUsage.member.toString(), so the copied text
        // matches what is displayed.
        binding.mid.setText(MagaUsage.member.toString())
        setThrottleClickListener(binding.mid) {
            ClipboardUtils.copy(MagaUsage.member.toString())
            showMessage("mid 已拷贝")
        }
        binding.did.text = AuthManager.instance.deviceFingerprint
        setThrottleClickListener(binding.did) {
            ClipboardUtils.copy(AuthManager.instance.deviceFingerprint)
            showMessage("did 已拷贝")
        }
        OaidManager.init(this)
        binding.oaid.text = OaidManager.getOaid()
        // Label format is "https:" plus the on/off word from isOn; toggleHttpsEnvironment rewrites
        // it in the same format.
        binding.httpsSwitch.text = "https:" + isOn(MagaUsage.allowedHttpsUrls)
        binding.bridgeHome.setOnClickListener(::openBrowserWithBridgeUrl)
        binding.issuePage.setOnClickListener(::openBrowserWithIssueUrl)
        binding.hybridPage.setOnClickListener(::openBrowserWithHybridUrl)
        binding.openUrl.setOnClickListener(::openBrowserWithCustomUrl)
        binding.debugInfo.setOnClickListener(::openDebugInfo)

        // The saved value is put into the switch before the listener is attached, so restoring it
        // does not fire onTranslateSwitchChanged or write the preference back.
        val openTranslate = debugPrefs.getBoolean("key_open_translate", false)
        binding.translateSwitch.isChecked = openTranslate
        binding.translateSwitch.setOnCheckedChangeListener(::onTranslateSwitchChanged)
        binding.debugEnv.setOnClickListener(::enableDebugEnvironment)
        binding.releaseEnv.setOnClickListener(::disableDebugEnvironment)
        binding.httpsSwitch.setOnClickListener(::toggleHttpsEnvironment)
        binding.openMember.setOnClickListener(::openMemberPageById)
        binding.openChat.setOnClickListener(::openChatByMemberId)
        binding.openPost.setOnClickListener(::openPostById)
        binding.setYouthMinutes.setOnClickListener(::applyYouthProtectTime)
        binding.setAddictionMinutes.setOnClickListener(::applyAddictionTime)
        binding.testPushWithImage.setOnClickListener(::clickSendPushWithImage)
        binding.testPushWithoutImage.setOnClickListener(::clickSendPushWithoutImage)
        binding.testRequestPush.setOnClickListener(::clickRequestPushPermission)
        binding.testPushAlert.setOnClickListener(::clickShowTestAlert)
        binding.testEmpty.setOnClickListener(::noOpClick)
        binding.testBannerAd.setOnClickListener(::openBannerAdDebug)
        binding.testCacheAd.setOnClickListener(::openCacheAdDebug)

        binding.testPhoneLogin.setOnClickListener(::openPhoneLogin)
        binding.testEditProfile.setOnClickListener(::openEditProfile)

        // Pays for one fixed product; the callback checks success first, then cancel, and treats
        // every other result as a failure whose error message is shown.
        setThrottleClickListener(binding.testAliPay) {
            BizPayHelper.aliPayByProduct(
                this,
                ProductJson(
                    1277122801L,
                    "测试",
                )
            ) { payResult ->
                when {
                    payResult.isSuccess() -> {
                        showMessage("支付成功")
                    }
                    payResult.isCancel() -> {
                        showMessage("支付取消")
                    }
                    else -> {
                        showMessage("支付失败：${payResult.errorMessage()}")
                    }
                }
            }
        }
        binding.testToast.setOnClickListener { showMessage("test") }
        setThrottleClickListener(binding.testWxShare) {
            // Share statistics are reset before every share button's action, so each test starts
            // from a clean count.
            ShareStats.reset()

            ShareHelper.share(this, SocialPlatform.WeChat, shareData, shareListener())
        }
        setThrottleClickListener(binding.testWxFeedShare) {
            ShareStats.reset()

            ShareHelper.share(this, SocialPlatform.WeChatFeed, shareData, shareListener())
        }
        setThrottleClickListener(binding.testQQShare) {
            ShareStats.reset()

            ShareHelper.share(this, SocialPlatform.QQ, shareData, shareListener())
        }
        setThrottleClickListener(binding.testQQZoneShare) {
            ShareStats.reset()

            ShareBottomDlg(this).onClose()
        }
        setThrottleClickListener(binding.testForceUpdate) {
            // The completion callback is empty, so the button only runs the force-update check
            // itself.
            VersionUpgradeHelper.checkNeedForceUpdate(this) {

            }
        }
        setThrottleClickListener(binding.testDailyDlg) {
            DailyActivityDlgHelper.instance.checkDailyPop(this) {}
        }
        setThrottleClickListener(binding.testStreaming) {
            // A negative request code makes startActivityForResult behave like startActivity, so
            // no result comes back to this activity; every launch here uses -1.
            startActivityForResult(Intent(this, StreamingDebugActivity::class.java), -1, null)
        }
        setThrottleClickListener(binding.testRank) {
            startActivityForResult(Intent(this, AiRankActivity::class.java), -1, null)
        }
        setThrottleClickListener(binding.testSimpleEditProfile) {
            startActivityForResult(Intent(this, ActivityEditProfileSimple::class.java), -1, null)
        }
        setThrottleClickListener(binding.testOppoVivoPermision) {
            // When PermissionHelper reports no support, the click does nothing and shows no
            // message.
            if (PermissionHelper.isSupported(this)) {
                PermissionHelper.open(this)
            }
        }
        // Runs once per onCreate, after all views are wired.
        OneKeyLoginHelper.prefetchIfNeeded()
    }

    /**
     * A fresh listener is made for each share; every outcome is reported only as a toast using the
     * platform enum name.
     */
    private fun shareListener(): ShareListener {
        return object : ShareListener {
            override fun onSuccess(platform: SocialPlatform) {
                showMessage("分享 ${platform.name}成功")
            }

            override fun onFailure(platform: SocialPlatform, error: SocialException) {
                showMessage("分享 ${platform.name}失败 ： ${error.message}")
            }

            override fun onCancel(platform: SocialPlatform) {
                showMessage("分享 ${platform.name}取消")
            }
        }
    }

    private fun openBrowserWithBridgeUrl(view: View?) {
        val intent = Intent(this, BrowserActivity::class.java)
        // The fixed address goes under the extra key url, the same key the other browser buttons
        // use.
        intent.putExtra("url", bridgeHomeUrl)
        startActivityForResult(intent, -1, null)
    }

    /**
     * Empty input does nothing; non-numeric input hits the ?: return inside the constructor call
     * and exits before any intent starts, e.g. "123" opens Member(123) while "12a" or a value
     * beyond the Long range opens nothing.
     */
    private fun openMemberPageById(view: View?) {
        KeyboardUtils.hideSoftInput(binding.memberIdInput)
        val text = binding.memberIdInput.text?.toString()
        if (!text.isNullOrEmpty()) {
            val intent = Intent(this, MemberActivity::class.java)
            // The member is passed under __intent_data, the same key openPostById uses for a Post.
            intent.putExtra("__intent_data", Member(text.toLongOrNull() ?: return))
            startActivityForResult(intent, -1, null)
        }
    }

    /**
     * Same parsing rules as openMemberPageById and the same input field, so one typed id serves
     * both the member page and the chat.
     */
    private fun openChatByMemberId(view: View?) {
        KeyboardUtils.hideSoftInput(binding.memberIdInput)
        val text = binding.memberIdInput.text?.toString()
        if (!text.isNullOrEmpty()) {
            openChatPage(Member(text.toLongOrNull() ?: return))
        }
    }

    private fun openPostById(view: View?) {
        KeyboardUtils.hideSoftInput(binding.memberIdInput)
        // The id comes from postIdInput, separate from the member id field.
        val text = binding.postIdInput.text?.toString()
        if (!text.isNullOrEmpty()) {
            val intent = Intent(this, PostSlideDetailActivity::class.java)
            intent.putExtra("__intent_data", Post(text.toLongOrNull() ?: return))
            startActivityForResult(intent, -1, null)
        }
    }

    private fun applyYouthProtectTime(view: View?) {
        KeyboardUtils.hideSoftInput(binding.youthMinutesInput)
        // parseMinutes has already shown the reason when it returns null, so the handler just
        // returns and YouthProtectTimeMgr is left unchanged.
        val minutes = parseMinutes(binding.youthMinutesInput.text.toString()) ?: return
        YouthProtectTimeMgr.setTodayUseMinutes(minutes)
        showMessage("已设置青少年模式使用时长：${minutes}分钟")
    }

    private fun applyAddictionTime(view: View?) {
        KeyboardUtils.hideSoftInput(binding.addictionMinutesInput)
        // Same validation as applyYouthProtectTime; only a whole number of 0 or more reaches
        // resetWithUseMin.
        val minutes = parseMinutes(binding.addictionMinutesInput.text.toString()) ?: return
        AddictionTimeMgr.instance.resetWithUseMin(minutes)
        showMessage("已设置防沉迷使用时长：${minutes}分钟")
    }

    /**
     * These click wrappers adapt the View? signature needed by setOnClickListener method
     * references to the parameterless worker methods.
     */
    private fun clickSendPushWithImage(view: View?) {
        sendPushWithImage()
    }

    private fun clickSendPushWithoutImage(view: View?) {
        sendPushWithoutImage()
    }

    private fun clickRequestPushPermission(view: View?) {
        requestPushPermission()
    }

    private fun clickShowTestAlert(view: View?) {
        showTestAlertDialog()
    }

    /**
     * Bound to testEmpty; the click deliberately has no effect.
     */
    private fun noOpClick(view: View?) {
    }

    private fun openBrowserWithIssueUrl(view: View?) {
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("url", issueUrl)
        startActivityForResult(intent, -1, null)
    }

    private fun openBannerAdDebug(view: View?) {
        ActivityBannerAd.open(this)
    }

    private fun openCacheAdDebug(view: View?) {
        ActivityCacheAd.open(this)
    }

    private fun openPhoneLogin(view: View?) {
        startActivityForResult(Intent(this, PhoneLoginActivity::class.java), -1, null)
    }

    private fun openEditProfile(view: View?) {
        val intent = Intent(this, ActivityEditProfile::class.java)
        // The extra key and value both come from EditProfileActivity, so the edit page receives
        // the origin marker it defines.
        intent.putExtra(EditProfileActivity.getFromTypeKey(),
            EditProfileActivity.getFromTypeValue())
        startActivityForResult(intent, -1, null)
    }

    private fun openBrowserWithHybridUrl(view: View?) {
        val intent = Intent(this, BrowserActivity::class.java)
        intent.putExtra("url", hybridUrl)
        startActivityForResult(intent, -1, null)
    }

    private fun openBrowserWithCustomUrl(view: View?) {
        // The typed address is passed to the browser as entered, without trimming.
        val url = binding.urlInput.text?.toString()
        if (!url.isNullOrEmpty()) {
            // Errors while reading the URL are ignored; the page opens anyway.
            runCatching {
                val uri = UrlInfo.parse(url)
                val channel = uri?.channel()
                // When parsing yields null or no channel, orEmpty turns it into "", so opening an
                // address without a channel replaces any channel set earlier with an empty one.
                MagaConfig.setChannel(channel.orEmpty())
            }
            val intent = Intent(this, BrowserActivity::class.java)
            intent.putExtra("url", url)
            startActivityForResult(intent, -1, null)
        }
    }

    private fun openDebugInfo(view: View?) {
        startActivityForResult(Intent(this, ActivityDebugInfo::class.java), -1, null)
    }

    private fun onTranslateSwitchChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        // The new state takes effect in MagaConfig right away and is also saved, so onCreate
        // restores the switch on the next visit.
        MagaConfig.setTranslateEnable(isChecked)
        debugPrefs.edit().putBoolean("key_open_translate", isChecked).apply()
    }

    private fun enableDebugEnvironment(view: View?) {
        switchEnvironment(useDebugEnvironment = true)
    }

    private fun disableDebugEnvironment(view: View?) {
        switchEnvironment(useDebugEnvironment = false)
    }

    private fun toggleHttpsEnvironment(view: View?) {
        // Flips only the in-memory MagaUsage flag and relabels the button; nothing is written to
        // preferences here.
        val enabled = !MagaUsage.allowedHttpsUrls
        MagaUsage.allowedHttpsUrls = enabled
        binding.httpsSwitch.text = "https:" + isOn(enabled)
    }

    /**
     * Trims, then requires an Int of 0 or more: " 15 " gives 15 and "0" gives 0, while "abc", "-3"
     * or a number above Int.MAX_VALUE give null after showing a message.
     */
    private fun parseMinutes(text: String): Int? {
        val minutes = text.trim().toIntOrNull()
        if (minutes == null) {
            showMessage("请输入有效分钟数")
            return null
        }
        if (minutes < 0) {
            showMessage("分钟数不能小于0")
            return null
        }
        return minutes
    }

    private fun isOn(value: Boolean): String {
        return if (value) "开启" else "关闭"
    }

    private fun switchEnvironment(useDebugEnvironment: Boolean) {
        // The loading dialog shown here is dismissed in logoutAndRestart, which both branches
        // below reach.
        LoadingDialog.show(this, getString2(R.string.switching_env))
        // The flag is saved before any logout starts, so it is already recorded when the process
        // exits.
        configPrefs.edit().putBoolean(
            "key_use_debug_envi",
            useDebugEnvironment
        ).apply()
        val authManager = AuthManager.instance
        // A logged-in user is logged out through the auth manager first, and the request cache is
        // cleared in its callback whatever ret holds; otherwise the cleanup runs at once.
        if (authManager.isLoggedIn()) {
            authManager.logout { ret ->
                MagaUsage.clearCache()
                logoutAndRestart()
            }
        } else {
            logoutAndRestart()
        }
    }

    /**
     * Clears auth state, stored account data and the cached profile in that order, dismisses the
     * loading dialog, then posts exitProcess(0) to run 1000 ms later.
     */
    private fun logoutAndRestart() {
        AuthManager.instance.clearAuth()
        AccountCleaner.clear(this)
        // Clear cached user info
        MagaUsage.clearProfile()
        LoadingDialog.dismiss(this)
        Handler().postDelayed({
            exitProcess(0)
        }, 1000L)
    }

    private fun sendPushWithImage() {
        val desc = getString2(R.string.notification_sample_desc)
        // Time is formatted with the pattern yyyy-MM-dd HH:mm:ss in the default locale and time
        // zone, so each test title differs by the second it was built.
        val time =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        val payload = pushPayloadTemplate
            .replace("title_replace", "有图Title $time")
            .replace("body_replace", "desc:  $desc")

        // Parsed with the channel label fcm, then given the next counter value as its notification
        // id.
        val message = PushMessage.fromJson(JSONObject(payload), "fcm")
        notifyIdCounter += 1
        message.notifyId = notifyIdCounter
    }

    private fun requestPushPermission() {
        // Only on API level 33 (TIRAMISU) or newer; on older systems the click has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityRequestPush.open(this)
        }
    }

    private fun sendPushWithoutImage() {
        val desc = getString2(R.string.notification_sample_desc)
        // Built the same way as sendPushWithImage, except that the title prefix differs and the
        // image address is set to an empty string after parsing.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        val payload = pushPayloadTemplate
            .replace("title_replace", "无图Title $time")
            .replace("body_replace", "desc:  $desc")

        val message = PushMessage.fromJson(JSONObject(payload), "fcm")
        notifyIdCounter += 1
        message.notifyId = notifyIdCounter
        message.imageUrl = ""
    }

    private fun showTestAlertDialog() {
        // Inside apply, this refers to the NotifyOpenPop being built, not the activity, so the
        // filled object is what PushAlertDialog.show receives along with the label test.
        NotifyOpenPop().apply {
            alertType = NotifyOpenPop.defaultAlertType
            desc = "This is a test ,This is a test ,\n This is a test , \n This is a test , \n This is a test ,"
            awardUrl = "http://magatest.example/img/view/id/256078476/sz/src"
            // The dialog data carries an 80 second countdown.
            countDownSeconds = 80
            val members = arrayListOf<PushAwardMember>()
            // Adds six sample winners whose names end in the index 0 to 5, each with an empty
            // second field.
            repeat(6) {
                members.add(
                    PushAwardMember(
                        "获奖者hjhsdjhsh  $it",
                        "",
                    )
                )
            }
            awardMemberList = members
            PushAlertDialog.show(this, "test")
        }
    }
}
