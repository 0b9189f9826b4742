package com.garnenix.us.maga.ui.auth

import backend.AuthEndpoints
import backend.BackendRule
import com.garnenix.us.maga.ui.auth.account.password.reset.ActivityForgetResetPwVerifyCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AuthUtils
import unnamed.ForgetPasswordViewModel

/** J05.9: forgot password: code to the phone, the code is checked, the new password logs in. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun resetByCodeThenNewPasswordIsStored() = runBlocking {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        account.extra.put("auth_key", "86:13800000009")
        account.phone = "13800000009"
        val vm = ForgetPasswordViewModel()

        assertTrue(vm.checkResendAllowed("13800000009"))
        val code = AuthEndpoints.codeFor(backend.server, "13800000009")!!
        assertFalse(vm.verifyPhoneCode("13800000009", if (code == "000000") "111111" else "000000"))
        assertTrue(vm.verifyPhoneCode("13800000009", code))

        val auth = vm.resetPassword("13800000009", code, "newpass88")
        assertNotNull(auth)
        assertEquals(account.mid.toString(), auth!!.aid)
        assertEquals(AuthUtils.encodePassword("newpass88"), account.password)
    }

    @Test
    fun unknownPhoneGetsNoReset() = runBlocking {
        val vm = ForgetPasswordViewModel()
        assertTrue(vm.checkResendAllowed("13900000001"))
        val code = AuthEndpoints.codeFor(backend.server, "13900000001")!!
        // the code is right but no account has this phone
        assertFalse(vm.verifyPhoneCode("13900000001", code))
    }
}
