package com.garnenix.us.maga.analytic.reporter

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The page stack that fills cur_page/from_page of every report. */
@RunWith(RobolectricTestRunner::class)
class AppCommonReportTest {

    @get:Rule val backend = BackendRule()

    // Pages are keyed by simple class name, so these stand for the app's pages of the same names.
    class SplashActivity : Activity()
    class MainActivity : Activity()
    class LoginActivity : Activity()
    class PostDetailActivity : Activity()

    private fun waitForNames() {
        AppCommonReport.instance.initPageNames()
        val until = System.currentTimeMillis() + 5000
        while (AppCommonReport.getCurrentPageName() == null && System.currentTimeMillis() < until) Thread.sleep(20)
        Thread.sleep(200)
    }

    private fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).get()

    @Test
    fun pagesStackAndSkipLogin() {
        waitForNames()
        val splash = start(SplashActivity::class.java)
        val main = start(MainActivity::class.java)
        AppCommonReport.recordActivity(splash)
        AppCommonReport.recordActivity(main)
        // A later splash is not pushed once the stack has pages.
        AppCommonReport.recordActivity(start(SplashActivity::class.java))
        assertEquals("main", AppCommonReport.getCurrentPageName())
        assertEquals("splash", AppCommonReport.getFromPageName())

        val login = start(LoginActivity::class.java)
        AppCommonReport.recordActivity(login)
        val json = JSONObject()
        AppCommonReport.putPagesToJson(json)
        assertEquals("login-entrance", json.getString("cur_page"))
        assertEquals("main", json.getString("from_page"))
        val skipped = JSONObject()
        AppCommonReport.putPagesToJsonSkipLogin(skipped)
        assertEquals("main", skipped.getString("cur_page"))
        assertEquals("splash", skipped.getString("from_page"))

        // Popping another activity than the top one changes nothing.
        AppCommonReport.popActivity(main)
        assertEquals("login-entrance", AppCommonReport.getCurrentPageName())
        AppCommonReport.popActivity(login)
        assertEquals("main", AppCommonReport.getCurrentPageName())

        // An explicit from_page wins; cur_page is written only when given.
        val fields = JSONObject()
        AppCommonReport.putPageFields("push", null, fields)
        assertEquals("push", fields.getString("from_page"))
        assertFalse(fields.has("cur_page"))

        AppCommonReport.recordActivity(start(PostDetailActivity::class.java))
        assertEquals("postdetail", AppCommonReport.getCurrentPageName())
        assertEquals("main", AppCommonReport.getFromPageName())
    }
}
