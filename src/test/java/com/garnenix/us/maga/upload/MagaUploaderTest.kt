package com.garnenix.us.maga.upload

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Upload: media go to OSS with the backend's token and come back as media ids. */
@RunWith(RobolectricTestRunner::class)
class MagaUploaderTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Writes size bytes counting up from 0 into the app's cache dir, so b.png holds 0..9 and c.mp4
     * holds 0..19.
     */
    private fun file(name: String, size: Int) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    @Test
    fun mediaListUploadsOnlyWhatNeedsItAndSortsVideos() {
        backend.signIn()
        val image = LocalMedia(1, file("b.png", 10).path, 10, "image/png", 1, 1, null)
        val video = LocalMedia(2, file("c.mp4", 20).path, 20, "video/mp4", 1, 1, null)
        // Has an empty path and mime with id 77; the test expects this item to pass through as id
        // 77 with no upload and no id request.
        val collected = LocalMedia(77, "", 1, "", 1, 1, null, null, null, null, null, null, 0, 0, 0, 0, null, false)
        val result = JSONObject()

        runBlocking { MagaUploader().upload(System.currentTimeMillis(), listOf(image, collected, video), result) }

        assertEquals(2, backend.server.requests("/upload/genid").size)
        assertEquals(listOf(image.remoteId, 77L), List(2) { result.getJSONArray("imgs").getLong(it) })
        assertEquals(video.remoteId, result.getJSONArray("videos").getLong(0))
        assertTrue(!image.needsUpload() && !video.needsUpload())
    }

    @Test(expected = ResourceNotFoundException::class)
    fun missingFileIsNotSent() {
        backend.signIn()
        runBlocking { MagaUploader().upload(File("/nonexistent/x.jpg"), "post") }
    }
}
