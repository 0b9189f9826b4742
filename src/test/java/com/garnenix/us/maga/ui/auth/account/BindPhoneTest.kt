package com.garnenix.us.maga.ui.auth.account

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.BindPhoneNumShowActivity
import com.garnenix.us.maga.ui.maga.post.clickable
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * An account without a phone binds one by code on the bind page (its button sends the code check; a wrong code
 * is refused), then sees it; the account settings'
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
        val page = Robolectric.buildActivity(AccountBindPhoneActivity::class.java).setup().get()
        page.findViewById<TextView>(R.id.switch_phone_button)!!.takeIf { it.text == "使用其他手机号绑定" }!!.performClick()
        val verify = page.findViewById<PhoneVerifyCodeNewView>(R.id.verify_code_view)!!
        assertEquals("请输入手机号", verify.binding.phoneInput.hint.toString())
        verify.binding.phoneInput.setText("13800000070")
        verify.binding.bindProtocolCheckboxBelow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the button reads what it does and sends the code check for the typed phone
        val send = verify.binding.submitButton.findViewById<TextView>(R.id.tv_name)!!
        assertEquals("获取验证码", send.text.toString())
        assertTrue(send.isShown && send.width > 0 && send.height > 0)
        send.performClick()
        backend.awaitUntil { AuthEndpoints.codeFor(backend.server, "13800000070") != null }
        assertEquals("13800000070", backend.server.requests("/verifycode/update_phone").last().body.optString("phone"))
        val code = AuthEndpoints.codeFor(backend.server, "13800000070")!!

        val boxes = verify.binding.verificationCode
        backend.awaitUntil { boxes.isShown }
        fun enter(digits: String) = digits.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        enter(if (code == "000000") "111111" else "000000")
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("", account.phone)

        boxes.reset()
        enter(code)
        backend.awaitUntil { account.phone == "13800000070" }
        backend.awaitUntil { page.isFinishing }
        val show = Robolectric.buildActivity(BindPhoneNumShowActivity::class.java).setup().get()
        assertEquals("13800000070", show.findViewById<TextView>(R.id.phone_num)!!.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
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
