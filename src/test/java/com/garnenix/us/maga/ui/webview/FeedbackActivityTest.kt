/*
 * Opens FeedbackActivity and finds its WebView by walking the view tree. It checks that the
 * WebView is shown, that its last loaded URL names createIssue and carries userinfo=, and that the
 * WebView lies inside the layout's container view.
 */
package com.garnenix.us.maga.ui.webview

import android.webkit.WebView
import backend.BackendRule
import com.garnenix.us.maga.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Depth-first search that returns the first WebView found, or null when there is none under
     * view.
     */
    private fun webViewIn(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    // The feedback screen shows the issue page, handed the user's fields.
    @Test
    fun feedbackShowsTheIssuePage() {
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val web = webViewIn(controller.get().window.decorView)!!
        assertTrue(web.isShown)
        val url = shadowOf(web).lastLoadedUrl
        // The URL is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.contains("createIssue") && url.contains("userinfo="))
        controller.destroy()
    }

    // The page sits in the layout's container, under the title bar and back button, not over them.
    @Test
    fun feedbackPageSitsUnderTheTitleBar() {
        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val container = controller.get().findViewById<android.view.ViewGroup>(R.id.container)!!
        // Searching from container instead of the decor view shows the page was placed inside it.
        assertTrue(webViewIn(container) != null)
        controller.destroy()
    }
}
