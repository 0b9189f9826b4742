/*
 * Starts AiSceneCreateActivity under Robolectric with the extras of a new story for role 42, after
 * an account has signed in, and checks the form fragment it shows. The fragment appears only after
 * the activity is set up, so the test polls for it before reading the agreement line from its view
 * binding.
 */
package com.garnenix.us.maga.ui.createrole.scene

import android.content.Intent
import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.scene.subpage.SceneCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Private story: the create form (SceneCreateFragment, layout 0x7f0c0120) opens for a role. */
@RunWith(RobolectricTestRunner::class)
class AiSceneCreateActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun newStoryFormShowsItsAgreement() {
        backend.signIn()
        // the intent AiSceneCreateActivity.start builds for a new story
        val intent = Intent(RuntimeEnvironment.getApplication(), AiSceneCreateActivity::class.java)
            .putExtra("KEY_ROLE_ID", 42L).putExtra("KEY_SCENE_ID", 0L)
        // A scene id of 0 next to a real role id is what makes this the new-story form; setup()
        // runs create, start and resume before the fragment is looked up.
        val activity = Robolectric.buildActivity(AiSceneCreateActivity::class.java, intent).setup().get()
        // Reading the binding before the fragment has a view would fail, so the wait needs both
        // that a SceneCreateFragment is attached and that its view exists.
        backend.awaitUntil { activity.supportFragmentManager.fragments.any { it is SceneCreateFragment && it.view != null } }
        // single() fails the test if no form fragment, or more than one, was added.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<SceneCreateFragment>().single()
        assertEquals("我已阅读并同意《怦怦创作者协议》", form.binding.protocolText.text.toString())
    }
}
