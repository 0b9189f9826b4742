package cn.melbezo.frodo.api.repository

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.delegate.dot.service.RedDotRepository
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.post.model.PostRepository
import com.garnenix.us.maga.ui.auth.AuthManager
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** The envelope's error codes as callers see them, and the auth-expired code's logout. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun errorEnvelopeReachesCallerWithItsCode() {
        val e = runCatching {
            runBlocking { XCAuthRepository().nonce2(JSONObject().put("mid", 424242L)) }
        }.exceptionOrNull()
        if (e !is ClientErrorException) fail("expected ClientErrorException, got $e")
        assertEquals(401, (e as ClientErrorException).errCode())
        assertEquals("unknown member", e.errMessage())
    }

    // A call whose result is Unit has its envelope checked too: deleting a missing post fails.
    @Test
    fun unitResultErrorReachesCaller() {
        backend.signIn()
        val e = runCatching { runBlocking { PostRepository().postDelete(987654L) } }.exceptionOrNull()
        if (e !is ClientErrorException) fail("expected ClientErrorException, got $e")
        assertEquals(-1, (e as ClientErrorException).errCode())
    }

    @Test
    fun authExpiredLogsOutAndSignsInAsGuest() {
        AuthManager.clearAuth()
        BaseRepository.authHandling.set(false)
        val user = backend.server.state.newAccount("device-1", LoginType.Phone.type, 1, "reg")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone,
                JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        assertTrue(AuthManager.isLoggedIn())
        user.token = null // the session expired on the server

        // The red-dot call needs a live session: the backend answers 201, the repository gives null.
        assertEquals(null, runBlocking { RedDotRepository().getRedDotData() })

        // The logout's guest sign-in has run to its end (its callback clears the flag).
        backend.awaitUntil { !BaseRepository.authHandling.get() && AuthManager.getMemberId() != 0L }
        assertFalse(AuthManager.isLoggedIn())
        assertNotEquals(user.mid, AuthManager.getMemberId())
        assertEquals(1, backend.server.requests("/account/register_guest").size)
    }

    @Test
    fun expiredGuestSignsInAgainAsTheSameGuest() {
        AuthManager.clearAuth()
        BaseRepository.authHandling.set(false)
        runBlocking { AuthManager.updateAuth(LoginType.Guest, XCAuthRepository().guestLogin()) }
        val guest = backend.server.state.accounts.values.single()
        guest.token = null // the guest's session expired on the server

        assertEquals(null, runBlocking { RedDotRepository().getRedDotData() })

        // A guest is not logged out: it registers again and the device keeps its guest account.
        backend.awaitUntil { !BaseRepository.authHandling.get() && guest.token != null }
        assertEquals(2, backend.server.requests("/account/register_guest").size)
        assertEquals(guest.mid, AuthManager.getMemberId())
        assertEquals(guest.token, AuthManager.getAuth()?.token)
    }
}
