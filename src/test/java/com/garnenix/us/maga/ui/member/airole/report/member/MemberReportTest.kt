package com.garnenix.us.maga.ui.member.airole.report.member

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12.6 report a user: the reasons come from the backend, a report with a reason is kept, one without is refused. */
@RunWith(RobolectricTestRunner::class)
class MemberReportTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun reportWithAReasonIsKeptAndOneWithoutIsRefused() {
        backend.signIn()
        val other = backend.server.state.newAccount("device-rude", 0, 1, "rude")
        backend.server.state.config.put("member_report_reasons", JSONArray().put(JSONObject().put("id", 3).put("reason", "骚扰")))

        MemberBeReportRepository.refreshReasonList()
        backend.awaitUntil { MemberBeReportRepository.getReasonList().isNotEmpty() }
        val reason = MemberBeReportRepository.getReasonList().single()
        assertEquals("骚扰", reason.reason)

        assertTrue(runBlocking { MemberBeReportRepository.reportMember(other.mid, listOf(reason.id), null) })
        val sent = backend.server.state.table("member_report").values.single() as JSONObject
        assertEquals(3L, sent.getJSONArray("report_reason_ids").getLong(0))

        assertFalse(runBlocking { MemberBeReportRepository.reportMember(other.mid, null, null) })
    }
}
