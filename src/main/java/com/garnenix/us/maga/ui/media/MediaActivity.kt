/*
 * Shows a list of images, gifs and videos full screen, one page per item, over a black background
 * whose alpha the pages can change through setBackgroundAlpha. The list, the starting index, the
 * origin and the report string come from the intent, and an empty list closes the activity at
 * once. Pages are chosen by media type. Back is first offered to the current page (found by
 * pageAt) so it can run its own exit. finishViewer then closes without a window animation.
 */
package com.garnenix.us.maga.ui.media

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.BaseMediaFragment

/**
 * Full-screen viewer of a post's or review's media. Extras: "__intent_list" (the Images),
 * "__intent_index" (the one shown first), "__intent_extra" (where it was opened from) and
 * "__intent_report" (a JSON string for reports). Swiping moves between the media; each page is an
 * image, gif or video page.
 */
class MediaActivity : AppCompatActivity() {

    private lateinit var background: View
    lateinit var pager: ViewPager2
        private set
    /**
     * Stays empty until onCreate fills it; the adapter's item count reads it.
     */
    private var medias: List<Image> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        medias = intent.getParcelableArrayListExtra<Image>("__intent_list") ?: arrayListOf()
        val from = intent.getStringExtra("__intent_extra") ?: ""
        val report = intent.getStringExtra("__intent_report") ?: "{}"
        // Finishing before any view is built leaves background and pager uninitialised. It also
        // keeps the clamp below from getting the range 0..-1, which would throw.
        if (medias.isEmpty()) {
            finish()
            return
        }
        val root = FrameLayout(this)
        // A separate view under the pager, so fading it leaves the pages opaque.
        background = View(this).apply { setBackgroundColor(Color.BLACK) }
        pager = ViewPager2(this).apply { id = View.generateViewId() }
        root.addView(background, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)

        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = medias.size

            override fun createFragment(position: Int): Fragment {
                val media = medias[position]
                return when {
                    // Only video pages get a player and the report string; gif and image pages get
                    // just the origin.
                    media.isVideo -> VideoFragment.newInstance(media, MockVideoProvider.getPlayer(), from, report)
                    media.isGif -> GifFragment.newInstance(media, from)
                    else -> ImageFragment.newInstance(media, from)
                }
            }
        }
        // The index is clamped: with 3 items, 7 becomes 2 and -1 becomes 0. Passing false jumps
        // without a scroll animation.
        pager.setCurrentItem(intent.getIntExtra("__intent_index", 0).coerceIn(0, medias.size - 1), false)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // pageAt looks up the tag "f" plus the position, which matches the adapter's
                // default item ids.
                val page = pageAt(pager.currentItem)
                when {
                    // With no page found the viewer closes directly; a page already exiting
                    // swallows repeated back presses.
                    page == null -> finishViewer()
                    !page.isExiting -> page.onExit()
                }
            }
        })
    }

    /** The page fragment ViewPager2 keeps at [position], once it is added. */
    fun pageAt(position: Int): BaseMediaFragment? =
        supportFragmentManager.findFragmentByTag("f$position") as? BaseMediaFragment

    fun setBackgroundAlpha(alpha: Float) {
        // Clamped because drag math can yield values outside 0..1.
        background.alpha = alpha.coerceIn(0f, 1f)
    }

    fun finishViewer() {
        // Repeated calls, such as a back press during an exit animation, finish only once; the
        // zero transition stops a window animation from following the page's own exit.
        if (isFinishing) return
        finish()
        overridePendingTransition(0, 0)
    }
}
