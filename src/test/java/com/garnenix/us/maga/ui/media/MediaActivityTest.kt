/*
 * Builds MediaActivity straight from an intent that carries the list, index and source extras the
 * viewer reads. It then checks which fragment type each page holds, and that the activity finishes
 * on back and when the list is empty. The main looper is idled after each change so the pager's
 * fragments exist before pageAt reads them.
 */
package com.garnenix.us.maga.ui.media

import backend.BackendRule
import org.junit.Rule
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.garnenix.us.maga.api.entity.Image
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Opened the way MagaPostImageAdapter opens it (list, index, source); pages per media type,
// swipe between them, back closes the viewer. The image page's BigImageView loads through
// BigImageViewer's Glide loader, which needs glide's okhttp3-integration on the class path.
@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {

    @get:Rule val backend = BackendRule()

    /**
     * Only the format and size are set, and the pages here are told apart by format alone.
     */
    private fun image(fmt: String) = Image().apply { this.fmt = fmt; width = 300; height = 1200 }

    @Test
    fun opensAtTheTappedImageAndSwipes() {
        // Index 1 starts the viewer on the gif, the second of the two items.
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java)
            .putParcelableArrayListExtra("__intent_list", arrayListOf(image("jpeg"), image("gif")))
            .putExtra("__intent_index", 1)
            .putExtra("__intent_extra", "post")
        val controller = Robolectric.buildActivity(MediaActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.pager.currentItem)
        assertTrue(activity.pageAt(1) is GifFragment)

        // Passing false switches the page without the scroll animation.
        activity.pager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.pageAt(0) is ImageFragment)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nothingToShowClosesAtOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java)
            .putParcelableArrayListExtra("__intent_list", arrayListOf<Image>())
        val activity = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        // With an empty list, the activity is already finishing by the time setup() returns.
        assertTrue(activity.isFinishing)
    }
}
