/*
 * Publishes a draft holding three local pictures through DraftManager, reads the stored post back
 * from the server's table as a Post, and opens PostDetailActivity with it. The test waits for the
 * grid to fill and taps the first cell to capture the viewer's intent. It then visits each viewer
 * page in turn. The two PNG pages must hold a file with the same bytes that were uploaded, and the
 * gif page must end up with a GifDrawable.
 */
package com.garnenix.us.maga.ui.media

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import backend.BackendRule
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.post.PostDetailActivity
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView
import com.garnenix.us.maga.upload.LocalMedia
import com.github.piasy.biv.view.BigImageView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.JsonUtils

// A published post's pictures (uploaded to the stand-in, served on the image host) show when tapped in the
// post's detail: a picture and a long picture through the image page's BigImageView, a gif through the gif page.
@RunWith(RobolectricTestRunner::class)
class PostImagesShowTest {

    @get:Rule val backend = BackendRule()

    /**
     * Writes a w by h image of the given format into the cache directory, with its top-left pixel
     * red and the rest black.
     */
    private fun picture(name: String, w: Int, h: Int, format: String) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).also {
            ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 0xff0000) }, format, it)
        }

    /**
     * A depth-first search for the first MagaGridImageView under v; it returns null if there is
     * none.
     */
    private fun grid(v: View): MagaGridImageView<*>? = when (v) {
        is MagaGridImageView<*> -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { grid(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun tappedPostPicturesShowInTheirViewers() {
        backend.signIn()
        val files = listOf(picture("pic.png", 300, 400, "png"), picture("long.png", 100, 600, "png"), picture("anim.gif", 80, 80, "gif"))
        val draft = DraftPost(draftType = DraftPost.DRAFT_IMAGE_VIDEO).apply {
            content.add(PostContent().apply { type = "txt"; content = "pictures" })
            // Media ids run from 1 to 3, and the mime type comes from the file extension, giving
            // image/png or image/gif; width and height are both passed as 1.
            files.forEachIndexed { i, f -> medias.add(LocalMedia(i + 1L, f.path, f.length(), "image/" + f.extension, 1, 1, null)) }
        }
        DraftManager.publish(AuthManager.getMemberId(), draft)
        backend.awaitUntil { backend.server.state.table("post").isNotEmpty() }
        // The post table holds exactly one row at this point, and single() fails otherwise.
        val post = JsonUtils.fromJson(backend.server.state.table("post").values.single().toString(), Post::class.java)

        val detailController = Robolectric.buildActivity(PostDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PostDetailActivity::class.java).putExtra("__intent_data", post)).setup()
        val detail = detailController.get()
        // Three cells means every picture got its own cell.
        backend.awaitUntil { grid(detail.window.decorView)?.childCount == 3 }
        // each cell shows its picture: the cell's foreground is a touch ripple, clear while untouched
        val cells = grid(detail.window.decorView)!!.let { g -> (0 until g.childCount).map { g.getChildAt(it) as ImageView } }
        backend.awaitUntil { cells.all { it.drawable != null } }
        assertTrue(cells.all { it.foreground is RippleDrawable && !it.isPressed && it.width > 0 && it.height > 0 })
        // Tapping the first cell starts the viewer; its intent is read off the detail page and
        // built into a MediaActivity.
        grid(detail.window.decorView)!!.getChildAt(0).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        val viewerController = Robolectric.buildActivity(MediaActivity::class.java, intent).setup()
        val viewer = viewerController.get()

        fun page(i: Int): View {
            viewer.pager.setCurrentItem(i, false)
            // The fragment's view is created after the page change, so the wait has to come before
            // requireView.
            backend.awaitUntil { viewer.pageAt(i)?.view != null }
            return viewer.pageAt(i)!!.requireView()
        }
        for (i in 0..1) {
            val big = page(i).findViewById<BigImageView>(R.id.big_image_view)!!
            // A longer wait limit, because the image is first downloaded from the server host.
            backend.awaitUntil(20_000) { big.currentImageFile != null }
            // The viewer's file must match the uploaded file byte for byte.
            assertArrayEquals(files[i].readBytes(), big.currentImageFile.readBytes())
        }
        val gif = page(2).findViewById<ImageView>(R.id.gif_image)!!
        backend.awaitUntil(20_000) { gif.drawable is GifDrawable }
        assertTrue(backend.server.unhandled().isEmpty())
        // Destroyed, not only finished: a live detail page stays on the EventBus and acts on later tests' review events.
        viewerController.pause().stop().destroy()
        detailController.pause().stop().destroy()
    }
}
