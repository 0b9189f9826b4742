package com.garnenix.us.maga.ui.rank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.tabs.newhome.role
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AiRankActivityTest {
    @get:Rule
    val backend = BackendRule()

    // The rank link opens the ranking, the most liked role first: the top three in the big cells,
    // the others with their place.
    @Test
    fun rankListsRolesByLikes() {
        resetToFirstLaunch()
        signInGuest()
        // Likes of 9, 5, 3 and 1 give the order 白泽, 青鸟, 小狐, 玄龟, which differs from the seeding
        // order.
        backend.role("小狐", like = 3)
        backend.role("白泽", like = 9)
        backend.role("青鸟", like = 5)
        backend.role("玄龟", like = 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // dispatchScheme must report the link as handled, and the started intent must target
        // AiRankActivity.
        assertTrue(CocoSchemeUtil.dispatchScheme(main.get(), "pengpeng://rank"))
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(AiRankActivity::class.java.name, intent.component!!.className)
        val rank = Robolectric.buildActivity(AiRankActivity::class.java, intent).setup()
        val list = rank.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Rows are read by child position only after all four names show.
        backend.awaitUntil { list.shownTexts().containsAll(listOf("小狐", "白泽", "青鸟", "玄龟")) }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("白泽", "青鸟", "小狐", "玄龟"), rows.map { it.findViewById<TextView>(R.id.name)!!.text.toString() })
        // The first three rows have a rank_honor view and the fourth does not.
        assertEquals(listOf(true, true, true, false), rows.map { it.findViewById<View>(R.id.rank_honor) != null })
        // The fourth row shows its place as the text 4.
        assertEquals("4", rows[3].findViewById<TextView>(R.id.rank)!!.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        rank.destroy()
        main.destroy()
    }
}
