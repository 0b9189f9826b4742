/*
 * Tests the paths that lead a video into the full-screen viewer. One test writes a minimal MP4
 * header with box() and publishes it. It then goes from the member page to the detail to the
 * viewer, reading each started intent and building the next activity from it. The other two tests
 * start the viewer through MagaPostImageAdapter.jumpToMediaDetail with an Image that carries a
 * Video. Player checks read the app-wide player from MockVideoProvider.
 */
package com.garnenix.us.maga.ui.media

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.post.PostDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.upload.LocalMedia
import java.io.File
import java.net.URL
import java.nio.ByteBuffer
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.robolectric.RuntimeEnvironment
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// A post's video opened full screen the way MagaVideoPlayer.openPostImages opens it; the
// shared player gets the video's url, is prepared and set to play (frames can't decode here).
// A published video shows its cover in the member's feed and in the detail, whose full-screen
// button plays the uploaded video.
@RunWith(RobolectricTestRunner::class)
class VideoViewerTest {

    @get:Rule val backend = BackendRule()

    // The player is shared app-wide: nothing another test left in it, nothing left loading after.
    @Before
    @After
    fun stopPlayer() = MockVideoProvider.release()

    /**
     * Builds an MP4 box: a big-endian 4-byte size that counts the 8-byte header, then the 4-byte
     * type, then the parts joined in order. For example, box("ftyp", "isom") is 12 bytes long.
     */
    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    }

    @Test
    fun publishedVideoShowsItsCoverAndPlaysFromTheDetail() {
        val me = backend.signIn()
        // an mp4's header: 12 s (mvhd, time scale 1000), one 640x360 track (tkhd)
        val mvhd = box("mvhd", ByteBuffer.allocate(20).putInt(12, 1000).putInt(16, 12000).array())
        // tkhd stores width and height as 16.16 fixed-point values at offsets 76 and 80 of its
        // body, so 640 shl 16 reads as 640.0. mvhd above likewise puts the time scale at offset 12
        // and the duration at offset 16, giving 12000 / 1000 = 12 s.
        val tkhd = box("tkhd", ByteBuffer.allocate(84).putInt(76, 640 shl 16).putInt(80, 360 shl 16).array())
        // The file is an ftyp box followed by moov, which holds mvhd and a trak carrying tkhd.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(box("ftyp", "isom".toByteArray()) + box("moov", mvhd, box("trak", tkhd))) }
        DraftManager.publish(me.mid, DraftPost(draftType = DraftPost.DRAFT_IMAGE_VIDEO).apply {
            content.add(PostContent().apply { type = "txt"; content = "my clip" })
            // The media is given the same 640x360 size that the header declares.
            medias.add(LocalMedia(1, file.path, file.length(), "video/mp4", 640, 360, null))
        })
        backend.awaitUntil { backend.server.state.table("post").isNotEmpty() }

        // The cover image inside the video player view; null while either view is absent.
        fun cover(page: Activity) = page.findViewById<View>(R.id.video_player)?.findViewById<ImageView>(R.id.cover_image)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://user?id=${me.mid}"))
        val feed = Robolectric.buildActivity(MemberActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        backend.awaitUntil { cover(feed.get())?.drawable != null }
        // Climbs from the player up to the row that is a direct child of the RecyclerView; tapping
        // that row opens the post detail.
        var row: View = feed.get().findViewById(R.id.video_player)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(feed.get()).nextStartedActivity).setup()
        backend.awaitUntil { cover(detail.get())?.drawable != null }

        detail.get().findViewById<View>(R.id.video_player)!!.findViewById<View>(R.id.full_screen_icon)!!.performClick()
        val viewer = Robolectric.buildActivity(MediaActivity::class.java, shadowOf(detail.get()).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewer.get().pageAt(0) is VideoFragment)
        // The server stores one video, and its url is what the player must be given.
        val url = (backend.server.state.table("video").values.single() as JSONObject).getString("url")
        assertEquals(url, MockVideoProvider.getPlayerProvider().getPlaybackInfo().currentMediaItem?.playbackProperties?.uri.toString())
        // Reading that url returns the uploaded bytes unchanged.
        assertArrayEquals(file.readBytes(), URL(url).readBytes())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // All three activities are destroyed, newest first.
        listOf(viewer, detail, feed).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun postVideoPlaysFullScreen() {
        val url = "http://127.0.0.1:9/video/7.mp4"
        val video = Image().apply {
            id = 7; fmt = "mp4"; width = 1280; height = 720
            this.video = Video(id = 7, duration = 12, videoUrl = url)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cover = View(host).also { host.setContentView(it) }
        // jumpToMediaDetail starts the viewer from the host the cover view sits in, so the intent
        // is read off that host.
        MagaPostImageAdapter().jumpToMediaDetail(cover, video)

        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.pageAt(0) is VideoFragment)
        val player = MockVideoProvider.getPlayerProvider().getPlaybackInfo()
        assertEquals(url, player.currentMediaItem?.playbackProperties?.uri.toString())
        // A state other than idle means the player was prepared, and playWhenReady means it was
        // told to play.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        assertTrue(player.playWhenReady)
    }

    // The full-screen video's mute toggle turns the sound off and on again.
    @Test
    fun muteToggleSwitchesTheSound() {
        val video = Image().apply {
            id = 7; fmt = "mp4"; width = 1280; height = 720
            this.video = Video(id = 7, duration = 12, videoUrl = "http://127.0.0.1:9/video/7.mp4")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MagaPostImageAdapter().jumpToMediaDetail(View(host).also { host.setContentView(it) }, video)
        val activity = Robolectric.buildActivity(MediaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val toggle = activity.pageAt(0)!!.requireView().findViewById<View>(R.id.mute_toggle)!!
        val player = MockVideoProvider.getPlayerProvider().getPlaybackInfo()
        // The volume before any tap, used as the reference after each toggle.
        val before = player.volume

        toggle.performClick()
        // A delta of 0 demands an exact difference.
        assertNotEquals(before, player.volume, 0f)
        // The toggle is selected exactly when the volume is 0.
        assertEquals(player.volume == 0f, toggle.isSelected)
        toggle.performClick()
        // A second tap brings back exactly the earlier volume.
        assertEquals(before, player.volume, 0f)
    }
}
