/*
 * Opens the private archive page for a signed-in user and reads which drawable resource its header
 * theme icon was built from.
 */
package com.garnenix.us.maga.ui.message.chat.history.archive

import android.content.Intent
import android.widget.ImageView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat panel's private archive (OpPanel's archive entry): its header shows the theme icon. */
@RunWith(RobolectricTestRunner::class)
class ChatPrivateArchiveActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The page gets session 1 as its only extra and is built through setup(), so the header is
     * laid out before the icon is read.
     */
    private fun headerIcon(): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatPrivateArchiveActivity::class.java)
            .putExtra("__intent_session", 1L)
        val activity = Robolectric.buildActivity(ChatPrivateArchiveActivity::class.java, intent).setup().get()
        val icon = activity.findViewById<ImageView>(R.id.theme_icon)!!
        // The shadow records the resource id the drawable was made from, and its entry name gives
        // a plain string to compare.
        return activity.resources.getResourceEntryName(shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun headerShowsTheDayThemeIcon() {
        backend.signIn("archive")
        // The expected icon is tied to the theme the page starts in after a plain sign-in.
        assertEquals("ic_theme_black", headerIcon())
    }
}
