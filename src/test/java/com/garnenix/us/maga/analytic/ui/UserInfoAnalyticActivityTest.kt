package com.garnenix.us.maga.analytic.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.App
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.maga.post.goOnline
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserInfoAnalyticActivityTest {

    @get:Rule
    val backend = BackendRule()

    // Gender first, then the age page with its labelled options; picking an age submits and
    // finishes. The choices go out with the app's stats when the user leaves the screen below, and the
    // stand-in keeps them.
    @Test
    fun genderThenAgeFinishes() {
        resetToFirstLaunch()
        backend.signIn()
        goOnline()
        App.agreePrivacy()
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())
        // The plain activity is set up and then stopped, so it sits behind the survey and can be
        // restarted when the survey closes.
        val below = Robolectric.buildActivity(Activity::class.java).setup()
        below.pause().stop()

        val controller = Robolectric.buildActivity(UserInfoAnalyticActivity::class.java).setup()
        val activity = controller.get()
        // The age options stay hidden until a gender has been picked.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.age_layout)!!.visibility)
        activity.findViewById<View>(R.id.male_button)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.age_layout)!!.visibility)
        // Options 2 and 3 are not among the checked ids; each listed option must show a non-empty
        // label.
        for (id in listOf(R.id.age_option1, R.id.age_option4, R.id.age_option5, R.id.age_option6, R.id.age_option7, R.id.age_option8)) {
            assertTrue(activity.findViewById<TextView>(id)!!.text.isNotEmpty())
        }
        // Picking an age submits at once and marks the activity as finishing, with no separate
        // confirm step.
        activity.findViewById<View>(R.id.age_option6)!!.performClick()
        assertTrue(activity.isFinishing)
        // The survey is paused, the activity below is brought back to the front, and then the
        // survey is stopped and destroyed, in the order a real return would take.
        controller.pause()
        below.restart().start().resume()
        controller.stop().destroy()
        below.pause().stop()

        @Suppress("UNCHECKED_CAST")
        fun stored() = (backend.server.state.table("stat")["events"] as? List<JSONObject>).orEmpty().map { it.getJSONObject("data") }
        // Uploads are asynchronous, so the test waits for the age submit before asserting; last()
        // picks the newest matching event for each page.
        backend.awaitUntil { stored().any { it.optString("element") == "age_page" && it.optString("click_type") == "click_submit" } }
        // The male button must arrive as gender 1 and age_option6 as age 6.
        assertEquals(1, stored().last { it.optString("element") == "gender_page" && it.optString("click_type") == "click_submit" }.getInt("gender"))
        assertEquals(6, stored().last { it.optString("element") == "age_page" && it.optString("click_type") == "click_submit" }.getInt("age"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        below.destroy()
    }
}
