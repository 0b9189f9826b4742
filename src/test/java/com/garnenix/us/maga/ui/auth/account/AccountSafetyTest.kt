package com.garnenix.us.maga.ui.auth.account

import android.view.View
import android.widget.TextView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.BindPhoneNumShowActivity
import com.garnenix.us.maga.ui.auth.SecurityCenterActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

/** J05.11: the account-safety page and the security centre: the bound phone masked, and the rows that need one. */
@RunWith(RobolectricTestRunner::class)
class AccountSafetyTest {

    @get:Rule
    val backend = BackendRule()

    private fun open(phone: String): AccountSafetyActivity {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.phone = phone
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }
        return Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
    }

    private fun desc(activity: AccountSafetyActivity) =
        activity.findViewById<View>(R.id.phone_item)!!.findViewById<TextView>(R.id.tv_desc)!!.text.toString()

    @Test
    fun boundPhoneIsMaskedAndOpensDeviceManager() {
        val activity = open("13800000060")
        assertEquals("138****0060", desc(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.set_password_item)!!.visibility)
        activity.findViewById<View>(R.id.device_manager_item)!!.performClick()
        assertEquals(LoginDeviceManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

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
        assertEquals(AccountSafetyActivity.unboundText, desc(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.set_password_item)!!.visibility)
        activity.findViewById<View>(R.id.device_manager_item)!!.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.phone_item)!!.performClick()
        assertEquals(AccountBindPhoneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val centre = Robolectric.buildActivity(SecurityCenterActivity::class.java).setup().get()
        assertEquals(View.GONE, centre.findViewById<View>(R.id.forget_password_item)!!.visibility)
    }
}
