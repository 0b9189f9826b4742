/*
 * Hosts a draggable button and an image container in one FrameLayout. ViewDragHelper moves the
 * button, and on release snaps it to the left or right edge with a vertical position fitted to the
 * bottom limit and the container. The settled position is saved to preferences, and
 * adjustIconLayout reads it back the next time the view is built. The container slides partly
 * aside with hideAnimator and back with showAnimator, triggered by flings, taps and a delayed
 * handler message. dragState, which the animator listeners set, decides which of these moves is
 * allowed; each finished show queues an auto-hide five seconds later.
 */
package com.garnenix.us.maga.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.bumptech.glide.Glide
import com.garnenix.us.maga.AppPreferences
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.widget.login.LoginGuideView
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.DragHandler
import unnamed.HomeDragBinding
import unnamed.LinkConfig

class HomeDragView : FrameLayout {

    private val binding: HomeDragBinding

    private var dragHelper: ViewDragHelper? = null
    /**
     * Half of CommonUIUtils' shortSide: the x that splits left from right snapping, and doubled,
     * the right edge the button settles against.
     */
    private var screenHalfWidth: Int = 0
    /**
     * Spins the rotate icon without end once a button click starts it.
     */
    private var rotateAnimator: ObjectAnimator? = null

    private var showAnimator: AnimatorSet? = null

    private var hideAnimator: AnimatorSet? = null


    private var gestureDetector: GestureDetector? = null

    private var handler: DragHandler? = null

    private var linkUrl: String? = null

    /**
     * Pixels at the bottom of this view that a released button is kept above; 0 until a caller
     * sets it.
     */
    private var bottomLimit: Int = 0

    /**
     * Only the animator listeners change this: idle after a show, expanded while either animation
     * runs, collapsed after a hide.
     */
    private var dragState: Int = DragState.getStateIdle()

    constructor(context: Context) : super(context) {
        // Inflation and binding come first because every init step below reads views from binding.
        binding = HomeDragBinding.bind(inflate(context, R.layout.home_drag, this))
        initDragHelper()
        initClickListener()
        initRotateAnimator()
        initShowAnimator()
        initHideAnimator()
        initGestureDetector()
        initHandler()
        initTouchListener()
        adjustIconLayout()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // Same setup order as the one-argument constructor.
        binding = HomeDragBinding.bind(inflate(context, R.layout.home_drag, this))
        initDragHelper()
        initClickListener()
        initRotateAnimator()
        initShowAnimator()
        initHideAnimator()
        initGestureDetector()
        initHandler()
        initTouchListener()
        adjustIconLayout()
    }

    /**
     * Builds the button's bounds from x and y, which include translation, plus its size, then
     * tests the event point against them; only direct children are searched by id.
     */
    private fun isTouchOnIcon(event: MotionEvent): Boolean {
        val rect = Rect()
        for (i in 0 until childCount) {
            val childView: View = getChildAt(i)
            if (childView.id == R.id.dragButton) {
                // Kotlin's indexed-assignment form of Rect.set(left, top, right, bottom), where
                // the assigned value becomes bottom.
                rect[childView.x.toInt(), childView.y.toInt(), childView.x.toInt() + childView.width] =
                    childView.y.toInt() + childView.height
                if (rect.contains(event.x.toInt(), event.y.toInt())) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True only when the hint count is below 3, the user is a guest or logged out, and no
     * LoginGuideView is showing.
     */
    private fun shouldShowLoginHint(): Boolean {
        val showLoginHintCnt =
            AppPreferences.instance.getPreferences(MagaSharedPreferences.LoginGuide).getInt("show_login_hint_cnt", 0)
        return showLoginHintCnt < 3 && AuthManager.instance.isGuestOrLoggedOut() && !LoginGuideView.isShowing()
    }

    @SuppressLint("CommitPrefEdits")
    private fun saveInt(pref: String, v: Int) {
        // apply() writes asynchronously into the same ABRrefresh file that getIntPref reads.
        AppPreferences.instance.getPreferences(MagaSharedPreferences.ABRrefresh).edit().putInt(pref, v).apply()
    }

    /**
     * Recreates showAnimator if it is missing and starts it unless it is already running, so
     * repeated taps or flings during the 140 ms slide do not restart it.
     */
    fun slideIn() {
        if (showAnimator == null) {
            initShowAnimator()
        }
        if (showAnimator?.isRunning == false) {
            showAnimator?.start()
        }
    }

    /**
     * True only when the secondary handler exists and both its link URL and its image URL are
     * non-empty.
     */
    fun hasConfigLinks(): Boolean {
        return (MagaConfig.instance.secondaryHandler != null && !TextUtils.isEmpty(MagaConfig.instance.secondaryHandler?.linkUrl) && !TextUtils.isEmpty(
            MagaConfig.instance.secondaryHandler?.imageUrl
        ))
    }

    /**
     * Arms the auto-hide only while idle. Removing any pending message first means repeated calls
     * push the hide back to 5000 ms after the latest call instead of queueing several.
     */
    fun scheduleHide() {
        if (dragState != DragState.getStateIdle()) {
            return
        }
        if (handler == null) {
            initHandler()
        }
        handler?.removeMessages(0)
        handler?.sendEmptyMessageDelayed(0, 5000)
    }

    private fun notifyState() {
        if (dragState == DragState.getStateCollapsed()) {
        } else if (dragState == DragState.getStateExpanded()) {
        }
    }

    /**
     * Drives the settle started in onViewReleased: each frame continueSettling moves the button
     * one step, and invalidate asks for the next frame until settling reports done.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper?.continueSettling(true) == true) {
            invalidate()
        }
    }

    fun getBottomLimit(): Int {
        return bottomLimit
    }

    /**
     * -1 means the key was never saved, which adjustIconLayout treats as no stored position.
     */
    private fun getIntPref(name: String): Int {
        return AppPreferences.instance.getPreferences(MagaSharedPreferences.ABRrefresh).getInt(name, -1)
    }

    /**
     * Starts the hide slide unless it is already running; always returns false.
     */
    fun slideToEdge(): Boolean {
        if (hideAnimator == null) {
            initHideAnimator()
        }
        if (!hideAnimator!!.isRunning) {
            hideAnimator?.start()
        }
        return false
    }

    /**
     * ViewDragHelper decides whether to take the gesture away from the children; a null event is
     * never intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev != null) {
            dragHelper?.shouldInterceptTouchEvent(ev) == true
        } else false
    }

    /**
     * Every event calls performClick and feeds the drag helper. The event counts as consumed only
     * when it lands on the button, so touches elsewhere are left unconsumed by this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var result: Boolean
        performClick()
        if (event != null) {
            dragHelper?.processTouchEvent(event)
            result = isTouchOnIcon(event)
        } else result = super.onTouchEvent(event)
        return result
    }

    /**
     * One full turn of the icon every 600 ms, repeated forever, at a linear rate so the spin never
     * pauses between turns.
     */
    private fun initRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(binding.rotateIcon, "rotation", 0f, 360f)
        rotateAnimator?.interpolator = LinearInterpolator()
        rotateAnimator?.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator?.duration = 600
        rotateAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                this@HomeDragView.javaClass
            }
        })
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Over 140 ms, moves the container right by translateDistance and fades it to 60% alpha. The
     * state is expanded while this runs and collapsed at the end, which lets a tap or a left fling
     * bring the container back.
     */
    private fun initHideAnimator() {
        val hideAnim1 =
            ObjectAnimator.ofFloat(binding.dragContainer, "translationX", 0f, translateDistance)
        val hideAnim2 = ObjectAnimator.ofFloat(binding.dragContainer, "alpha", 1f, 0.6f)
        hideAnimator = AnimatorSet()
        hideAnimator?.playTogether(hideAnim1, hideAnim2)
        hideAnimator?.interpolator = LinearInterpolator()
        hideAnimator?.setDuration(140)
        hideAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dragState = DragState.getStateCollapsed()
                notifyState()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                dragState = DragState.getStateExpanded()
                notifyState()
            }
        })
    }

    /**
     * Reverse of the hide: from translateDistance back to the resting offset and from 0.6 to full
     * alpha. The state is expanded while this runs, then idle, and scheduleHide starts the next 5
     * s countdown.
     */
    private fun initShowAnimator() {
        val showAnim1 =
            ObjectAnimator.ofFloat(binding.dragContainer, "translationX", translateDistance, 0f.dpToPx().toFloat())
        val showAnim2 = ObjectAnimator.ofFloat(binding.dragContainer, "alpha", 0.6f, 1f)
        showAnimator = AnimatorSet()
        showAnimator!!.playTogether(showAnim1, showAnim2)
        showAnimator!!.interpolator = LinearInterpolator()
        showAnimator!!.setDuration(140)
        showAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dragState = DragState.getStateIdle()
                notifyState()
                scheduleHide()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                dragState = DragState.getStateExpanded()
                notifyState()
            }
        })
    }

    private fun initClickListener() {
        // Starts the spin only when the rotation is neither started nor running, so a spin in
        // progress is not restarted.
        binding.dragButton.setOnClickListener { view ->
            if (view.id == R.id.dragButton) {
                if (rotateAnimator != null && rotateAnimator!!.isStarted) return@setOnClickListener
                if (rotateAnimator != null && rotateAnimator!!.isRunning) return@setOnClickListener
                rotateAnimator?.start()
            }
        }
    }

    fun setBottomLimit(bottomLimit: Int) {
        this.bottomLimit = bottomLimit
    }

    /**
     * A null config or an empty image URL hides the container and leaves linkUrl unchanged. A
     * hidden container also drops out of the alignment cases in onViewReleased.
     */
    fun setImageData(linkConfig: LinkConfig?) {
        if (linkConfig == null || TextUtils.isEmpty(linkConfig.imageUrl)) {
            binding.dragContainer.visibility = View.GONE
            return
        }

        binding.dragContainer.visibility = View.VISIBLE
        Glide.with(context).load(linkConfig.imageUrl).into(binding.dragContainer)
        linkUrl = linkConfig.linkUrl
    }

    fun setOnDragClickListener(onDragClickListener: OnDragClickListener?) {
    }

    /**
     * Only the button can be captured. Both clamp callbacks return the proposed position
     * unchanged, so the button moves freely while dragged and is bounded only on release.
     */
    private fun initDragHelper() {
        screenHalfWidth = CommonUIUtils.instance.shortSide / 2
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child == binding.dragButton
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return left
            }

            // Example: height 2000, bottomLimit 200, a 100 px button released at top 1950. Its
            // bottom 2050 passes 1800, so yPos becomes 1700 and the saved bottom_padding is 2000 -
            // 1700 - 100 = 200.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                var yPos = height - getBottomLimit()
                // The checks run in order: above the top goes to 0, and past the bottom limit
                // rests on it. On the right half with the container visible, a button centred at
                // or below the container's centre also rests on the limit, and one overlapping the
                // container from above sits just over it. Any other button keeps its top.
                if (releasedChild.top < 0) {
                    yPos = 0
                } else if (releasedChild.bottom > yPos) {
                    yPos -= releasedChild.height
                } else if (releasedChild.top + releasedChild.height / 2 >= binding.dragContainer.top + binding.dragContainer.height / 2
                    && releasedChild.width / 2 + releasedChild.left >= screenHalfWidth && binding.dragContainer.visibility == VISIBLE
                ) {
                    yPos -= releasedChild.height
                } else if (releasedChild.top > binding.dragContainer.top - releasedChild.height && releasedChild.width / 2 + releasedChild.left >= screenHalfWidth && binding.dragContainer.visibility == VISIBLE) {
                    yPos = binding.dragContainer.top - releasedChild.height
                } else {
                    yPos = releasedChild.top
                }
                // Horizontal placement follows the button's centre, which decides the edge it
                // snaps to, and the left offset saved matches the settle target.
                if (releasedChild.width / 2 + releasedChild.left < screenHalfWidth) {
                    dragHelper?.settleCapturedViewAt(0, yPos)
                    saveInt("location_left", 0)
                } else {
                    dragHelper?.settleCapturedViewAt(screenHalfWidth * 2 - releasedChild.width, yPos)
                    saveInt("location_left", screenHalfWidth * 2 - releasedChild.width)
                }
                // Saved as a distance from this view's bottom so adjustIconLayout can apply it as
                // a bottom margin.
                saveInt("bottom_padding", height - yPos - releasedChild.height)
                invalidate()
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return top
            }

            // ViewDragHelper drags only along an axis whose range is positive, and it uses the
            // range to size settle durations.
            override fun getViewHorizontalDragRange(child: View): Int {
                return measuredWidth - child.measuredWidth
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight - child.measuredHeight
            }
        })
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down keeps the detector receiving the rest of the gesture.
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                // While idle, a tap is consumed with no other action. When collapsed, a tap slides
                // the container back in. During animation it falls through to the default.
                return if (dragState == DragState.getStateIdle()) {
                    this@HomeDragView.javaClass
                    true
                } else {
                    if (dragState == DragState.getStateCollapsed()) {
                        slideIn()
                    }
                    super.onSingleTapConfirmed(event)
                }
            }

            override fun onFling(
                event1: MotionEvent,
                event2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A left fling while collapsed shows the container, and a right fling while idle
                // hides it; any other fling is ignored.
                return if (velocityX < 0 && dragState == DragState.getStateCollapsed()) {
                    slideIn()
                    true
                } else if (velocityX > 0 && dragState == DragState.getStateIdle()) {
                    slideToEdge()
                    true
                } else {
                    super.onFling(event1, event2, velocityX, velocityY)
                }
            }
        })
    }

    private fun initHandler() {
        // Receives the delayed message from scheduleHide. The state is checked again because a
        // show or hide may have started since the message was queued.
        handler = DragHandler { msg ->
            if (dragState == DragState.getStateIdle()) {
                slideToEdge()
            }
        }
    }

    /**
     * Restores the saved button position and, when the login hint applies, lifts the container and
     * widens both container bounds. Example at density 2, with no hint and a saved bottom of 200
     * px: sp2Push is 200 and bottomMarginPush is 200 + 128 = 328. That lies between 138 (69dp) and
     * 298 + 160 = 458, so with config links present the button moves to a 5dp bottom margin.
     */
    private fun adjustIconLayout() {
        if (binding.dragContainer.layoutParams is FrameLayout.LayoutParams
            && binding.dragButton.layoutParams is FrameLayout.LayoutParams
        ) {
            val dragCnt32 = 69f
            val dragCntSmall: Float = 149f
            val sp: Int = getIntPref("location_left")
            val sp2 = getIntPref("bottom_padding")
            var bigIconBottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dragCnt32,
                Resources.getSystem().displayMetrics
            )
            var bottomMarginOfthreeless = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dragCntSmall,
                Resources.getSystem().displayMetrics
            )
            val layoutParams = binding.dragContainer.layoutParams as FrameLayout.LayoutParams

            val layoutParams2 = binding.dragButton.layoutParams as FrameLayout.LayoutParams
            var sp2Push = 0f

            if (shouldShowLoginHint()) {
                layoutParams.gravity = 85
                layoutParams.setMargins(
                    0, 0, 0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        105f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                bigIconBottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    105f,
                    Resources.getSystem().displayMetrics
                )
                bottomMarginOfthreeless = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    185f,
                    Resources.getSystem().displayMetrics
                )
            }
            // If either saved value is missing, the button keeps its layout margins unless the
            // hint applies.
            if (sp < 0 || sp2 < 0) {
                if (shouldShowLoginHint()) {
                    layoutParams2.gravity = 85
                    layoutParams2.setMargins(
                        0, 0, 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            36f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                    sp2Push = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        36f,
                        Resources.getSystem().displayMetrics
                    )
                }
            } else {
                // A saved bottom is used as is when no hint applies or when it is above 36dp;
                // otherwise it is raised to 36dp.
                if (!shouldShowLoginHint() || sp2 < 0 || sp2 > 36f.dpToPx()) {
                    layoutParams2.gravity = 83
                    layoutParams2.setMargins(sp, 0, 0, sp2)
                    sp2Push = sp2 * 1.0f
                } else {
                    layoutParams2.gravity = 83
                    layoutParams2.setMargins(sp, 0, 0, 36f.dpToPx())
                    sp2Push = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        36f,
                        Resources.getSystem().displayMetrics
                    )
                }
            }
            val bottomMarginPush = sp2Push + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                64f,
                Resources.getSystem().displayMetrics
            )
            // With the hint shown, a push inside the container's band moves the button to a 36dp
            // margin instead of the 5dp one below.
            if (shouldShowLoginHint() && hasConfigLinks() && hasConfigLinks() && bottomMarginPush > bigIconBottomMargin && bottomMarginPush < TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80.0f, Resources.getSystem().displayMetrics
                ) + bottomMarginOfthreeless && sp >= 0
            ) {
                layoutParams2.gravity = 85
                layoutParams2.setMargins(
                    0, 0, 0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        36f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            } else {
                if (hasConfigLinks() && bottomMarginPush > bigIconBottomMargin && bottomMarginPush < bottomMarginOfthreeless + TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80.0f, Resources.getSystem().displayMetrics
                    ) && sp >= 0
                ) {
                    layoutParams2.gravity = 85
                    layoutParams2.setMargins(
                        0, 0, 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            5f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                }
            }
            // The button is shown only after its margins are set. If either view lacks FrameLayout
            // params, nothing changes except the debug log.
            binding.dragButton.visibility = VISIBLE
            return
        }
        Log.d("HomeDragView", "initIcRefreshLayout: No InitIcRefreshLayout")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener() {
        // Container touches call the parent's performClick and then go to the gesture detector,
        // whose result decides whether the container consumes the event.
        binding.dragContainer.setOnTouchListener { v, event ->
            super@HomeDragView.performClick()

            if (gestureDetector == null) initGestureDetector()
            gestureDetector!!.onTouchEvent(event)
        }
    }

    /**
     * Source-retained annotation whose companion holds the three integer states, read through
     * getters; dragState is compared against them.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DragState {
        companion object DragStateValues {
            private val STATE_IDLE = 0
            private val STATE_COLLAPSED = 1
            private val STATE_EXPANDED = 2
            fun getStateIdle(): Int {
                return STATE_IDLE
            }

            fun getStateCollapsed(): Int {
                return STATE_COLLAPSED
            }

            fun getStateExpanded(): Int {
                return STATE_EXPANDED
            }
        }
    }

    companion object {
        /**
         * 40dp converted to pixels once: the horizontal offset shared by the hide and show
         * animations.
         */
        private val translateDistance = 40f.dpToPx().toFloat()

        interface OnDragClickListener
    }
}
