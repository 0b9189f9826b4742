package com.garnenix.us.maga.ui.member.model

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12.4 my collections: folders are created (the default folder first), renamed and deleted; a duplicate name fails. */
@RunWith(RobolectricTestRunner::class)
class CollectFolderTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun createRenameDeleteAndDuplicate() {
        backend.signIn()
        val op = MyCollectOperator.getInstance()
        var names: List<String>? = emptyList()
        var done = false

        op.createCollect("旅行") { names = it; done = true }
        backend.awaitUntil { done }
        assertEquals(listOf("默认收藏夹", "旅行"), names)

        done = false
        op.createCollect("旅行") { names = it; done = true }
        backend.awaitUntil { done }
        assertNull(names)

        done = false
        op.updateCollect("旅行", "远方") { done = true }
        backend.awaitUntil { done }
        assertEquals("远方", backend.server.requests("/favorites/post/update_folder").single().body.getString("new_folder"))

        done = false
        op.deleteCollect("远方") { done = it != null }
        backend.awaitUntil { done }
    }
}
