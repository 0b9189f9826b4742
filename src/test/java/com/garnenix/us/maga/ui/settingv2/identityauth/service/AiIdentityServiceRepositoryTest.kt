/*
 * Signs in a fresh phone account and calls AiIdentityServiceRepository with three IDs: a short
 * malformed one, and two built to be fifteen and thirty years old. It checks the guardian flag,
 * the member's teenager and verified flags, and the masked name.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth.service

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils
import java.util.Calendar

/** Real name: a minor's ID asks for the guardian and marks the member a teenager; a bad ID fails. */
@RunWith(RobolectricTestRunner::class)
class AiIdentityServiceRepositoryTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Six fixed digits, the year that many years back, 0101 and 123X make 18 characters; reading
     * the current year keeps the ages 15 and 30 whenever the test runs.
     */
    private fun idBornYearsAgo(years: Int) =
        "110101" + (Calendar.getInstance().get(Calendar.YEAR) - years) + "0101" + "123X"

    @Test
    fun minorNeedsGuardianAdultDoesNotAndBadIdFails() = runBlocking {
        val user = backend.server.state.newAccount("device-id", LoginType.Phone.type, 1, "id")
        AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        val repo = AiIdentityServiceRepository()

        assertNull(repo.accountIdentityAuth("张三", "12345"))

        val minor = repo.accountIdentityAuth("张三", idBornYearsAgo(15))!!
        assertTrue(minor.needGuardianVerify)
        assertTrue(minor.member!!.isTeenager())
        assertTrue(minor.member!!.isIdentityVerified())
        assertEquals("张*", repo.getIdentityAuthInfo()!!.authenticationInfo!!.userName)

        val adult = repo.accountIdentityAuth("张三", idBornYearsAgo(30))!!
        assertFalse(adult.needGuardianVerify)
        assertFalse(adult.member!!.isTeenager())
    }
}
