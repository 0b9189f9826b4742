/*
 * Covers AccountSafetyActivity, SecurityCenterActivity and SetPasswordActivity, for accounts with
 * and without a bound phone. Each test creates an account in the BackendRule's server and hands
 * its auth to AuthManager before opening a screen. Clicks are checked through the next started
 * activity, toasts and row visibility. The set-password tests drive the code step to the server
 * and read the issued code back with AuthEndpoints.codeFor.
 */
package com.garnenix.us.maga.ui.auth.account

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
import com.garnenix.us.maga.ui.auth.SecurityCenterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AuthUtils
import unnamed.JsonUtils

/** The account-safety page and the security centre: the bound phone masked, the rows that need one; setting a password. */
@RunWith(RobolectricTestRunner::class)
class AccountSafetyTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * open creates an account with the given phone, "" for none, and stores its auth in
     * AuthManager as a phone login through a JSON round trip into XCAuth. Only then does it build
     * the page, so the page sees that phone when it sets up.
     */
    private fun open(phone: String): AccountSafetyActivity {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = phone
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
        return Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
    }

    /**
     * desc reads the description inside the phone row, which holds either the masked phone or the
     * unbound text.
     */
    private fun desc(activity: AccountSafetyActivity) =
        activity.findViewById<View>(R.id.phone_item)!!.findViewById<TextView>(R.id.tv_desc)!!.text.toString()

    @Test
    fun boundPhoneIsMaskedAndOpensDeviceManager() {
        val activity = open("13800000060")
        // The mask keeps the first three and last four digits: 13800000060 shows as 138****0060.
        assertEquals("138****0060", desc(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.set_password_item)!!.visibility)
        activity.findViewById<View>(R.id.device_manager_item)!!.performClick()
        // nextStartedActivity removes the intent it returns, so each later check reads only the
        // intent its own click started.
        assertEquals(LoginDeviceManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // the close-account page, with the account's codes, loads over TLS
        activity.findViewById<View>(R.id.browser_link_item)!!.performClick()
        // Only the scheme of the url extra is checked.
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("url")!!.startsWith("https://"))

        // The security centre, built afterwards, shows the forgot-password row with the same
        // masked phone.
        val centre = Robolectric.buildActivity(SecurityCenterActivity::class.java).setup().get()
        val forget = centre.findViewById<View>(R.id.forget_password_item)!!
        assertEquals(View.VISIBLE, forget.visibility)
        assertEquals("138****0060", forget.findViewById<TextView>(R.id.tv_desc)!!.text.toString())
        centre.findViewById<View>(R.id.bind_phone_item)!!.performClick()
        assertEquals(BindPhoneNumShowActivity::class.java.name, shadowOf(centre).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutPhoneRowsAskToBindFirst() {
        val activity = open("")
        // With an empty phone, the row shows unboundText and set_password_item is hidden.
        assertEquals(AccountSafetyActivity.unboundText, desc(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.set_password_item)!!.visibility)
        activity.findViewById<View>(R.id.device_manager_item)!!.performClick()
        // No activity is started; the click answers with a toast instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.phone_item)!!.performClick()
        // The phone row itself leads to the bind page.
        assertEquals(AccountBindPhoneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val centre = Robolectric.buildActivity(SecurityCenterActivity::class.java).setup().get()
        assertEquals(View.GONE, centre.findViewById<View>(R.id.forget_password_item)!!.visibility)
    }

    // 设置密码: the button of the first step sends the code of the bound phone; once it is typed, the two inputs
    // (hinted) take the password that 确定 sends.
    @Test
    fun setPasswordByTheCodeOfTheBoundPhone() {
        val activity = open("13800000062")
        // The account is found by its phone in the server state, since open returns only the
        // activity.
        val account = backend.server.state.accounts.values.single { it.phone == "13800000062" }
        // Set on the server's account after the page opened, but before any code is requested.
        account.extra.put("auth_key", "86:13800000062")
        activity.findViewById<View>(R.id.set_password_item)!!.performClick()
        // The intent the row click started is passed to the builder, so SetPasswordActivity gets
        // the same extras.
        val page = Robolectric.buildActivity(SetPasswordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val verify = page.findViewById<PhoneVerifyCodeNewView>(R.id.phone_verify_code_view)!!
        val send = verify.binding.submitButton.findViewById<TextView>(R.id.tv_name)!!
        assertEquals("获取验证码", send.text.toString())
        // isShown alone would pass for a button with no size, so width and height must also be
        // above zero.
        assertTrue(send.isShown && send.width > 0 && send.height > 0)
        send.performClick()
        // The code is issued asynchronously, so codeFor is polled until it returns one.
        backend.awaitUntil { AuthEndpoints.codeFor(backend.server, "13800000062") != null }
        val code = AuthEndpoints.codeFor(backend.server, "13800000062")!!
        // Typing waits for the resend label on the send button.
        backend.awaitUntil { verify.binding.sendCodeButton.text.contains("重新获取") }
        // Each digit goes into its own box: character i of the code into child i of
        // verificationCode.
        code.forEachIndexed { i, c -> (verify.binding.verificationCode.getChildAt(i) as EditText).setText(c.toString()) }

        val password = page.findViewById<EditText>(R.id.et_password)!!
        val confirm = page.findViewById<EditText>(R.id.et_confirm_password)!!
        // The password inputs show only after the code step has passed.
        backend.awaitUntil { password.isShown }
        assertEquals("请设置 8-20 位密码", password.hint.toString())
        assertEquals("请再次输入密码", confirm.hint.toString())
        password.setText("setpass123")
        confirm.setText("setpass123")
        page.findViewById<View>(R.id.login_button)!!.findViewById<View>(R.id.tv_name)!!.performClick()
        backend.awaitUntil { page.isFinishing }
        assertEquals(AuthUtils.encodePassword("setpass123"), account.password)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Binding a phone elsewhere and coming back (the page resumed, not recreated) shows the set-password row.
    @Test
    fun setPasswordRowShowsOnceAPhoneIsBound() {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
        // The controller is kept so the same activity can be paused and resumed rather than
        // recreated.
        val controller = Robolectric.buildActivity(AccountSafetyActivity::class.java).setup()
        // The row view is fetched once and checked again after resume, so the same view must
        // change.
        val row = controller.get().findViewById<View>(R.id.set_password_item)!!
        assertEquals(View.GONE, row.visibility)
        controller.pause()
        account.phone = "13800000064"
        // The new phone reaches the app only through this second updateAuth, made while the page
        // is paused.
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
        controller.resume()
        assertEquals("138****0064", desc(controller.get()))
        assertEquals(View.VISIBLE, row.visibility)
    }

    // A wrong code on the set-password page is told, and the page stays at the code step.
    @Test
    fun wrongCodeOnSetPasswordIsTold() {
        val activity = open("13800000063")
        backend.server.state.accounts.values.single { it.phone == "13800000063" }.extra.put("auth_key", "86:13800000063")
        activity.findViewById<View>(R.id.set_password_item)!!.performClick()
        val page = Robolectric.buildActivity(SetPasswordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val verify = page.findViewById<PhoneVerifyCodeNewView>(R.id.phone_verify_code_view)!!
        verify.binding.submitButton.findViewById<TextView>(R.id.tv_name)!!.performClick()
        backend.awaitUntil { AuthEndpoints.codeFor(backend.server, "13800000063") != null }
        // The wrong code is chosen to differ from the issued one: 111111 if the code is 000000,
        // otherwise 000000.
        val wrong = if (AuthEndpoints.codeFor(backend.server, "13800000063") == "000000") "111111" else "000000"
        backend.awaitUntil { verify.binding.sendCodeButton.text.contains("重新获取") }
        wrong.forEachIndexed { i, c -> (verify.binding.verificationCode.getChildAt(i) as EditText).setText(c.toString()) }
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The hidden password input and the open page show the flow is still at the code step.
        assertFalse(page.findViewById<EditText>(R.id.et_password)!!.isShown)
        assertFalse(page.isFinishing)
    }
}
