package com.garnenix.us.maga.ui.auth.account

import android.view.View
import android.widget.TextView
import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.BindPhoneNumShowActivity
import com.garnenix.us.maga.ui.auth.account.viewmode.PhoneViewModel
import com.garnenix.us.maga.ui.maga.post.clickable
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

/**
 * J05.7: an account without a phone binds one by code (a wrong code is refused), then sees it; the account settings'
 * phone row, a rebind, tells it no phone is bound.
 */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest {

    @get:Rule
    val backend = BackendRule()

    private lateinit var account: backend.MagaBackend.Account

    @Before
    fun logInWithoutPhone() {
        account = backend.server.state.newAccount("d1", 0x20, 1, null)
        runBlocking { AuthManager.updateAuth(LoginType.WeChat, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
    }

    @Test
    fun bindByCodeThenShowBoundPhone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = PhoneViewModel()
        vm.getVerifyCode("13800000070", "+86", "certify")
        backend.awaitUntil { vm.codeResult.value != null }
        val code = AuthEndpoints.codeFor(backend.server, "13800000070")!!

        // the same calls and callback as AccountBindPhoneActivity.onSubmit
        fun bind(c: String) {
            vm.bindResult.value = null
            vm.bindPhone(activity, "13800000070", c, "+86", null, false) { AppSession.currentMember()?.phone = "13800000070" }
            backend.awaitUntil { vm.bindResult.value != null }
        }
        bind(if (code == "000000") "111111" else "000000")
        assertEquals(false, vm.bindResult.value)
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("", account.phone)

        bind(code)
        assertEquals(true, vm.bindResult.value)
        assertEquals("13800000070", account.phone)
        val show = Robolectric.buildActivity(BindPhoneNumShowActivity::class.java).setup().get()
        assertEquals("13800000070", show.findViewById<TextView>(R.id.phone_num)!!.text.toString())
    }

    // The account settings' phone row rebinds (it first verifies the bound phone): without a phone the rebind
    // check is refused, the app says why and opens nothing.
    @Test
    fun settingsPhoneRowSaysNoPhoneIsBound() {
        val settings = Robolectric.buildActivity(UserAccountSettingActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.bind_phone)!!.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.clickable("更换")!!.performClick()
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "未绑定手机号" }
        assertNull(shadowOf(settings.get()).nextStartedActivity)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        settings.pause().stop().destroy()
    }
}
