/*
 * Runs the Me tab and the private role editor end to end against the test backend. A seeded role
 * shows in the tab's count, the create entry starts AiRoleCreateV2Activity, and a role is made
 * page by page, saved, edited and deleted, with the backend's private_role table checked after
 * each step. Pictures are served by PickedPictures, which galleryWithOnePicture fills with a small
 * PNG and registers as a content provider; pickPicture then answers the picker start and the crop
 * start with results. Activities the app starts are built from the intents Robolectric recorded,
 * and every controller is destroyed at the end.
 */
package com.garnenix.us.maga.ui.createrole.role

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.createrole.role.subpage.FirstRoleCreateFragment
import com.garnenix.us.maga.ui.createrole.role.subpage.ScendSceneCreateFragment
import com.garnenix.us.maga.ui.createrole.role.subpage.ThirdInfoCreateFragment
import com.garnenix.us.maga.ui.createrole.widget.dlg.CreateCopyRightDialog
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.tabs.TabMeV2Fragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AiCreateRoleViewModel
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The Me tab's private roles: the profile lists the account's roles against its limit, and the create entry opens
 * the role editor; a role is made through its three pages with pictures picked and cropped, after the copyright
 * notice, then edited and deleted from its card.
 */
@RunWith(RobolectricTestRunner::class)
class MeTabRoleCreateTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun meTabCountsMyRolesAndCreateOpensTheEditor() {
        resetToFirstLaunch()
        // Signing in after the reset provides the account whose mid keys the seeded role.
        val me = backend.signIn()
        val rid = backend.server.state.newId()
        // One role is seeded, so the tab should count 1 against the limit of 3.
        backend.server.state.table("private_role")["${me.mid}>$rid"] = JSONObject().put("id", rid).put("name", "小狐")

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Tapping the profile tab adds TabMeV2Fragment, and idling lets that transaction run
        // before the fragment is looked up.
        main.findViewById<View>(R.id.tabProfileItem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.fragments.filterIsInstance<TabMeV2Fragment>().single().requireView()
        val count = page.findViewById<TextView>(R.id.tag_text)!!
        // The count text only fills in once the profile has come back from the backend, so it is
        // awaited.
        backend.awaitUntil { count.text.toString() == "我的角色（1 / 3）" }

        page.findViewById<View>(R.id.id_role_creator)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the start is checked here; the editor itself is built and driven in the next test.
        assertEquals(AiRoleCreateV2Activity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    /** The device's gallery: one picture, its file and size. */
    class PickedPictures : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        /**
         * Answers every query, whatever the uri or projection, with one row holding the size and
         * path of picked. getType always reports image/png, and the write methods change nothing.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(OpenableColumns.SIZE, MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf<Any>(picked.length(), picked.path)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Set by galleryWithOnePicture before the provider is queried. Reading it earlier
             * throws UninitializedPropertyAccessException.
             */
            lateinit var picked: File
        }
    }

    /**
     * Waits until a fragment of type T has a view, then returns the single one. The cast is needed
     * because the reified T has no Fragment bound.
     */
    private inline fun <reified T> ActivityController<AiRoleCreateV2Activity>.page(): T {
        backend.awaitUntil { get().supportFragmentManager.fragments.any { it is T && (it as androidx.fragment.app.Fragment).view != null } }
        return get().supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun aRoleIsMadeThroughItsPagesThenEditedAndDeleted() {
        resetToFirstLaunch()
        val me = backend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The permissions and the provider are set up on the application, so the editor started
        // later reads the same gallery.
        galleryWithOnePicture(main.get())
        main.get().findViewById<View>(R.id.tabProfileItem)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.get().supportFragmentManager.fragments.filterIsInstance<TabMeV2Fragment>().single().requireView()
        tab.findViewById<View>(R.id.id_role_creator)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Built from the intent that the Me tab's create entry started.
        val create = Robolectric.buildActivity(AiRoleCreateV2Activity::class.java, shadowOf(main.get()).nextStartedActivity).setup()

        // page 1 by touch: the two picture tiles, the name (its hint shows), 女, the fields, then 下一步
        val first = create.page<FirstRoleCreateFragment>()
        shadowOf(Looper.getMainLooper()).idle()
        // Each control must have a real size after idling, so the touches below land on views that
        // are laid out.
        first.binding.run { listOf(addPicAvatar, addPicBg, nameInput, femaleBtn, goNext) }.forEach { assertTrue(it.width > 0 && it.height > 0) }
        assertEquals(create.get().getString(R.string.ai_role_create_name_hint), first.binding.nameInput.hint.toString())
        pickPicture(create.get(), first.binding.addPicAvatar)
        // The background picture is picked through bgAddEntry, while addPicBg above is only
        // checked for its size.
        pickPicture(create.get(), first.binding.bgAddEntry)
        first.binding.nameInput.setText("小狐")
        first.binding.femaleBtn.performClick()
        listOf(R.id.persona_input to "旅人", R.id.appearance_input to "红发", R.id.on_word_input to "走吧", R.id.private_setting_input to "爱冒险",
            R.id.chat_style_input to "简短", R.id.personality_input to "开朗").forEach { (id, text) -> first.requireView().type(id, R.id.edit_input, text) }
        assertEquals("下一步", first.binding.goNext.text.toString())
        first.binding.goNext.performClick()

        // page 2: the chat background tile, the story fields and the five stages, then 下一步
        val second = create.page<ScendSceneCreateFragment>()
        shadowOf(Looper.getMainLooper()).idle()
        second.binding.run { listOf(addPicLayout, goNext) }.forEach { assertTrue(it.width > 0 && it.height > 0) }
        pickPicture(create.get(), second.binding.addPicLayout)
        listOf(R.id.scene_title_input to "初遇", R.id.scene_desc_input to "林中相遇", R.id.scene_one_word_input to "你好",
            R.id.scene_setting_input to "森林", R.id.greeting_input to "嗨").forEach { (id, text) -> second.requireView().type(id, R.id.edit_input, text) }
        // All five stage fields take the same text through their stage_edit_input.
        listOf(R.id.relation_peng_ran, R.id.relation_jiao_zhi, R.id.relation_ming_tu, R.id.relation_tong_zhou, R.id.relation_shi_yan)
            .forEach { second.requireView().type(it, R.id.stage_edit_input, "慢慢靠近") }
        second.binding.goNext.performClick()

        // page 3: the public summaries, 私密, the agreement, 创建角色, then 确认 on the notice
        val third = create.page<ThirdInfoCreateFragment>()
        // Every EditText under publicDescView gets the same summary, however many there are.
        inputs(third.binding.publicDescView).forEach { it.setText("爱讲故事") }
        third.binding.roleAccessView.findViewById<View>(R.id.private_share_view)!!.performClick()
        third.binding.protocolSelect.performClick()
        // A one-second idle lets the tick and any earlier posted work finish before create is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        third.binding.goNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val notice = ShadowDialog.getLatestDialog() as CreateCopyRightDialog
        assertEquals(create.get().getString(R.string.txt_aicreate_copyright_warning), notice.findViewById<TextView>(R.id.message_text)!!.text.toString())
        // The notice's negative_button goes on with creation, after which the editor finishes.
        notice.findViewById<View>(R.id.negative_button)!!.performClick()
        backend.awaitUntil { create.get().isFinishing }
        // The first save request is the create, and its body carries the name and gender entered
        // on page 1.
        val saved = backend.server.requests("/character/save_private_role_profile").first().body
        assertEquals("小狐", saved.getString("name"))
        // Tapping 女 on page 1 is sent as gender 2.
        assertEquals(2, saved.getInt("gender"))
        val key = backend.server.state.table("private_role").keys.single()
        // The only stored role has a positive avatar_id, so the picked avatar reached the saved
        // role.
        assertTrue((backend.server.state.table("private_role")[key] as JSONObject).getLong("avatar_id") > 0)

        // the Me tab lists the new role; its edit opens the editor on it
        main.pause().resume()
        // The pause and resume just before this give the tab a chance to load the profile again
        // with the new role.
        val cards = tab.findViewById<android.view.ViewGroup>(R.id.private_role_container)!!
        // the tab may build its cards more than once as the profile comes back
        val editCard = { backend.awaitUntil { cards.getChildAt(0)?.findViewById<View>(R.id.edit)?.performClick() == true } }
        editCard()
        val edit = Robolectric.buildActivity(AiRoleCreateV2Activity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        edit.page<FirstRoleCreateFragment>()
        // The name is changed on the draft directly, and page 3's button then saves it.
        ViewModelProvider(edit.get())[AiCreateRoleViewModel::class.java].roleData!!.name = "小狐狸"
        edit.get().switchToPage(2)
        // No notice is answered here; this tap alone leads to the editor finishing.
        edit.page<ThirdInfoCreateFragment>().binding.goNext.performClick()
        backend.awaitUntil { edit.get().isFinishing }
        // The role under the same key now carries the new name, so the edit changed the stored
        // role in place.
        assertEquals("小狐狸", (backend.server.state.table("private_role")[key] as JSONObject).getString("name"))

        // Lets the tab settle after the edit before its card is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editCard()
        val delete = Robolectric.buildActivity(AiRoleCreateV2Activity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        delete.page<FirstRoleCreateFragment>()
        // Delete sits on the editor opened from the card. Its confirmation is a MagaDialog, whose
        // dialog_positive button confirms.
        delete.get().findViewById<View>(R.id.delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as MagaDialog).findViewById<View>(R.id.dialog_positive)!!.performClick()
        backend.awaitUntil { delete.get().isFinishing }
        // Once the one role is deleted, the table is empty.
        assertTrue(backend.server.state.table("private_role").isEmpty())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(create, edit, delete).forEach { it.destroy() }
        main.pause().stop().destroy()
    }
}

/**
 * Writes a 9 by 16 ARGB bitmap as a PNG into file, replacing its contents. It is used for both the
 * gallery picture and the crop output.
 */
private fun png(file: File) = FileOutputStream(file).use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

/** The device's gallery holds one picture ([MeTabRoleCreateTest.PickedPictures]) that the app may read. */
fun galleryWithOnePicture(page: Activity) {
    // Grants both media read permissions to the application before any picture tile is tapped.
    shadowOf(page.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    // The picture is stored in the page's cache dir as picked.png, and the provider reports its
    // path and size.
    MeTabRoleCreateTest.PickedPictures.picked = File(page.cacheDir, "picked.png").also { png(it) }
    // Registers the provider under the picked.pictures authority, which is the authority named by
    // the uri that pickPicture returns.
    Robolectric.setupContentProvider(MeTabRoleCreateTest.PickedPictures::class.java, "picked.pictures")
}

/** Taps [entry], picks the gallery's picture and crops it as the crop screen would. */
fun pickPicture(page: Activity, entry: View) {
    entry.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // each start is taken off both of the shadow's lists, so that a later nextStartedActivity is not one of them
    val picker = shadowOf(page).nextStartedActivityForResult.also { shadowOf(page).nextStartedActivity }
    // The first start must be a content picker.
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
    // Answers the picker with the provider's uri, so the app reads the size and path through
    // PickedPictures.
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.pictures/1")))
    // The pick leads to a second start for result, the crop.
    val crop = shadowOf(page).nextStartedActivityForResult.also { shadowOf(page).nextStartedActivity }
    // Writes a PNG at the path of the crop intent's EXTRA_OUTPUT uri, so the app finds a cropped
    // file there. A missing extra fails with a NullPointerException.
    png(File(crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!))
    shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
    // Idles so that the app handles the crop result before the caller goes on.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Types [text] into the input [inputId] of the field [fieldId] on this page. */
private fun View.type(fieldId: Int, inputId: Int, text: String) =
    findViewById<View>(fieldId)!!.findViewById<EditText>(inputId)!!.setText(text)

/** The text inputs under [root]. */
private fun inputs(root: View): List<EditText> = when (root) {
    is EditText -> listOf(root)
    is android.view.ViewGroup -> (0 until root.childCount).flatMap { inputs(root.getChildAt(it)) }
    else -> emptyList()
}
