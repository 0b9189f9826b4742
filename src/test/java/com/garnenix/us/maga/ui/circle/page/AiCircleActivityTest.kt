/*
 * Walks from MainActivity, signed in as a guest, to a role's circle page, and then through an area
 * page to the area's list of circles, checking what each list shows. Each step starts an activity.
 * next takes the intent Robolectric recorded, checks its target class, builds that activity and
 * adds its controller to started, so that close destroys them all. Roles are seeded on the test
 * backend first, and at the end the backend must have no request it could not handle.
 */
package com.garnenix.us.maga.ui.circle.page

import android.app.Activity
import android.view.View
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.circle.page.AiRoleCircleActivity.Companion.openAiRoleCircleActivity
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.pengchuanarea.widget.CirceListView
import com.garnenix.us.maga.ui.tabs.newhome.allOf
import com.garnenix.us.maga.ui.tabs.newhome.role
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AiCircleActivityTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Every activity built here is added to this list, so close can destroy it after the test.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun guest() {
        // The guest sign-in follows the first-launch reset, so each test begins as a fresh guest.
        resetToFirstLaunch()
        signInGuest()
    }

    @After
    fun close() = started.forEach { it.destroy() }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Fails unless the most recent start targets cls. The recorded intent, extras included, is
        // then reused to build the activity.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().also { started += it }.get()
    }

    /**
     * The texts shown inside this activity's recycler_view, as read by shownTexts.
     */
    private fun Activity.list(): List<String> = findViewById<View>(R.id.recycler_view)!!.shownTexts()

    // A role's circle lists its members; an area's circle strip opens the area's circles.
    @Test
    fun roleCircleAndAreaCircles() {
        // Three roles share area 7. Two share circle 70 and the third is alone in circle 71, so
        // the role circle should list two members and the area should show two circles.
        val fox = backend.role("小狐", areaId = 7L, areaName = "青丘", circleId = 70L)
        backend.role("白泽", areaId = 7L, areaName = "青丘", circleId = 70L)
        backend.role("九尾", areaId = 7L, areaName = "青丘", circleId = 71L)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()

        main.openAiRoleCircleActivity(AiRoleMember(aiId = fox, name = "小狐"))
        val roleCircle = next(main, AiRoleCircleActivity::class.java)
        backend.awaitUntil { roleCircle.list().containsAll(listOf("小狐 的圈子", "小狐", "白泽")) }
        // 九尾 belongs to circle 71, so it must not appear in 小狐's circle.
        assertTrue("九尾" !in roleCircle.list())

        // The scheme with area_id=7 opens the area page for the seeded area.
        CocoSchemeUtil.dispatchScheme(main, "pengpeng://area_char_list?area_id=7")
        val area = next(main, com.garnenix.us.maga.ui.pengchuanarea.AiAreaActivity::class.java)
        // the area's header row (in the list) carries the strip of its circles
        fun strips() = area.findViewById<View>(R.id.recycler_view)!!.allOf(CirceListView::class.java)
        backend.awaitUntil { strips().isNotEmpty() }
        // the entry to all the area's circles reads as one
        assertEquals(listOf(area.getString(R.string.area_all_circles)), strips().single().binding.container.shownTexts())
        // Clicking the strip's container opens the page that lists all the area's circles.
        strips().single().binding.container.performClick()
        val areaCircles = next(area, AiAreaCircleActivity::class.java)
        // Both circles of area 7 appear, one entry per circle id.
        backend.awaitUntil { areaCircles.list().containsAll(listOf("小狐 的圈子", "九尾 的圈子")) }
        // unhandled lists the requests the backend had no answer for; an empty list means every
        // call made by the screens was served.
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
