package com.garnenix.us.maga.ui.rank

import android.view.View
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

    // J03.5: the rank link opens the ranking, the most liked role first.
    @Test
    fun rankListsRolesByLikes() {
        resetToFirstLaunch()
        signInGuest()
        backend.role("小狐", like = 3)
        backend.role("白泽", like = 9)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(CocoSchemeUtil.dispatchScheme(main.get(), "pengpeng://rank"))
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(AiRankActivity::class.java.name, intent.component!!.className)
        val rank = Robolectric.buildActivity(AiRankActivity::class.java, intent).setup()
        val list = rank.get().findViewById<View>(R.id.recycler_view)!!
        backend.awaitUntil { list.shownTexts().containsAll(listOf("小狐", "白泽")) }
        assertTrue(list.shownTexts().indexOf("白泽") < list.shownTexts().indexOf("小狐"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        rank.destroy()
        main.destroy()
    }
}
