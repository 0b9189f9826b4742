package com.garnenix.us.maga.ui.media

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import android.os.Looper
import android.view.View
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Video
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

// J04.2: a post's video opened full screen the way MagaVideoPlayer.openPostImages opens it; the
// shared player gets the video's url, is prepared and set to play (frames can't decode here).
@RunWith(RobolectricTestRunner::class)
class VideoViewerTest {

    @get:Rule val backend = BackendRule()

    // The player is shared app-wide: nothing another test left in it, nothing left loading after.
    @Before
    @After
    fun stopPlayer() = MockVideoProvider.release()

    @Test
    fun postVideoPlaysFullScreen() {
        val url = "http://127.0.0.1:9/video/7.mp4"
        val video = Image().apply {
            id = 7; fmt = "mp4"; width = 1280; height = 720
            this.video = Video(id = 7, duration = 12, videoUrl = url)
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cover = View(host).also { host.setContentView(it) }
        MagaPostImageAdapter().jumpToMediaDetail(cover, video)

        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.pageAt(0) is VideoFragment)
        val player = MockVideoProvider.getPlayerProvider().getPlaybackInfo()
        assertEquals(url, player.currentMediaItem?.playbackProperties?.uri.toString())
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        assertTrue(player.playWhenReady)
    }
}
