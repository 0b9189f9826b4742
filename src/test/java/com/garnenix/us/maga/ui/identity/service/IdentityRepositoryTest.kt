/*
 * Covers identity cards both through IdentityRepository and through the list, purchase and edit
 * screens. The repository test works on one card from create through select and list to delete,
 * each step using the id returned by the first. The screen tests seed the identity table with rows
 * keyed mid>id. In the purchase flow, reached from the Me tab, one existing card uses up the free
 * one, so the next costs tokens: it is refused while the account has none and is made once a paid
 * order credits them.
 */
package com.garnenix.us.maga.ui.identity.service

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import backend.PlatformEndpoints
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.identity.IdentityListActivity
import com.garnenix.us.maga.ui.identity.UpdateIdentityActivity
import com.garnenix.us.maga.ui.identity.widget.IdentityPurchaseDialogView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.tabs.TabMeV2Fragment
import com.garnenix.us.maga.draft.signIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Identity cards: create, list (and shown on the list screen), select for a chat, delete; a card with no name is
 * refused; past the free card, one is bought (from the Me tab's identity item): refused unpaid, made once paid.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityRepositoryTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun createdCardIsListedSelectableAndDeletable() = runBlocking {
        backend.signIn()
        val repo = IdentityRepository()
        // The returned card's id is used by every later call in this test.
        val card = repo.updateIdentityCard(0L, "旅人", 1, "20", "高个子", "喜欢冒险", 0L)!!
        assertEquals("旅人", card.name)

        // Selecting the card for role 77 shows in that role's list as useStatus 1.
        assertTrue(repo.selectIdentityCard(77L, 0L, card.id))
        val listed = repo.getIdentityCardList(charMid = 77L)!!.identityList!!.single()
        assertEquals(card.id, listed.id)
        assertEquals(1, listed.useStatus)

        assertTrue(repo.delIdentityCard(card.id))
        // After the delete, the role's list comes back empty rather than null.
        assertTrue(repo.getIdentityCardList(charMid = 77L)!!.identityList!!.isEmpty())
    }

    @Test
    fun aCardWithoutANameIsRefused() = runBlocking {
        backend.signIn()
        // A blank name makes the call return null. The next line shows the request still reached
        // the server, so the refusal comes from the server's answer.
        assertNull(IdentityRepository().updateIdentityCard(0L, " ", 1, "20", null, null, 0L))
        assertTrue(backend.server.requests("/identity/update_identity_card").isNotEmpty())
    }

    @Test
    fun listScreenShowsTheCard() {
        val me = backend.signIn()
        val id = backend.server.state.newId()
        backend.server.state.table("identity")["${me.mid}>$id"] =
            JSONObject().put("id", id).put("name", "旅人").put("gender", 1).put("age", "20").put("persona", "喜欢冒险").toString()

        // opened as TabMeV2Fragment's identity item opens it
        val activity = Robolectric.buildActivity(IdentityListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { list.childCount == 1 }
        assertEquals("旅人", list.getChildAt(0).findViewById<TextView>(R.id.name)!!.text.toString())
    }

    @Test
    fun aCardPastTheFreeOneIsRefusedUnpaidAndMadeOncePaid() {
        resetToFirstLaunch()
        val me = backend.signIn()
        val id = backend.server.state.newId()
        // This seeded card uses up the free one, so creating another is priced.
        backend.server.state.table("identity")["${me.mid}>$id"] = JSONObject().put("id", id).put("name", "旅人").toString()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tabProfileItem)!!.performClick()
        // Idling lets the tab switch attach TabMeV2Fragment before its view is searched.
        shadowOf(Looper.getMainLooper()).idle()
        main.get().supportFragmentManager.fragments.filterIsInstance<TabMeV2Fragment>().single().requireView()
            .findViewById<View>(R.id.id_card_item)!!.performClick()
        val list = Robolectric.buildActivity(IdentityListActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        val cost = list.get().findViewById<TextView>(R.id.create_cost)!!
        // The cost label fills from the server, so the test waits for it before creating.
        backend.awaitUntil { cost.text.toString() == "（-10" }

        // the purchase notice, ticked never again, then refused: no tokens
        list.get().findViewById<View>(R.id.create)!!.performClick()
        val notice = ShadowDialog.getLatestDialog() as IdentityPurchaseDialogView
        notice.findViewById<View>(R.id.never_show_tip)!!.performClick()
        notice.findViewById<View>(R.id.confirm)!!.performClick()
        // With no tokens, confirming ends in NoMoneyDlg rather than the edit page.
        backend.awaitUntil { ShadowDialog.getLatestDialog() is NoMoneyDlg }
        assertTrue(backend.server.requests("/identity/set_identity_card_purchase_read").isNotEmpty())
        ShadowDialog.getLatestDialog().dismiss()

        // the test's own call: a paid recharge order gives the account its tokens
        PlatformEndpoints.orders(backend.server)["o-card"] = JSONObject().put("order_id", "o-card").put("mid", me.mid).put("paid", false).put("tokens", 10)
        // markPaid credits the order's 10 tokens to the signed-in mid, the same amount the cost
        // label asks for.
        PlatformEndpoints.markPaid(backend.server, "o-card")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.get().findViewById<View>(R.id.create)!!.performClick()
        // The edit page starts only after the server accepts the purchase, so the test peeks until
        // an intent exists before taking it.
        backend.awaitUntil { shadowOf(list.get()).peekNextStartedActivity() != null }
        val edit = Robolectric.buildActivity(UpdateIdentityActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.edit_name)!!.setText("侠客")
        edit.findViewById<View>(R.id.male_btn)!!.performClick()
        edit.findViewById<EditText>(R.id.age_edit)!!.setText("30")
        edit.findViewById<View>(R.id.save)!!.performClick()
        backend.awaitUntil { edit.isFinishing }
        // Two rows: the seeded card and the new one.
        assertEquals(2, backend.server.state.table("identity").size)
        // An empty unhandled() means every request in this flow reached a registered endpoint.
        assertEquals(emptyList<String>(), backend.server.unhandled())
        list.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
