package com.garnenix.us.maga.ui.createrole.role

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.tabs.TabMeV2Fragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J13.1 the Me tab's private roles: the profile lists the account's roles against its limit, and the create entry opens the role editor. */
@RunWith(RobolectricTestRunner::class)
class MeTabRoleCreateTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun meTabCountsMyRolesAndCreateOpensTheEditor() {
        resetToFirstLaunch()
        val me = backend.signIn()
        val rid = backend.server.state.newId()
        backend.server.state.table("private_role")["${me.mid}>$rid"] = JSONObject().put("id", rid).put("name", "小狐")

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.tabProfileItem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<TabMeV2Fragment>().single().requireView()
        val count = page.findViewById<TextView>(R.id.tag_text)!!
        backend.awaitUntil { count.text.toString() == "我的角色（1 / 3）" }

        page.findViewById<View>(R.id.id_role_creator)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AiRoleCreateV2Activity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
