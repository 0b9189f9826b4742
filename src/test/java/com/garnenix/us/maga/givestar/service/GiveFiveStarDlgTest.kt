package com.garnenix.us.maga.givestar.service

import android.content.Intent
import android.view.View
import backend.BackendRule
import cn.galbelor.webview.XCWebView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.tabs.newhome.allOf
import com.garnenix.us.maga.ui.webview.BrowserActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.UrlBuilder

/** The rate-us prompt a web page asks for through the browser's JS bridge (showGiveFiveStarDlg). */
@RunWith(RobolectricTestRunner::class)
class GiveFiveStarDlgTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Nullable so that close() skips destroy when the browser was never built.
     */
    private var browser: ActivityController<BrowserActivity>? = null

    @Before
    fun guestInBrowser() {
        resetToFirstLaunch()
        signInGuest()
        browser = Robolectric.buildActivity(BrowserActivity::class.java,
            Intent().putExtra("url", UrlBuilder.getFaqUrl())).setup()
    }

    @After
    fun close() {
        browser?.destroy()
    }

    private fun pageAsks(activityId: Long) {
        // The page's web view is found by type under the decor view; single() fails if there are
        // none or several.
        val web = browser!!.get().window.decorView.allOf(XCWebView::class.java).single()
        // The payload nests "data" twice: the outer JSON holds "data" and a "_cb" callback id, and
        // that data holds another "data" with activity_id and content.
        val request = JSONObject().put("data", JSONObject().put("activity_id", activityId).put("content", "喜欢就给个好评吧"))
        web.dispatch("showGiveFiveStarDlg", JSONObject().put("data", request).put("_cb", "1").toString())
    }

    // The rate-us prompt shows; it reports being shown, then the answer (ignored).
    @Test
    fun rateUsPromptReportsShownAndAnswer() {
        pageAsks(77L)
        // The dialog appears asynchronously, so the test waits for the latest dialog to be a
        // GiveFiveStarDlg.
        backend.awaitUntil { ShadowDialog.getLatestDialog() is GiveFiveStarDlg }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ignore)!!.performClick()
        // Two callbacks are expected, one on show and one for the ignore answer; their hide_type
        // values are compared as a set, so order does not matter.
        backend.awaitUntil { backend.server.requests("/task/store_reviews_callback").size == 2 }
        assertEquals(setOf(4, 1), backend.server.requests("/task/store_reviews_callback").map { it.body.getInt("hide_type") }.toSet())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A request without an activity id shows no prompt.
    @Test
    fun noActivityNoPrompt() {
        pageAsks(0L)
        backend.awaitUntil { true }
        assertFalse(ShadowDialog.getLatestDialog() is GiveFiveStarDlg && ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, backend.server.requests("/task/store_reviews_callback").size)
    }
}
