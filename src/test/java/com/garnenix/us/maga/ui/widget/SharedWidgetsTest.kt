/*
 * Checks shared widgets inside a plain Activity built once per test instance. The widgets are the
 * post image grid driven through FlowAdapter and PostDetailImageViewHolder, ExpandableTextView,
 * and DraftUploadContainer's row for a failed draft. Each view becomes the activity's content, and
 * settle idles the main looper for 100 ms so layout and drawing finish before size or visibility
 * checks. The grid tests cover the nine-cell cap, the three columns, the viewer intent and the
 * height of a lone image. The text tests cover hint visibility, link spans and ignored taps. The
 * draft test publishes while its image file is missing, then writes the file, retries, and waits
 * until the post is created and the draft removed.
 */
package com.garnenix.us.maga.ui.widget

import backend.BackendRule
import org.junit.Rule
import android.app.Activity
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import java.time.Duration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.Sugar
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.upload.LocalMedia
import java.io.File
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailImageViewHolder
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The shared widgets where the parts use them.
@RunWith(RobolectricTestRunner::class)
class SharedWidgetsTest {

    @get:Rule val backend = BackendRule()

    /**
     * JUnit makes a fresh instance for each test, so each test gets its own activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun appRegistry() {
        // null makes FlowAdapter read the app's own holder registry (ContainerDelegateImpl) again.
        Sugar.containerDelegate = null
    }

    // Lets the window lay out and draw (pre-draw listeners run) before the next check.
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun postImageGridShowsNineCellsAndOpensTheViewerAtTheTappedImage() {
        // The post page's image row (PostDetailImageViewHolder through FlowAdapter) with 10 images.
        val images = List(10) { i -> Image().apply { id = i + 1L; fmt = "jpeg"; width = 400; height = 300 } }
        // The holder is registered with from=post, which later comes back as the viewer's
        // __intent_extra.
        val adapter = FlowAdapter.Builder().add(PostDetailImageViewHolder::class.java).extra("from", "post").build()
        // A single item holds all ten images.
        adapter.itemsReset(listOf(unnamed.PostDetailImage(5L, 2L, images, 1L, null)))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        settle()

        // The list's first row is the grid itself.
        val grid = list.getChildAt(0) as MagaGridImageView<*>
        // Ten images give nine cells, because the grid stops at nine.
        assertEquals(9, grid.childCount)
        // three columns: the fourth cell starts the second row
        assertEquals(0, grid.getChildAt(3).left)
        assertTrue(grid.getChildAt(3).top >= grid.getChildAt(0).bottom)

        // The fifth cell (index 4) is tapped. The viewer gets index 4 and all ten images, not only
        // the nine shown.
        grid.getChildAt(4).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MediaActivity::class.java.name, opened.component?.className)
        assertEquals(4, opened.getIntExtra("__intent_index", -1))
        assertEquals(10, opened.getParcelableArrayListExtra<Image>("__intent_list")?.size)
        assertEquals("post", opened.getStringExtra("__intent_extra"))
    }

    @Test
    fun singlePostImageIsShownWithinTheRatioLimits() {
        // a wide (6:1) and a tall (3:10) lone picture take the nearest allowed ratio, 2 and 0.66
        for ((w, h, ratio) in listOf(Triple(1200, 200, 2f), Triple(300, 1000, 0.66f))) {
            // A fresh adapter and list are made on each pass, so the second image is measured
            // without the first one's views.
            val adapter = FlowAdapter.Builder().add(PostDetailImageViewHolder::class.java).extra("from", "post").build()
            val image = Image().apply { id = 1L; fmt = "jpeg"; width = w; height = h }
            adapter.itemsReset(listOf(unnamed.PostDetailImage(5L, 2L, listOf(image), 1L, null)))
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            list.adapter = adapter
            activity.setContentView(list)
            settle()

            val grid = list.getChildAt(0) as MagaGridImageView<*>
            // The expected height is two thirds of the grid width divided by the clamped ratio.
            // For a 300 px wide grid, the 6:1 image gets 300*2/3 = 200, then 200/2 = 100 px. The
            // 3:10 image gets 200/0.66, about 303.03, which toInt makes 303. Note that width*2/3
            // is integer division.
            assertEquals((grid.width * 2 / 3 / ratio).toInt(), grid.getChildAt(0).height)
        }
    }

    @Test
    fun expandableTextExpandsAndCollapsesOnTap() {
        val text = ExpandableTextView(activity)
        // Ten lines against a two-line limit ensure an overflow, so the expand hint must show.
        text.setMaxCollapsedLines(2)
        text.setText((1..10).joinToString("\n") { "line $it" })
        activity.setContentView(text)
        settle()
        assertEquals(View.VISIBLE, text.expandToggle.visibility)
        // The collapsed content is cut, so its text is shorter than the full text.
        assertTrue(text.contentView.text.length < text.getText().length)

        text.expandToggle.performClick()
        settle()
        assertTrue(text.getIsExpand())
        // trimEnd allows for whitespace, such as a newline, after the expanded text.
        assertEquals(text.getText().toString(), text.contentView.text.toString().trimEnd())

        text.collapseToggle.performClick()
        settle()
        assertFalse(text.getIsExpand())
        assertEquals(View.VISIBLE, text.expandToggle.visibility)
    }

    @Test
    fun expandedTextWhoseLastLineIsFullKeepsItsLink() {
        // A URLSpan covers the first four characters. The long run of characters at the end fills
        // the last line.
        val content = SpannableStringBuilder("link\nline 1\nline 2\nline 3\n" + "字".repeat(400)).apply {
            setSpan(URLSpan("http://example.com"), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val text = ExpandableTextView(activity)
        text.setMaxCollapsedLines(2)
        text.setText(content)
        activity.setContentView(text)
        settle()
        text.expandToggle.performClick()
        settle()
        // the last line leaves no room for the collapse hint, which goes on a line of its own
        assertEquals(View.VISIBLE, text.collapseToggle.visibility)
        assertTrue(text.contentView.text.endsWith("\n"))
        // The link must survive the rebuilt expanded text: exactly one URLSpan within the first
        // four characters.
        assertEquals(1, (text.contentView.text as Spanned).getSpans(0, 4, URLSpan::class.java).size)
    }

    @Test
    fun textWithinTheCollapsedLinesHasNoHintAndIgnoresTaps() {
        val text = ExpandableTextView(activity)
        // Counts onIgnoredClick calls; the other listener methods do nothing.
        var ignored = 0
        text.setExpandableAction(object : ExpandableTextView.ExpandListener {
            override fun onIgnoredDoubleClick() {}
            override fun onExpandStateChanged(expand: Boolean) {}
            override fun onLongPress() {}
            override fun onIgnoredClick() { ignored++ }
        })
        text.setMaxCollapsedLines(2)
        // Exactly two lines fit the two-line limit, so there is nothing to expand.
        text.setText("line 1\nline 2")
        activity.setContentView(text)
        settle()

        text.contentView.performClick()
        settle()
        assertEquals(View.GONE, text.expandToggle.visibility)
        assertFalse(text.getIsExpand())
        // A tap on text that cannot expand is reported once as ignored.
        assertEquals(1, ignored)
    }

    @Test
    fun draftRowFollowsItsRetriedUploadUntilThePostIsMade() {
        backend.signIn()
        // drafts that earlier tests of this JVM left would show as rows too
        DraftDB.getDatabase().draftDao().let { dao -> dao.getAllDrafts().forEach { dao.deleteById(it.draftId) } }
        // The image file is deleted so the first upload has no file to read.
        val image = File(activity.cacheDir, "draft.jpg").apply { delete() }
        // as the publish screen makes it (its draftType stays 0; 1 and 2 are reviews)
        val post = DraftPost().apply {
            content.add(PostContent().apply { type = "txt"; content = "hi" })
            medias.add(LocalMedia(5, image.path, 3, "image/jpeg", 1, 1, null))
        }
        // publish runs in the background. The wait ends once an unfinished draft is stored and no
        // publish is in progress.
        DraftManager.publish(AuthManager.getMemberId(), post)
        backend.awaitUntil { DraftDB.getDatabase().draftDao().getUnfinishedDrafts().isNotEmpty() && DraftManager.getPublishingIds().isEmpty() }

        // the failed draft's row, as the member page shows it
        val container = DraftUploadContainer(activity)
        activity.setContentView(container)
        // updateData loads the drafts into the list. The row appears asynchronously, hence the
        // wait for exactly one child.
        container.updateData()
        val rows = container.findViewById<RecyclerView>(R.id.rv_drafts)!!
        backend.awaitUntil { rows.childCount == 1 }
        val retry = rows.getChildAt(0)!!.findViewById<View>(R.id.retry_button)!!
        // The retry button is visible on this failed draft's row.
        assertEquals(View.VISIBLE, retry.visibility)

        // Writing bytes gives the retried upload a file to read.
        image.writeBytes(byteArrayOf(1, 2, 3))
        retry.performClick()
        // the row hears the upload start and, once the post is made, leaves with its container
        backend.awaitUntil { retry.visibility != View.VISIBLE }
        backend.awaitUntil { container.parent == null }
        assertEquals(1, backend.server.requests("/post/create").size)
        // Once the post is made, the draft is gone from the database.
        assertNull(DraftDB.getDatabase().draftDao().findById(post.draftId))
    }
}
