package com.garnenix.us.maga.ui.createrole.role

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.role.subpage.FirstRoleCreateFragment
import com.garnenix.us.maga.ui.createrole.role.subpage.ThirdInfoCreateFragment
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.createrole.widget.dlg.CreateCopyRightDialog
import com.garnenix.us.maga.ui.createrole.widget.taginput.TagInputActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AiCreateRoleViewModel
import unnamed.CommonDialog
import unnamed.LoadingDialog
import java.time.Duration

/** Creating a private role (AiRoleCreateV2Activity, as the Me tab opens it): a tag typed on the tag page; the copyright notice before the role is created. */
@RunWith(RobolectricTestRunner::class)
class AiRoleCreateV2ActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Runs the main looper for ms milliseconds of virtual time. The default is 200, and slower
     * steps pass a longer wait.
     */
    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openCreate(): ActivityController<AiRoleCreateV2Activity> {
        backend.signIn()
        val controller = Robolectric.buildActivity(AiRoleCreateV2Activity::class.java).setup()
        // The first page is not ready right after setup, so the looper is idled on each poll until
        // its fragment has a view.
        backend.awaitUntil { idle(); controller.get().supportFragmentManager.fragments.any { it is FirstRoleCreateFragment && it.view != null } }
        return controller
    }

    /**
     * single fails when there are zero or several fragments of type T, so call this only once that
     * page is shown.
     */
    private inline fun <reified T> page(controller: ActivityController<AiRoleCreateV2Activity>): T =
        controller.get().supportFragmentManager.fragments.filterIsInstance<T>().single()

    // "+ 添加标签" opens the tag page, whose typed tag comes back to the role.
    @Test
    fun aTagTypedOnTheTagPageIsAdded() {
        val controller = openCreate()
        val create = controller.get()
        val first = page<FirstRoleCreateFragment>(controller)
        // flTags holds the tag chips and the add entry. The add entry is the one child whose text
        // reads "+ 添加标签"; single fails if there is none or more than one.
        val tags = first.binding.tagInput.binding.flTags
        (0 until tags.childCount).map { tags.getChildAt(it).findViewById<TextView>(R.id.text)!! }
            .single { it.text.toString() == "+ 添加标签" }.performClick()
        // The tag page may only be started after posted work has run, so the looper is idled until
        // a start is queued.
        backend.awaitUntil { idle(); shadowOf(create).peekNextStartedActivity() != null }
        // nextStartedActivity takes the start off the queue that peekNextStartedActivity only
        // looked at.
        val started = shadowOf(create).nextStartedActivity
        assertEquals(TagInputActivity::class.java.name, started.component?.className)

        val tagController = Robolectric.buildActivity(TagInputActivity::class.java, started).setup()
        val tagPage = tagController.get()
        val input = tagPage.findViewById<EditText>(R.id.tag_input)!!
        val confirm = tagPage.findViewById<TextView>(R.id.confirm)!!
        assertEquals("确定", confirm.text.toString())
        // Confirm starts disabled while the input is empty, and typing a tag lets the click go
        // through.
        assertFalse(confirm.isEnabled)
        input.setText("温柔")
        confirm.performClick()
        // Confirming finishes the tag page. Its result intent is then handed back to the creator
        // by hand through receiveResult.
        assertTrue(tagPage.isFinishing)
        shadowOf(create).receiveResult(started, Activity.RESULT_OK, shadowOf(tagPage).resultIntent)
        idle()

        // The tag lands in the view model's draft, and the count text shows one tag out of five.
        assertEquals(listOf("温柔"), ViewModelProvider(create)[AiCreateRoleViewModel::class.java].roleData!!.tags)
        assertEquals("（1/5）", first.binding.tagCountText.text.toString())
        tagController.destroy()
        controller.pause().stop().destroy()
    }

    // The last page's create shows the copyright notice; without the creator agreement ticked it is refused.
    @Test
    fun createShowsTheCopyrightNoticeOnceTheAgreementIsTicked() {
        val controller = openCreate()
        val create = controller.get()
        // Index 2 selects the third page, ThirdInfoCreateFragment.
        create.switchToPage(2)
        backend.awaitUntil { idle(); create.supportFragmentManager.fragments.any { it is ThirdInfoCreateFragment && it.view != null } }
        val third = page<ThirdInfoCreateFragment>(controller)
        // The public descriptions and public status are set on the draft directly, not typed on
        // the page.
        val data = ViewModelProvider(create)[AiCreateRoleViewModel::class.java].roleData!!
        data.publicDescList!!.forEach { it.desc = "爱讲故事" }
        data.publicStatus = AiCreateRoleData.publicStatus()

        third.binding.goNext.performClick()
        idle(1500)
        assertEquals("请勾选《恰恰创作者协议》", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog() is CreateCopyRightDialog)

        third.binding.protocolSelect.performClick()
        idle(1500)
        third.binding.goNext.performClick()
        idle()
        val notice = ShadowDialog.getLatestDialog() as CreateCopyRightDialog
        assertTrue(notice.isShowing)
        assertEquals(create.getString(R.string.txt_aicreate_copyright_warning),
            notice.findViewById<TextView>(R.id.message_text)!!.text.toString())
        // Dismissed so that no dialog outlives the activity.
        notice.dismiss()
        controller.pause().stop().destroy()
    }

    // A height pasted as "00" is refused: the field is emptied and so is the draft's height.
    @Test
    fun aZeroHeightLeavesTheDraftEmpty() {
        val controller = openCreate()
        val first = page<FirstRoleCreateFragment>(controller)
        // "00" is a zero height; after one idle, both the field and the draft's height must be
        // empty.
        first.binding.heightEdit.setText("00")
        idle()
        assertEquals("", first.binding.heightEdit.text.toString())
        assertEquals("", ViewModelProvider(controller.get())[AiCreateRoleViewModel::class.java].roleData!!.height)
        controller.pause().stop().destroy()
    }

    // Editing a role: back with a change asks before leaving, with no loading spinner left over it.
    @Test
    fun backWithAChangeAsksWithoutASpinnerOverIt() {
        val me = backend.signIn()
        val rid = backend.server.state.newId()
        // Five stage entries, each with content, seed the role that the editor loads.
        val stages = JSONArray(listOf("STAGE_PENGRAN", "STAGE_JIAOZHI", "STAGE_MINGTU", "STAGE_TONGZHOU", "STAGE_SHIYAN")
            .map { JSONObject().put("stage_type", it).put("content", "慢慢靠近") })
        // The private_role table is keyed by the member id and the role id joined with '>'.
        backend.server.state.table("private_role")["${me.mid}>$rid"] =
            JSONObject().put("id", rid).put("name", "小狐").put("character_stage_list", stages)
        // __intent_data carries the role id, and __state_is_bool is set to true; with these extras
        // the editor opens on the seeded role.
        val intent = Intent(RuntimeEnvironment.getApplication(), AiRoleCreateV2Activity::class.java)
            .putExtra("__intent_data", rid).putExtra("__state_is_bool", true)
        val controller = Robolectric.buildActivity(AiRoleCreateV2Activity::class.java, intent).setup()
        backend.awaitUntil { idle(); controller.get().supportFragmentManager.fragments.any { it is FirstRoleCreateFragment && it.view != null } }
        // Renaming the role makes the draft differ from what was loaded, and that difference is
        // what the back prompt checks.
        page<FirstRoleCreateFragment>(controller).binding.nameInput.setText("小狐狸")
        controller.get().findViewById<View>(R.id.back)!!.performClick()
        idle()
        // Back shows a CommonDialog instead of leaving at once.
        assertTrue(ShadowDialog.getLatestDialog() is CommonDialog)
        // No LoadingDialog may still be showing under the prompt.
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing })
        controller.pause().stop().destroy()
    }
}
