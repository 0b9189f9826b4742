package com.garnenix.us.maga.ui.maga.feedback

import android.os.Looper
import android.view.View
import android.widget.GridLayout
import backend.BackendRule
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.post.clickInLatestDialog
import com.garnenix.us.maga.ui.maga.post.openPostRoute
import com.garnenix.us.maga.ui.maga.post.publish
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.JsonUtils

/**
 * Report reasons in the stand-in's config, fetched and kept as the app's config load keeps them
 * (MagaConfigDoInit); ReportManager reads them once per process, so every test keeps the same ones.
 */
fun BackendRule.keepReportReasons() {
    fun reasons(vararg r: Pair<Int, String>) = JSONArray(r.map { JSONObject().put("id", it.first).put("desc", it.second) })
    server.state.config.put("report_reasons", JSONObject()
        .put("post", reasons(5 to "垃圾广告", 6 to "色情低俗"))
        .put("topic", reasons(7 to "话题不实")))
    val config = runBlocking { MagaConfig.getConfigRepository().fetchConfig(JSONObject()) }
    UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config).edit()
        .putString("key_mama_config", JsonUtils.toJsonString(config)).commit()
}

@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @get:Rule
    val backend = BackendRule()

    // The share sheet's 举报 lists the reasons of the remote config; the picked one is sent as the post's report.
    @Test
    fun reportFromTheShareSheetSendsThePickedReason() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        backend.signIn()
        backend.keepReportReasons()
        val pid = backend.publish(author, "广告贴")
        val page = backend.openPostRoute(pid)

        page.findViewById<View>(R.id.share_button)!!.performClick()
        clickInLatestDialog(page.getString(R.string.dialog_share_report))
        backend.awaitUntil { true }
        clickInLatestDialog(page.getString(R.string.str_report))
        // the sheet's reasons stand in two columns that share its width, 确定 is a finger-sized button
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        val grid = sheet.findViewById<GridLayout>(R.id.grid_layout)!!
        val cells = (0 until grid.childCount).map { grid.getChildAt(it) }
        assertEquals(2, cells.size)
        assertTrue(cells.all { it.width >= grid.width / 2 - 1 && it.height > 0 } && grid.width > 0)
        val confirm = sheet.findViewById<View>(R.id.confirm_btn)!!
        assertTrue(confirm.width >= grid.width / 3 && confirm.height >= 40 * page.resources.displayMetrics.density)
        clickInLatestDialog("垃圾广告")
        clickInLatestDialog(page.getString(R.string.confirm))
        backend.awaitUntil { backend.server.state.table("report").isNotEmpty() }
        val sent = backend.server.state.table("report").values.single() as JSONObject
        assertEquals(pid, sent.getLong("obj_id"))
        assertEquals("5", sent.getString("reason_code"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }
}
