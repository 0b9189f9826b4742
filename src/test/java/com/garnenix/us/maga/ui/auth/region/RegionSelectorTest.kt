/*
 * Drives the search in RegionSelectorActivity by typing into the search box and waiting for the
 * list to settle. It then checks either the region code returned as the activity result or the
 * empty view. idleUntil drains the main looper in a loop because the regions and the filtered
 * results only appear after later main-thread work; it fails after five seconds.
 */
package com.garnenix.us.maga.ui.auth.region

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pick the region code, with search (by name or pinyin). */
@RunWith(RobolectricTestRunner::class)
class RegionSelectorTest {

    @get:Rule val backend = BackendRule()

    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            // check throws "timed out" once the five-second deadline has passed, so a condition
            // that never holds fails the test instead of hanging it.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs pending main-thread work; the short sleep gives other threads time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun searchByPinyinAndPick() {
        val activity = Robolectric.buildActivity(RegionSelectorActivity::class.java).setup().get()
        // Typing before the regions are loaded would filter an empty list.
        idleUntil { activity.searchFragment.regions != null }

        activity.findViewById<EditText>(R.id.search_input)!!.setText("mg")
        val list = activity.searchFragment.recyclerView
        // The query "mg" must narrow the list to exactly one region.
        idleUntil { list.adapter?.itemCount == 1 }
        // The list is measured and laid out by hand so that a view holder exists at position 0 to
        // click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The pick returns its code under the RegionCode extra, here "+1".
        assertEquals("+1", shadowOf(activity).resultIntent.getStringExtra("RegionCode"))
    }

    @Test
    fun searchWithNoMatchShowsEmpty() {
        val activity = Robolectric.buildActivity(RegionSelectorActivity::class.java).setup().get()
        idleUntil { activity.searchFragment.regions != null }
        activity.findViewById<EditText>(R.id.search_input)!!.setText("zzz")
        idleUntil { activity.searchFragment.emptyView.visibility == android.view.View.VISIBLE }
        // The empty view is polled first because it shows only once filtering has run; the adapter
        // must then hold no items.
        assertEquals(0, (activity.searchFragment.recyclerView as RecyclerView).adapter!!.itemCount)
    }
}
