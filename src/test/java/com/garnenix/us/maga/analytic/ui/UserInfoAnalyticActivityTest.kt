package com.garnenix.us.maga.analytic.ui

import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoAnalyticActivityTest {

    @get:Rule
    val backend = BackendRule()

    // J15.7: gender first, then the age page with its labelled options; picking an age finishes.
    @Test
    fun genderThenAgeFinishes() {
        val controller = Robolectric.buildActivity(UserInfoAnalyticActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.age_layout)!!.visibility)
        activity.findViewById<View>(R.id.male_button)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.age_layout)!!.visibility)
        for (id in listOf(R.id.age_option1, R.id.age_option4, R.id.age_option5, R.id.age_option6, R.id.age_option7, R.id.age_option8)) {
            assertTrue(activity.findViewById<TextView>(id)!!.text.isNotEmpty())
        }
        activity.findViewById<View>(R.id.age_option6)!!.performClick()
        assertTrue(activity.isFinishing)
        controller.destroy()
    }
}
