/*
 * Checks that the token records screen lists a spend. A phone account is made on the server, and
 * its auth is stored through AuthManager so the app's requests run as that user. A spend of 12 is
 * then recorded with PlatformEndpoints.consume, and RechargeRecordActivity is opened and polled
 * until some TextView shows the spend's label.
 */
package com.garnenix.us.maga.ui.task.recharge

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import backend.PlatformEndpoints
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

@RunWith(RobolectricTestRunner::class)
class RechargeRecordActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Collects the text of every TextView under view, depth first. A TextView is not searched
     * further for children.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The token records screen lists what the account spent.
    @Test
    fun spentTokensAreListed() {
        val user = backend.server.state.newAccount("device-records", LoginType.Phone.type, 1, "records")
        // runBlocking waits for updateAuth to finish, so the account is signed in before the
        // activity sends any request.
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }
        PlatformEndpoints.consume(backend.server, user.mid, "解锁故事", 12)

        val controller = Robolectric.buildActivity(RechargeRecordActivity::class.java).setup()
        // Searches the whole decor view, so the label may appear anywhere in the window.
        backend.awaitUntil { texts(controller.get().window.decorView).any { it.contains("解锁故事") } }
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }
}
