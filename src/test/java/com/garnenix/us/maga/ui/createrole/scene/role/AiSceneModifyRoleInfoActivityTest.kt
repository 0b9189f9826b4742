/*
 * Builds the role-info page's intent through its own createIntent factory, with a SceneRoleInfo
 * carrying only a name and an age, and checks that the page fills its fields from it. No server
 * call is needed, so the BackendRule is present but nothing is seeded and no account signs in.
 */
package com.garnenix.us.maga.ui.createrole.scene.role

import android.widget.EditText
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.createrole.service.SceneRoleInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Role info of a private story: the page (layout 0x7f0c0020) shows the role handed to it. */
@RunWith(RobolectricTestRunner::class)
class AiSceneModifyRoleInfoActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsTheRoleHandedIn() {
        // Only the name and age of the role are set, so every other field of the page starts from
        // its defaults.
        val intent = AiSceneModifyRoleInfoActivity.createIntent(
            RuntimeEnvironment.getApplication(), SceneRoleInfo(name = "阿青", age = "18"), true
        )
        val activity = Robolectric.buildActivity(AiSceneModifyRoleInfoActivity::class.java, intent).setup().get()
        assertEquals("阿青", activity.findViewById<EditText>(R.id.nickname_edit)!!.text.toString())
        assertEquals("18", activity.findViewById<EditText>(R.id.et_remind)!!.text.toString())
        // With no birthday or constellation in the handed-in role, the hint keeps its prompt text
        // instead of a chosen value.
        assertEquals("请选择生日/星座", activity.findViewById<TextView>(R.id.hint_text)!!.text.toString())
    }
}
