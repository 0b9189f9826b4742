/*
 * Runs the discover tab's map against the backend rule. Roles are written into the server's
 * ai_role table, MainActivity is started, and the test polls until the map shows every seeded
 * name. Clicking the first MapAreaView must start AiAreaActivity, which is then built from that
 * same intent and must list only that area's roles. A second test checks that
 * CocoSchemeUtil.dispatchScheme refuses an area link with area_id 0 and starts nothing. Every
 * controller built here is added to started so close can destroy it, and guest gives each test a
 * first-launch state with a guest session.
 */
package com.garnenix.us.maga.ui.tabs.newhome

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.pengchuanarea.AiAreaActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.MapAreaView

/** A role of the stand-in's "ai_role" table, in an area (and a circle) when given. */
fun BackendRule.role(name: String, areaId: Long = 0L, areaName: String = "", circleId: Long = 0L, like: Int = 0): Long {
    val state = server.state
    // The role id and its mid both come from state.newId, so each call gives fresh ids. The row is
    // keyed by the id's string form.
    val rid = state.newId()
    // circle_name is filled only when circleId is positive. With the default 0, the role has no
    // circle and an empty circle name.
    state.table("ai_role")[rid.toString()] = JSONObject().put("id", rid).put("mid", state.newId()).put("name", name)
        .put("area_id", areaId).put("area_name", areaName).put("circle_id", circleId)
        .put("circle_name", if (circleId > 0) "$name 的圈子" else "").put("like", like)
    // Returns the role's id, which is also its table key.
    return rid
}

/**
 * Depth-first search that returns every view of cls in child-index order. A matching view is not
 * searched further, so matches nested inside another match are left out.
 */
fun <T : View> View.allOf(cls: Class<T>): List<T> = when {
    cls.isInstance(this) -> listOf(cls.cast(this)!!)
    // Children are visited in index order, so first() on the result is the earliest match in
    // layout order.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allOf(cls) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
class TabAgiHomeSubMapFragmentTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Holds the controllers to destroy after each test; an activity built without being added here
     * stays alive after the test.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun guest() {
        // Each test starts from first-launch state with a guest session, so sign-ins from earlier
        // tests do not carry over.
        resetToFirstLaunch()
        signInGuest()
    }

    @After
    fun close() = started.forEach { it.destroy() }

    // The Map tab shows the roles of each area; an area opens its list of roles.
    @Test
    fun mapShowsRolesAndAnAreaOpensItsList() {
        // Two roles share area 7 and one is in area 9, so the area list can be checked for what it
        // shows and for what it leaves out.
        backend.role("小狐", areaId = 7L, areaName = "青丘")
        backend.role("白泽", areaId = 7L, areaName = "青丘")
        backend.role("精卫", areaId = 9L, areaName = "东海")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        main.findViewById<View>(R.id.tabDiscoverItem)!!.performClick()
        // The map fragment is looked up only after the tab click. single() fails if none or more
        // than one is attached.
        val map = main.supportFragmentManager.fragments.filterIsInstance<TabAgiHomeSubMapFragment>().single()
        // The map loads its roles from the backend asynchronously, so the test polls until all
        // three names are shown instead of asserting at once.
        backend.awaitUntil { map.view?.shownTexts()?.containsAll(listOf("小狐", "白泽", "精卫")) == true }

        // The later assertions expect the first MapAreaView in tree order to be area 7, the area
        // holding both 小狐 and 白泽.
        map.requireView().allOf(MapAreaView::class.java).first().performClick()
        // Robolectric records the started intent instead of launching it. The test builds
        // AiAreaActivity from it, so the area travels exactly as the app sent it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AiAreaActivity::class.java.name, intent.component!!.className)
        val area = Robolectric.buildActivity(AiAreaActivity::class.java, intent).setup().also { started += it }.get()
        backend.awaitUntil { area.findViewById<View>(R.id.recycler_view)?.shownTexts()?.containsAll(listOf("小狐", "白泽")) == true }
        // The role from the other area must be absent, which shows the list is filtered by area.
        assertFalse("精卫" in area.findViewById<View>(R.id.recycler_view)!!.shownTexts())
        // unhandled lists requests the server had no answer for, and it must be empty.
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // An area link without a positive area id opens nothing.
    @Test
    fun areaLinkWithoutAnAreaOpensNothing() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        assertFalse(CocoSchemeUtil.dispatchScheme(main, "pengpeng://area_char_list?area_id=0"))
        // Runs any work posted to the main looper, so a deferred start would already have happened
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
