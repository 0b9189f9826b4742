/*
 * Checks EditViewModel against the BackendRule server. loadState's first value turns false when a
 * request ends, and its second holds an error. memberLiveData holds the saved member. The steps
 * run in order, so the blank name at the end must leave the earlier name in place.
 */
package com.garnenix.us.maga.ui.member.edit

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Edit my profile: a new name and sign are saved and come back as the member; an empty name is refused. */
@RunWith(RobolectricTestRunner::class)
class EditViewModelTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun nameAndSignAreSavedAndAnEmptyNameFails() {
        backend.signIn()
        val vm = EditViewModel()

        vm.modifyNickName("新名字")
        backend.awaitUntil { vm.loadState.value?.first == false }
        // A null error after loading means the rename succeeded.
        assertNull(vm.loadState.value?.second)
        assertEquals("新名字", vm.memberLiveData.value?.name)

        vm.modifySign("今天也很好")
        backend.awaitUntil { vm.memberLiveData.value?.sign == "今天也很好" }

        // A single space counts as an empty name: loadState gets an error and the name stays as it
        // was.
        vm.modifyNickName(" ")
        backend.awaitUntil { vm.loadState.value?.first == false }
        assertNotNull(vm.loadState.value?.second)
        assertEquals("新名字", vm.memberLiveData.value?.name)
    }
}
