package unnamed

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A private story scene is saved, read back for editing, updated, then deleted. */
@RunWith(RobolectricTestRunner::class)
class AiCreateSceneViewModelTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun saveFetchUpdateDeleteScene() = runBlocking {
        backend.signIn()
        val vm = AiCreateSceneViewModel()
        // Later checks read this map again, so they see the view model's writes only if table()
        // gives the live table rather than a copy.
        val scenes = backend.server.state.table("private_story")
        assertTrue(vm.saveRole(AiCreateRoleData(name = "雨夜")))
        // single() throws unless the save left exactly one row.
        val id = scenes.keys.single().substringAfter('>').toLong()

        val fetched = vm.fetchPrivateScene(id)!!
        assertEquals("雨夜", fetched.name)
        assertTrue(vm.updateRole(fetched.apply { name = "晴天" }))
        assertEquals("晴天", (scenes.values.single() as JSONObject).getString("name"))

        assertTrue(vm.deletePrivateRole(id))
        assertTrue(scenes.isEmpty())
    }
}
