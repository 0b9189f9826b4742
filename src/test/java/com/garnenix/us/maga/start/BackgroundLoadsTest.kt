package com.garnenix.us.maga.start

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.api.abtest.ABTest
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.config.GlobalCaculateConfigCenter
import com.garnenix.us.maga.config.GlobalConfigCenter
import com.garnenix.us.maga.delegate.dot.RedDotManager
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseGroupChatGuideView
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
import unnamed.JsonUtils
import unnamed.PushManager

/** After consent the app's init loads its remote state from the backend in the background. */
@RunWith(RobolectricTestRunner::class)
class BackgroundLoadsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Each test starts from a first launch, so no earlier state can hide whether init fetched
     * anything.
     */
    @Before
    fun firstLaunch() = resetToFirstLaunch()

    @Test
    fun initLoadsConfigFlagsRedDotsAndLatestPush() {
        val s = backend.server.state
        // Each seeded value has one reader checked below: crumb_switch through
        // MagaConfig.isCrumbEnabled, exp_start through ABTest.isEnabled, youth_qq_code_info
        // through GlobalConfigCenter.getQqNumber.
        s.config.put("crumb_switch", 1)
        s.abConfig.put("exp_start", JSONObject().put("enable", 1).put("group", "b"))
        s.h5Config.put("youth_qq_code_info", JSONObject().put("qq_code", "24680"))
        // A member signed in on an earlier launch, with a red dot and a push waiting.
        val user = s.newAccount("device-j014", LoginType.Phone.type, 1, "甲")
        // The reminder flag on the account and the queued push with id 7 are read back through
        // RedDotManager and PushManager.
        user.extra.put("token_btn_reminder_status", 1)
        s.table("push_queue")[user.mid.toString()] = JSONArray().put(JSONObject().put("push_id", 7).put("title", "新消息"))
        // Auth is stored before init, as an earlier launch would have left it.
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }

        // The order matters: consent, then SoLoader test mode, then initApplication, which starts
        // the loads.
        App.agreePrivacy()
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())

        // Every path must be hit at least once, and the QQ code check shows the H5 config was also
        // parsed, not only requested.
        val paths = listOf("/config/config", "/config/get_exp_conf", "/config/get_h5_common_conf",
            "/config/get_computed_config", "/user/get_mine_reminder", "/misc/get_latest_push")
        backend.awaitUntil { paths.all { backend.server.requests(it).isNotEmpty() } && GlobalConfigCenter.getQqNumber() == "24680" }
        // These values are read from the app's holders, so this checks that the answers were
        // applied and not only requested.
        backend.awaitUntil { MagaConfig.isCrumbEnabled() && ABTest.isEnabled("exp_start") && RedDotManager.hasRedDot() }
        assertEquals(7, PushManager.getInstance().latestPush?.optInt("push_id"))
        // The member stored before init must still be logged in after all the loads.
        assertTrue(AuthManager.isLoggedIn())
    }

    // The computed config loaded at start offers a registered member the group-chat guide, which the
    // Messages tab's phone chats show (and mark read).
    @Test
    fun computedConfigShowsTheGroupChatGuide() {
        // Only a registered member is created before init here; no table or config value is seeded
        // for the guide.
        val user = backend.server.state.newAccount("device-guide", LoginType.Phone.type, 1, "乙")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }
        App.agreePrivacy()
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())
        backend.awaitUntil { GlobalCaculateConfigCenter.shouldShowGroupChatGuidance() }

        // MainActivity opens only after the guide flag is set, so the Messages tab sees it the
        // first time it shows.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tabMessageItem)!!.performClick()
        main.get().findViewById<View>(R.id.tab_msg_phone_chat)!!.performClick()
        // The guide is added straight into the content frame, so it is looked up by type among
        // that frame's direct children.
        val content = main.get().findViewById<ViewGroup>(android.R.id.content)!!
        fun guide() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<UseGroupChatGuideView>().firstOrNull()
        backend.awaitUntil { guide() != null }
        assertEquals("点这里，拉上几个角色一起群聊", guide()!!.findViewById<TextView>(R.id.tip_text)!!.text.toString())
        backend.awaitUntil { backend.server.requests("/chitchat/set_group_chat_guidance_read").isNotEmpty() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        main.destroy()
    }
}
