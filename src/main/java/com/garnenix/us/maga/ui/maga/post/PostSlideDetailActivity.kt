/*
 * Shows one post, or a swipeable pager of posts, in a translucent full-screen activity, using the
 * post and options passed in the launch intent extras. onCreate first sets `post`, then builds
 * `postList` from it. It then picks slide or single mode from the launch source and an A/B flag,
 * and attaches either a ViewPager2 of PostDetailFragment pages or one fragment tagged
 * PostDetailFragment.logTag. In slide mode, page changes drive detail events, video preloading,
 * swipe-rate limiting and direction reports to fragments. A one-time swipe guide runs on
 * VideoCompleteEvent and is remembered in shared preferences.
 */
package com.garnenix.us.maga.ui.maga.post

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.abtest.SlidePostDetailFlag
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.maga.post.detail.FeedPostDetailPresenter
import com.garnenix.us.maga.ui.maga.post.detail.PostDetailDataManager
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseActivity
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.Logger
import unnamed.MsgPagerAdapter
import unnamed.PostPositionEvent
import unnamed.PostSlideBinding
import unnamed.SwipeBackHelper
import unnamed.SwipeBackStateEvent
import unnamed.ToastUtils
import unnamed.VideoCompleteEvent
import unnamed.VideoPlayerManager
import kotlin.math.roundToInt

class PostSlideDetailActivity : BaseActivity(), FeedPostDetailPresenter.ViewOperate {
    private lateinit var binding: PostSlideBinding
    private val postData by lazy {
        intent?.extras?.get("__intent_data") as? Post
    }

    private val fromComment by lazy {
        intent?.extras?.get("from_comment") as? Boolean
    }
    private val pushJumpData by lazy {
        intent?.extras?.get("__intent_extra") as? PushJumpData
    }
    private val fromSource by lazy {
        intent?.extras?.get("__intent_from") as? String
    }

    private var isSlide = false

    private val fromFeed by lazy {
        intent?.extras?.get("__from_feed") as? Boolean
    }

    /**
     * Evaluated once, on first access, and it reads `post`, so onCreate must assign `post` before
     * touching it; read earlier, it would stay null. A post with an empty indexPageName yields a
     * one-item list and keeps the data manager's cache. Otherwise the tab's list is taken from
     * PostDetailDataManager and flagged for clearing in onDestroy.
     */
    private val postList: List<FeedItem>? by lazy {
        post?.let {
            if (it.indexPageName?.isEmpty() == true) {
                shouldClearCache = false
                ArrayList<FeedItem>().apply {
                    add(post!!)
                }
            } else {
                // get index data
                shouldClearCache = true
                PostDetailDataManager.instance.getPostsForTab(post!!.indexPageName!!)
            }
        }
    }

    /**
     * Built lazily so the window's content view exists before it is used as both container and
     * root view of the review input.
     */
    private val reviewInputController by lazy {
        val decorView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        ReviewInputController.with(this).attachContainer(decorView).attachRootView(decorView)
    }

    fun getReviewController(): ReviewInputController {
        return reviewInputController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostSlideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSwipeBackEnable { }
        post = postData
        // Nothing can be shown without a post or a non-empty list; `postList` is also what
        // pagerAdapter.getItemCount dereferences with `!!`.
        if (post == null || postList.isNullOrEmpty()) {
            finish()
            return
        }
        Logger.log(LOG_TAG, "onCreate: from is --- $fromSource")

        // Registered here, after the early-return check, so unregister in onDestroy pairs with
        // this call only when onCreate got this far.
        EventBus.getDefault().register(this)

        // 处理滑动状态
        resolveSlideMode()

        showPostContent()

        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // True only when postList came from a tab in PostDetailDataManager, so the one-item case
        // leaves that shared cache alone.
        if (shouldClearCache) {
            PostDetailDataManager.instance.clearCache()
        }
        EventBus.getDefault().unregister(this)
        // Drops pending re-enable and guide-hide runnables so they don't touch the binding after
        // destroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun isTranslucentActivity(): Boolean {
        return true
    }

    override fun isFullScreenMode(): Boolean {
        return true
    }

    private fun setupClickListeners() {
        binding.guideBackground.setOnClickListener {
            onGuideViewClick(it)
        }

        binding.guideClose.setOnClickListener {
            onGuideCloseClick(it)
        }
    }
    /**
     * 判断是否允许导览.
     * 先从sp中读取导览是否已经显示过，
     * 再判断当前是否为可滑动模式下的第0位、帖子多于一个、导览未显示过且还未滑动过
     */
    private fun shouldShowSlideGuide(): Boolean {
        // Reloads the flag on every check so the shared companion value follows the stored
        // preference, even across activity instances.
        slideGuideShown = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.SlideGuide)
            .getBoolean("slide_guide", false)
        // Guide needs slide mode, the first page, at least two posts, no earlier showing, and no
        // page offset seen yet, since canShowGuide turns false on any scroll.
        return isSlide && currentIndex == 0 && pagerAdapter.itemCount > 1 && !slideGuideShown && canShowGuide
    }

    private fun showPostContent() {
        if (isSlide) {
            showSlidePager()
        } else {
            // 只显示当前的一个帖子
            showSingleDetail()
        }
    }

    /**
     * A non-null argument sets the mode directly. Otherwise the mode comes from the launch source,
     * e.g. "feed_review" with a null `fromFeed` gives false even when the flag is on.
     */
    fun resolveSlideMode(slide: Boolean? = null) {
        if (slide != null) {
            isSlide = slide
            return
        }
        isSlide = when (fromSource) {
            "feed_review" -> fromFeed == true && SlidePostDetailFlag.isEnabled()
            "index-popular", "index-image" -> SlidePostDetailFlag.isEnabled()
            else -> false
        }
    }

    private var post: Post? = null
    private fun showSlidePager() {
        Logger.log(LOG_TAG, "can slide post detail")
        binding.viewPager.adapter = pagerAdapter
        // Keeps one page on each side alive, so neighbours' fragments exist before they are
        // selected.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Any positive offset means the user has moved between pages, which rules out the
                // swipe guide for the rest of this activity.
                if (positionOffset > 0) {
                    canShowGuide = false
                }
                if (isDragging) {
                    // Only while a drag is in progress: on the last page with zero pixel offset
                    // the user is pulling past the end, so the presenter gets another detail event
                    // for that post, logged as load more.
                    if (isLastPage && positionOffsetPixels == 0) {
                        presenter.sendDetailEvent(
                            (postList!![position] as Post).getPostId(),
                            true
                        )
                        Logger.log(PostSlideDetailActivity.getTag(), "slide last page to load more")
                    }
                }
            }

            private var isDragging = false
            override fun onPageScrollStateChanged(state: Int) {
                // True only during a finger drag; settling and idle states clear it, so
                // programmatic scrolls never trigger the end-of-list request.
                isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            override fun onPageSelected(position: Int) {
                val pl = postList
                // The list can't be empty after onCreate's check; if it is, the activity closes
                // with an error toast.
                if (pl.isNullOrEmpty()) {
                    finish()
                    ToastUtils.showError("error")
                    return
                }

                val curPid = (pl[position] as Post).getPostId()
                presenter.sendDetailEvent(curPid, true)

                // setBackgroundAlpha gives the first page a fully opaque background and every
                // later page 0.1 alpha.
                if (position == 0) {
                    this@PostSlideDetailActivity.setBackgroundAlpha(1.0f) // 设置完全不透明
                } else {
                    this@PostSlideDetailActivity.setBackgroundAlpha(0.1f) // 设置为0.1透明度
                }

                Logger.log(
                    PostSlideDetailActivity.getTag(),
                    "onPageSelected position 【${position}】curPid is 【${curPid}】at 【${System.currentTimeMillis()}】"
                )

                // Compared before currentIndex is updated: moving from 2 to 3 gives "left", from 3
                // to 2 gives "right", and reselecting the same index keeps the last value.
                if (currentIndex < position) {
                    slideDirection = "left"
                } else if (currentIndex > position) {
                    slideDirection = "right"
                }

                currentIndex = position
                isLastPage = position == pl.size - 1

                // Warms the next post's video so it is ready when the user swipes on; the last
                // page has no next item.
                val nextIndex = position + 1
                // 触发预加载
                if (postList!=null) {
                    if (nextIndex < postList!!.size) {
                        postList!![nextIndex].takeIf { it is Post }?.let {
                            preloadVideo(it as Post)
                        }
                    }
                }

                // 不是第一帖的时候，通知fragment滑动的方向
                if (currentIndex != 0) {
                    notifyFragmentSlideDirection()
                }

                // Each selection counts as a click. Once the limit trips, swiping is turned off
                // for 3000 ms and a toast tells the user to slow down.
                if (!isClickAllowed(position)) {
                    binding.viewPager.isUserInputEnabled = false
                    ToastUtils.showToast(getString2(R.string.maga_swipe_frequently))
                    getHandler()?.postDelayed({
                        binding.viewPager.isUserInputEnabled = true
                    }, 3000)
                }
            }

        })

        // Both hooks are set only in slide mode; single mode neither observes the lifecycle with
        // the presenter nor receives appended posts.
        lifecycle.addObserver(presenter)
        PostDetailDataManager.instance.setAppendCallback(presenter)
    }

    /**
     * 点击关闭按钮
     */
    private fun onGuideCloseClick(view: View) {
        binding.guideClose.visibility = View.GONE
        if (binding.guideBackground.visibility == View.VISIBLE) {
        }
        playGuideHideAnimation()
    }

    /**
     * 点击导览显示的view
     */
    private fun onGuideViewClick(view: View) {
        binding.guideClose.visibility = View.GONE
        if (binding.guideBackground.visibility == View.VISIBLE) {
        }
        playGuideHideAnimation()
    }

    /**
     * 隐藏导览动画
     */
    fun playGuideHideAnimation() {
        // ViewPager2's first child is its internal RecyclerView; the animation is skipped if that
        // layout differs.
        val pagerRecycler =
            binding.viewPager.getChildAt(0) as? RecyclerView ?: return
        val manager =
            pagerRecycler.layoutManager as? LinearLayoutManager
                ?: return
        var cur = 0f
        val endY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics)
        // Runs from -endY back to 0, undoing the offset showSlideGuide applied. With 60 dp at
        // density 3, endY is 180 px.
        val rvValueAnim = ValueAnimator.ofFloat(-endY, cur)
        rvValueAnim.duration = hideAnimDuration
        rvValueAnim.addUpdateListener {
            onHideAnimationUpdate(manager, it)

        }

        val bgHideAnim = ObjectAnimator.ofFloat(binding.guideBackground, "alpha", 0.6f, 0f)
        val maskHideAnim =
            ObjectAnimator.ofFloat(binding.guideAnimation, "translationX", -endY, 0f)
        val arrowHideAnim =
            ObjectAnimator.ofFloat(binding.guideArrow, "translationX", -endY, 0f)
        bgHideAnim.duration = hideAnimDuration
        maskHideAnim.duration = hideAnimDuration
        arrowHideAnim.duration = hideAnimDuration
        val set1 = AnimatorSet()
        set1.playTogether(bgHideAnim, maskHideAnim, arrowHideAnim)
        set1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            // End and cancel do the same cleanup, so the guide views are hidden and
            // isGuideAnimating is cleared however the set stops. Then the current fragment
            // rechecks video play.
            override fun onAnimationEnd(p0: Animator) {
                binding.guideAnimation.visibility = View.GONE
                binding.guideBackground.visibility = View.GONE
                binding.guideClose.visibility = View.GONE
                binding.guideArrow.visibility = View.GONE
                isGuideAnimating = false
                notifyFragmentVisible()
            }

            override fun onAnimationCancel(p0: Animator) {
                binding.guideAnimation.visibility = View.GONE
                binding.guideBackground.visibility = View.GONE
                binding.guideClose.visibility = View.GONE
                binding.guideArrow.visibility = View.GONE
                isGuideAnimating = false
                notifyFragmentVisible()
            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })
        set1.start()
        rvValueAnim.start()
    }

    private fun onHideAnimationUpdate(manager: LinearLayoutManager, anim: ValueAnimator) {
        val v = anim.animatedValue
        if (v is Float) {
            // Offsets page 0 by the animated value, rounded, so the pager is nudged by pixels
            // without changing the selected page.
            manager.scrollToPositionWithOffset(0, v.roundToInt())
        }
    }

    private fun showSlideGuide() {
        // Guards against a second start while the Lottie view or the show/hide sequence is still
        // running.
        if (binding.guideAnimation.isAnimating || isGuideAnimating) {
            return
        }
        isGuideAnimating = true
        slideGuideShown = true
        // Stored before the animation plays, so the guide counts as shown even if it is
        // interrupted.
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.SlideGuide)
            .edit().putBoolean("slide_guide", true).apply()

        notifyFragmentGuideShown()

        if (Build.VERSION.SDK_INT >= 29) {
            // Force-dark exists from API 29; turning it off keeps the guide graphics in their own
            // colours.
            binding.guideAnimation.isForceDarkAllowed = false
            binding.guideArrow.isForceDarkAllowed = false
        }
        binding.guideAnimation.setAnimation("detail_slide/swift.json")
        binding.guideAnimation.loop(true)
        val pagerRecycler =
            binding.viewPager.getChildAt(0) as? RecyclerView ?: return
        val manager =
            pagerRecycler.layoutManager as? LinearLayoutManager
                ?: return
        val cur = 0f
        val endY =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics)
        // The same 60 dp distance as the hide animation, in the opposite direction, so the hide
        // returns page 0 to offset 0.
        val rvValueAnim = ValueAnimator.ofFloat(cur, -endY)
        rvValueAnim.duration = guideAnimDuration
        rvValueAnim.addUpdateListener { onShowAnimationUpdate(manager, it) }
        val bgShowAnim = ObjectAnimator.ofFloat(binding.guideBackground, "alpha", 0f, 0.6f)
        val maskShowAnim =
            ObjectAnimator.ofFloat(binding.guideAnimation, "translationX", 0f, -endY)
        val arrowShowAnim =
            ObjectAnimator.ofFloat(binding.guideArrow, "translationX", 0f, -endY)
        bgShowAnim.duration = guideAnimDuration
        maskShowAnim.duration = guideAnimDuration
        arrowShowAnim.duration = guideAnimDuration
        val set = AnimatorSet()
        set.playTogether(bgShowAnim, maskShowAnim, arrowShowAnim)
        binding.guideBackground.visibility = View.VISIBLE
        binding.guideAnimation.visibility = View.VISIBLE
        binding.guideClose.visibility = View.VISIBLE
        binding.guideArrow.visibility = View.VISIBLE
        set.start()
        rvValueAnim.start()
        binding.guideAnimation.playAnimation()
        // Hide starts at guideDelay - hideAnimDuration = 4200 - 240 = 3960 ms, so the 240 ms hide
        // ends about 4200 ms after the guide appears.
        binding.guideAnimation.postDelayed({ playGuideHideAnimation() }, guideDelay - hideAnimDuration)
        // 停留6.2s之后autoHide
        getHandler()?.postDelayed({
            binding.guideClose.visibility = View.GONE
            if (binding.guideBackground.visibility == View.VISIBLE) {
            }
        }, guideDelay + 2000)
    }

    private fun onShowAnimationUpdate(
        manager: LinearLayoutManager,
        anim: ValueAnimator,
    ) {
        val v = anim.animatedValue
        if (v is Float) {
            manager.scrollToPositionWithOffset(0, v.roundToInt())
        }
    }

    private var currentIndex = 0
    fun preloadVideo(data: Post) {
        // Only posts with media are preloaded, using the first entry of the image's video URL
        // info, and only when the player reports support.
        if (!data.hasMedia) {
            return
        }
        data.image?.let {
            it.getVideoUrlInfo()?.get(0)?.let {
                if (VideoPlayerManager.isSupported()) {
                    VideoPlayerManager.getInstance()
                        .preload(it, null)
                }
            }
        }
    }

    /**
     * Video completion is the trigger for offering the swipe guide; shouldShowSlideGuide filters
     * out every case where it doesn't apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventLeftGuide(eventVideoComplete: VideoCompleteEvent) {
        // 检查是否需要显示导览
        if (shouldShowSlideGuide()) {
            showSlideGuide()
        }
    }

    private var handler: Handler? = null
    /**
     * Created lazily on the main looper. onDestroy nulls it, so a later call would create a fresh
     * handler.
     */
    private fun getHandler(): Handler? {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler
    }

    private var isGuideAnimating = false

    /**
     * 是否需要对返回的时候做缓存清理操作
     */
    private var shouldClearCache = true

    /**
     * 是否在最后一页
     */
    private var isLastPage = false

    /**
     * Selection timestamps in whole seconds, read by isClickAllowed.
     */
    private val clickTimes: MutableList<Long> = ArrayList()
    private val minIntervalSeconds = 5
    private val maxClickCount = 20

    /**
     * ViewPager2 is rebound after posts are appended. A media post on the current page is asked to
     * recheck playback, since rebinding can disturb it.
     */
    override fun refreshView() {
        Logger.log(LOG_TAG, "postSlideActivity___append_list")
        pagerAdapter.notifyDataSetChanged()
        val pl = postList ?: return
        if (pl[currentIndex] is Post) {
            if ((pl[currentIndex] as Post).hasMedia) {
                notifyFragmentVisible()
            }
        }
    }

    private var presenter = FeedPostDetailPresenter(this)

    private fun showSingleDetail() {
        Logger.log(LOG_TAG, "no slide post detail")
        // Reads the intent's post directly and adds one fragment under PostDetailFragment.logTag,
        // the tag the notify and dispatch methods look up in single mode.
        postData?.let {
            val c = PostDetailFragment.newInstanceWithJump(
                it,
                fromSource,
                fromComment == true,
                pushJumpData,
                0,
                0
            )
            supportFragmentManager
                .beginTransaction()
                .add(R.id.content_container, c, PostDetailFragment.logTag)
                .commit()
        }
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Returns the current detail fragment's getTopicId(), or 0 when no PostDetailFragment is found
     * for the active mode.
     */
    val fragmentPlayTime: Long?
        get() {
            val detail = if (isSlide) {
                pagerAdapter.getFragment(currentIndex)
            } else {
                supportFragmentManager.findFragmentByTag(PostDetailFragment.logTag)
            }
            return if (detail is PostDetailFragment) detail.getTopicId() else 0L
        }

    /**
     * Sized and filled from postList, so it is only valid once onCreate has confirmed the list is
     * non-null.
     */
    private val pagerAdapter = object : MsgPagerAdapter(this) {
        override fun getItemCount(): Int {
            return postList!!.size
        }

        override fun createFragment(position: Int): Fragment {
            return createPostFragment(position, postList!![position] as Post)
        }
    }

    private var slideDirection = ""

    /**
     * Cleared for good by the first non-zero page offset in onPageScrolled.
     */
    private var canShowGuide = true

    private val guideAnimDuration: Long
        get() = 240

    private val hideAnimDuration: Long
        get() = 240


    private val guideDelay: Long
        get() = 4200

    /**
     * Tells the visible detail fragment to call disableAutoPosition while the guide nudges the
     * pager.
     */
    private fun notifyFragmentGuideShown() {
        if (isSlide) {
            (pagerAdapter.getFragment(currentIndex) as? PostDetailFragment)?.disableAutoPosition()
        } else {
            (supportFragmentManager.findFragmentByTag(PostDetailFragment.logTag) as? PostDetailFragment)?.disableAutoPosition()
        }
    }

    /**
     * Only page 0, the post the user opened, gets the push jump data and the from_comment flag.
     * Every page receives the opened post's id as a reference.
     */
    fun createPostFragment(position: Int, post: Post): Fragment = if (position == 0) {
        PostDetailFragment.newInstanceWithJump(
            post,
            fromSource,
            fromComment == true,
            pushJumpData,
            position,
            postData!!.getPostId()
        )
    } else {
        PostDetailFragment.newInstance(post, fromSource, position, postData!!.getPostId())
    }

    /**
     * 通知当前fragment重新检查视频播放
     */
    fun notifyFragmentVisible() {
        // Slide mode looks up the fragment at currentIndex through the adapter; single mode looks
        // it up by tag. Any other fragment type is ignored.
        val detail = if (isSlide) {
            pagerAdapter.getFragment(currentIndex)
        } else {
            supportFragmentManager.findFragmentByTag(PostDetailFragment.logTag)
        }
        if (detail is PostDetailFragment) {
            detail.recheckVideoPlay()
        }
    }

    fun notifyFragmentSlideDirection() {
        // Sends slideDirection as set by the latest onPageSelected.
        val detail = if (isSlide) {
            pagerAdapter.getFragment(currentIndex)
        } else {
            supportFragmentManager.findFragmentByTag(PostDetailFragment.logTag)
        }
        if (detail is PostDetailFragment) {
            detail.reportPostEvent(slideDirection)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeBackStateChange(event: SwipeBackStateEvent) {
        if (event.isEnabled) {
            // Does nothing when the activity has no swipe-back layout; otherwise the gesture
            // follows the event's isEnabled value.
            val layout = SwipeBackHelper.getSwipeBackLayout(this) ?: return
            layout.setEnableGesture(true)
        } else {
            val layout = SwipeBackHelper.getSwipeBackLayout(this) ?: return
            layout.setEnableGesture(false)
        }
    }

    fun dispatchPostEvent(ak: PostPositionEvent?) {
        if (ak == null) {
            return
        }
        // In slide mode the target is the fragment at the event's own position, not currentIndex,
        // so an event can reach a page other than the visible one.
        val detail = if (isSlide) {
            pagerAdapter.getFragment(ak.position)
        } else {
            supportFragmentManager.findFragmentByTag(PostDetailFragment.logTag)
        }
        if (detail is PostDetailFragment) {
            detail.getExposureHelper().onPostPosition(ak)
        }
    }

    fun isClickAllowed(position: Int): Boolean {

        // Allowed while fewer than 20 selections are recorded; after that, the 20th most recent
        // one must be at least 5 s old. Example: 20 selections at seconds 100 to 103 give 103 -
        // 100 = 3 < 5, so the call returns false.
        val cur = System.currentTimeMillis() / 1000
        clickTimes.add(cur)
        return clickTimes.size < maxClickCount || cur - clickTimes[clickTimes.size - maxClickCount] >= minIntervalSeconds
    }

    companion object {
        private val LOG_TAG = "PostSlideDetailActivity-Tag"
        /**
         * Held in the companion, so all instances share it; shouldShowSlideGuide refreshes it from
         * preferences before each use.
         */
        private var slideGuideShown = false

        fun getTag(): String {
            return LOG_TAG
        }
    }
}
