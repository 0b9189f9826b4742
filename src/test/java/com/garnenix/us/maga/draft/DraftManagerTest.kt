package com.garnenix.us.maga.draft

import backend.BackendRule
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.upload.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DraftTask

/** Publish, drafts: a post is published through its draft; a failed draft is kept and retried. */
@RunWith(RobolectricTestRunner::class)
class DraftManagerTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Builds an image/video draft with one "txt" content block and one JPEG LocalMedia pointing at
     * the given path.
     */
    private fun post(imagePath: String) = DraftPost(draftType = DraftPost.DRAFT_IMAGE_VIDEO).apply {
        content.add(PostContent().apply { type = "txt"; content = "hello" })
        medias.add(LocalMedia(5, imagePath, 3, "image/jpeg", 1, 1, null))
    }

    @Test
    fun publishUploadsTheMediaCreatesThePostAndDropsTheDraft() {
        backend.signIn()
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "p.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val draft = post(image.path)

        // publish works in the background, so the wait below checks both that no id is still
        // publishing and that /post/create was called.
        DraftManager.publish(AuthManager.getMemberId(), draft)
        backend.awaitUntil { DraftManager.getPublishingIds().isEmpty() && backend.server.requests("/post/create").isNotEmpty() }

        val sent = backend.server.requests("/post/create").single().body
        // The remote id written back into the draft's media after upload must be the first imgs
        // entry sent, and it must be positive.
        assertEquals(draft.medias[0].remoteId, sent.getJSONArray("imgs").getLong(0))
        assertTrue(draft.medias[0].remoteId > 0)
        assertEquals("hello", sent.getJSONArray("content").getJSONObject(0).getString("content"))
        // Removal of the draft is awaited on its own, separate from the create request.
        backend.awaitUntil { DraftDB.getDatabase().draftDao().findById(draft.draftId) == null }
    }

    @Test
    fun failedDraftIsKeptAndRetried() {
        backend.signIn()
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "later.jpg")
        // Deleting the file removes any copy left by an earlier run, so the first upload has no
        // file to send.
        image.delete()
        val draft = post(image.path)

        DraftManager.publish(AuthManager.getMemberId(), draft)
        // The draft row must reach ERROR status, and the next line checks that no create request
        // was sent.
        backend.awaitUntil { DraftDB.getDatabase().draftDao().findById(draft.draftId)?.status == DraftTask.DraftStatus.ERROR }
        assertTrue(backend.server.requests("/post/create").isEmpty())
        val kept = DraftDB.getDatabase().draftDao().getUnfinishedDrafts().single()

        // Writing the file before retryPost lets the upload succeed on the second try, using the
        // same kept draft.
        image.writeBytes(byteArrayOf(9))
        DraftManager.retryPost(kept)
        backend.awaitUntil { backend.server.requests("/post/create").size == 1 }
        backend.awaitUntil { DraftDB.getDatabase().draftDao().findById(draft.draftId) == null }
        // errorMessage on the kept object must be cleared by the successful retry.
        assertNull(kept.errorMessage)
    }
}
