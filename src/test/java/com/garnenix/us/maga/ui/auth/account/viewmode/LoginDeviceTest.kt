/*
 * Lists the account's logged-in devices and removes one, through LoginDeviceViewModel and the
 * backend's per-account device table. The list shows only after a code sent to the bound phone, so
 * getVerifyCode runs before loadDeviceList. A wrong code leaves the list null. Removing goes
 * through a confirm dialog, so the view model needs an activity and an observer before the removal
 * event is posted.
 */
package com.garnenix.us.maga.ui.auth.account.viewmode

import backend.AuthEndpoints
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import unnamed.JsonUtils
import com.garnenix.us.maga.api.auth.XCAuth

/** List the logged-in devices after a code to the bound phone, then remove one. */
@RunWith(RobolectricTestRunner::class)
class LoginDeviceTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun listAndRemoveDevice() {
        val account = backend.server.state.newAccount("this-device", 2, 1, null)
        account.phone = "13800000010"
        account.extra.put("auth_key", "86:13800000010")
        // Seeds a second device into this account's device table. The listing below must hold
        // exactly this entry, and the removal must empty the table.
        backend.server.state.table("auth_devices:${account.mid}")["other-device"] =
            org.json.JSONObject().put("did", "other-device").put("ut", 1).put("name", "Pixel").put("model", "Pixel").put("location", "")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(account.auth(false).toString(), XCAuth::class.java)) }

        val vm = LoginDeviceViewModel()
        // The code is requested first because loadDeviceList is given the code the backend issued
        // for this phone.
        vm.getVerifyCode("13800000010", 86)
        backend.awaitUntil { vm.verifyCodeResult.value != null }
        val code = AuthEndpoints.codeFor(backend.server, "13800000010")!!
        // a wrong code lists nothing and shows the server's refusal
        vm.loadDeviceList(if (code == "000000") "111111" else "000000")
        // The wrong guess is 000000 unless that is the real code, in which case it is 111111.
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(null, vm.deviceList.value)
        vm.loadDeviceList(code)
        backend.awaitUntil { vm.deviceList.value != null }
        assertEquals(listOf("other-device"), vm.deviceList.value!!.list.map { it.did })

        // removing asks first; the positive button removes
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        vm.setActivity(activity)
        // Both the host activity and the observer are set up before postRemoveEvent, which goes
        // through the companion object rather than this instance.
        vm.observeRemoveEvent(activity)
        LoginDeviceViewModel.postRemoveEvent("other-device")
        backend.awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.awaitUntil { vm.removedDid.value != null }
        assertEquals("other-device", vm.removedDid.value)
        // The positive button reaches the backend, which removes the row from the table as well as
        // updating removedDid.
        assertEquals(0, backend.server.state.table("auth_devices:${account.mid}").size)
    }
}
