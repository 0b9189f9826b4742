package com.garnenix.us.maga.api.member

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiParams
import unnamed.JsonUtils

/** MemberService calls made through the app's engine reach the backend and parse by JSON names. */
@RunWith(RobolectricTestRunner::class)
class MemberServiceTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Lazy, so the service is created on first use inside a test body rather than when the test
     * class is constructed.
     */
    private val service by lazy { ApiParams.createService(MemberService::class.java) }

    /**
     * The account gets a device id built from the name and the phone login type; its auth JSON is
     * converted to XCAuth and stored as a phone login, blocking until that is done.
     */
    private fun signIn(name: String) = backend.server.state.newAccount("device-$name", LoginType.Phone.type, 1, name).also {
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(it.auth(false).toString(), XCAuth::class.java)) }
    }

    @Before
    fun clear() = AuthManager.clearAuth()

    @Test
    fun followThenProfileParsesIntoMember() {
        val other = backend.server.state.newAccount("device-b", LoginType.Phone.type, 1, "乙")
        other.extra.put("sign", "hello")
        signIn("甲")

        // The follow answer must carry atted equal to 2, and the profile fetched right after it
        // must reflect the follow.
        assertEquals(2, runBlocking { service.att(JSONObject().put("mid", other.mid)) }.atted)
        val member = runBlocking { service.fetchMember(JSONObject().put("mid", other.mid)) }.member!!

        assertEquals(other.mid, member.id)
        assertEquals("乙", member.name)
        assertEquals("hello", member.sign)
        // fans is 1 because the signed-in member's follow above is the only one.
        assertEquals(1L, member.fans)
        assertTrue(member.isAtted())
        // Exactly one request reached /user/other_profile, so fetchMember made a single call.
        assertEquals(1, backend.server.requests("/user/other_profile").size)
    }

    @Test
    fun blockListPagesTheBlockedMembers() {
        val other = backend.server.state.newAccount("device-c", LoginType.Phone.type, 1, "丙")
        signIn("丁")

        runBlocking { service.blockUser(JSONObject().put("mid", other.mid)) }
        val blocked = runBlocking { service.getBlockUsers(JSONObject()) }
        // The block list must hold exactly the one blocked member, compared as a list of ids.
        assertEquals(listOf(other.mid), blocked.list!!.map { it.id })

        runBlocking { service.unblockUser(JSONObject().put("mid", other.mid)) }
        // After the unblock the list must be empty but not null, since list!! has to succeed.
        assertTrue(runBlocking { service.getBlockUsers(JSONObject()) }.list!!.isEmpty())
    }
}
