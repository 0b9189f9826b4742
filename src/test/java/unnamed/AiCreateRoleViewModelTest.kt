package unnamed

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A private role is saved to the backend, then deleted. */
@RunWith(RobolectricTestRunner::class)
class AiCreateRoleViewModelTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun createThenDeletePrivateRole() = runBlocking {
        backend.signIn()
        val vm = AiCreateRoleViewModel()
        assertTrue(vm.createRole(AiCreateRoleData()))
        val roles = backend.server.state.table("private_role")
        assertEquals(1, roles.size)
        // The id is the text after the first '>' in the row key, so a key like "x>42" gives 42.
        val id = roles.keys.first().substringAfter('>').toLong()
        assertTrue(vm.deleteRole(id))
        assertTrue(backend.server.state.table("private_role").isEmpty())
    }
}
