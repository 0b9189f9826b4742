/*
 * Drives the member-report and role-report flows against the server held by BackendRule and checks
 * what its tables record. The first test calls MemberBeReportRepository directly: it refreshes the
 * reason list, waits for it to fill, then reports another account once with a reason id and once
 * with none. The second test goes through the screens. A scheme opens the role profile, and its
 * more button shows a sheet dialog. The sheet's report button starts MemberReportActivity, where
 * two reason rows are tapped and confirm sends them.
 */
package com.garnenix.us.maga.ui.member.airole.report.member

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.report.AiRoleProfileReportSheetDialog
import com.garnenix.us.maga.ui.member.airole.report.MemberReportActivity
import com.garnenix.us.maga.ui.member.airole.report.role.AiRoleReportRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Report a user: the reasons come from the backend, a report with a reason is kept, one without is refused;
 * report a role from its profile's "more": the report screen lists the server's reasons and sends the two picked.
 */
@RunWith(RobolectricTestRunner::class)
class MemberReportTest {

    /**
     * A fresh BackendRule for each test; both tests sign in through it and read its server state
     * tables to see what was sent.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun reportWithAReasonIsKeptAndOneWithoutIsRefused() {
        backend.signIn()
        // The account being reported; only its mid is used below.
        val other = backend.server.state.newAccount("device-rude", 0, 1, "rude")

        // the server's reasons (fetched once a run)
        MemberBeReportRepository.refreshReasonList()
        // The refresh is asynchronous, so the lookup waits for a non-empty list; first throws if
        // no reason has exactly that text.
        backend.awaitUntil { MemberBeReportRepository.getReasonList().isNotEmpty() }
        val reason = MemberBeReportRepository.getReasonList().first { it.reason == "侮辱谩骂" }

        // reportMember suspends, so runBlocking waits for its Boolean; single() below fails unless
        // exactly one row is in member_report.
        assertTrue(runBlocking { MemberBeReportRepository.reportMember(other.mid, listOf(reason.id), null) })
        val sent = backend.server.state.table("member_report").values.single() as JSONObject
        assertEquals(reason.id, sent.getJSONArray("report_reason_ids").getLong(0))

        // With a null reason list the call must return false; only the return value is checked
        // here.
        assertFalse(runBlocking { MemberBeReportRepository.reportMember(other.mid, null, null) })
    }

    @Test
    fun roleProfileMoreReportsTheRoleWithTwoReasons() {
        backend.signIn()
        val rid = backend.server.state.newId()
        val roleMid = backend.server.state.newId()
        // Seeds one ai_role row whose id and mid are the values the scheme carries as roleId and
        // mid.
        backend.server.state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", roleMid).put("name", "小狐")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openScheme only starts an activity on the host; the started intent is then fed to a new
        // AiRoleMemberActivity controller.
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://roledetail?mid=$roleMid&roleId=$rid"))
        val profile = Robolectric.buildActivity(AiRoleMemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Waits for the role reasons to load before more is tapped.
        backend.awaitUntil { AiRoleReportRepository.getReasons().isNotEmpty() }

        // The cast on the next line fails if the latest dialog is not the report sheet.
        profile.get().findViewById<View>(R.id.more)!!.performClick()
        (ShadowDialog.getLatestDialog() as AiRoleProfileReportSheetDialog).findViewById<View>(R.id.report)!!.performClick()
        val report = Robolectric.buildActivity(MemberReportActivity::class.java, shadowOf(profile.get()).nextStartedActivity).setup()
        val reasons = report.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Six items means the server's reasons have arrived and been bound.
        backend.awaitUntil { reasons.adapter?.itemCount == 6 }
        listOf(0, 3).forEach {
            // Measure and layout are redone before each pick so a view holder exists at that
            // position; idle then runs the click's main-looper work before the next pick.
            reasons.measure(1080, 1920); reasons.layout(0, 0, 1080, 1920)
            reasons.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        report.get().findViewById<View>(R.id.confirm)!!.performClick()
        // Confirm sends asynchronously, so the test waits for the char_report row before checking
        // that both picks, positions 0 and 3, were sent.
        backend.awaitUntil { backend.server.state.table("char_report").isNotEmpty() }
        val sent = backend.server.state.table("char_report").values.single() as JSONObject
        assertEquals(2, sent.getJSONArray("report_reason_ids").length())
        // The server must report no unhandled requests from either screen.
        assertEquals(emptyList<String>(), backend.server.unhandled())
        report.destroy()
        // The profile goes through pause and stop before destroy.
        profile.pause().stop().destroy()
    }
}
