/*
 * Runs an account through the two deletion calls of CancelDeleteAccountProxy against the backend
 * from BackendRule, and reads delete_state on the server-side account after each call. The calls
 * must run in order, urge first and then abandon. Each call waits for its callback before the next
 * one starts, so the results list grows from one entry to two.
 */
package com.garnenix.us.maga.ui.auth.account

import backend.BackendRule
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An account waiting for deletion: urge the deletion, or abandon it and keep the account. */
@RunWith(RobolectricTestRunner::class)
class CancelDeleteAccountTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun urgeThenAbandonDeletion() {
        val account = backend.server.state.newAccount("d1", 2, 1, null)
        // Setting delete_state to 1 puts the account in the pending-deletion state. The assertions
        // read the same extra map back: 2 after urging and 0 after abandoning.
        account.extra.put("delete_state", 1)
        val activity = Robolectric.buildActivity(LoginMultiPlatformActivity::class.java).create().get()
        val results = ArrayList<Boolean>()
        val callback = object : CancelDeleteAccountProxy.OnDeleteAccountCallback {
            override fun onResult(remove: Boolean, xcAuth: XCAuth?) { results.add(remove) }
            override fun onCancel() {}
        }

        // The activity is only a host for the proxy's calls. The mid and token are taken from the
        // server-side account, so the requests act on that account.
        CancelDeleteAccountProxy.urgeDeleteAccount(activity, account.mid, account.token, callback)
        backend.awaitUntil { results.size == 1 }
        assertEquals(2, account.extra.getInt("delete_state"))

        CancelDeleteAccountProxy.abandonDeleteAccount(activity, account.mid, account.token, callback)
        backend.awaitUntil { results.size == 2 }
        // The callback records only the remove flag. Urging reports false and abandoning reports
        // true, in the order of the calls.
        assertEquals(listOf(false, true), results)
        assertEquals(0, account.extra.getInt("delete_state"))
    }
}
