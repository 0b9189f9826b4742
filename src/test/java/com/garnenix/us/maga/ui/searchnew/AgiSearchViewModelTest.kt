/*
 * Signs in, creates one role named 骑士, then searches an AgiSearchViewModel for 龙, which that role
 * does not match, and waits on its LiveData.
 */
package com.garnenix.us.maga.ui.searchnew

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.service.AiCreateRoleData
import com.garnenix.us.maga.ui.searchnew.viewmodel.AgiSearchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AiCreateRoleViewModel

/** Fault path: a keyword no role matches reports an empty result, not a result list (main path: RoleSearchActivityTest). */
@RunWith(RobolectricTestRunner::class)
class AgiSearchViewModelTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun keywordWithNoMatchReportsEmpty() {
        backend.signIn()
        // A role exists, so the empty result comes from the keyword and not from an empty store.
        runBlocking { assertTrue(AiCreateRoleViewModel().createRole(AiCreateRoleData(name = "骑士"))) }
        val vm = AgiSearchViewModel()
        vm.searchByKeyWord("龙")
        // The empty signal must arrive while the keyword result LiveData stays unset.
        backend.awaitUntil { vm.emptyLiveData.value != null }
        assertNull(vm.keywordLiveData.value)
    }
}
