/*
 * A horizontal integer-score slider built from four inflated children: a track, a progress bar, a
 * thumb and a value label, all placed by hand in layoutViews rather than by FrameLayout. The thumb
 * position is held as fraction, 0 to 1 along the track, and the committed score as scoreIndex, an
 * offset from minScore. Dragging moves fraction freely and reports onScorePreview. On release,
 * fraction is animated to the nearest segment, and only then are scoreIndex and onScoreSelected
 * updated. A score of 0 and the single-score case (max 1, score 1) change the images and disable
 * touch.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import kotlin.math.roundToInt

import com.garnenix.us.maga.R

import unnamed.ColorResolver

/**
 * 水平离散整数分数的自定义滑动条。
 *
 * 逻辑如下：
 * - 数字会根据拖动位置自动吸附。
 * - 非整数点击或拖动的显示值会吸附到最近的离散整数。
 * - 初始值可以直接用 XML 属性声明。
 * - thumb 和轨道的图片也可以用 XML 属性声明。
 */
class DiscreteScoreSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val trackView: ImageView
    private val progressView: ImageView
    private val thumbView: ImageView
    private val valueLabel: TextView

    /**
     * Inclusive score range; segmentCount is derived from it and is never below 1.
     */
    private var minScore = 1
    private var maxScore = 20

    /**
     * zeroThumbDrawable replaces thumbDrawable while the shown score is 0. highlightDrawable
     * replaces progressDrawable in the single-score case and is also the track image.
     */
    private var thumbDrawable: Drawable? = null
    private var zeroThumbDrawable: Drawable? = null
    private var progressDrawable: Drawable? = null
    private var highlightDrawable: Drawable? = null

    /**
     * Pixel defaults from the system display metrics; init overwrites them with styled attributes
     * when present.
     */
    private var thumbSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
    private var trackHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()
    private var thumbMargin =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
    /**
     * Measured height of the label sized for maxScore's text, kept at least 1; the thumb's top
     * offset and the minimum height are built on it.
     */
    private var labelHeight = 1

    /**
     * E.g. a range of 1..20 gives 20 segments, so adjacent scores are 1/19 of the track apart.
     */
    private val segmentCount: Int
        get() = (maxScore - minScore + 1).coerceAtLeast(1)

    // Segment index of the currently committed score
    private var scoreIndex = 0

    /**
     * Unlike scoreIndex, this can lie between segments while dragging or during the snap
     * animation.
     */
    private var fraction = 0f

    /**
     * onScorePreview fires on each touch-driven update, and onScoreSelected fires when a snap
     * animation ends; setScore fires neither.
     */
    var onScorePreview: ((Int) -> Unit)? = null
    var onScoreSelected: ((Int) -> Unit)? = null

    private var dragging = false
    private var highlighted = false
    private var atMinimum = false
    /**
     * The running snap animation; setScore and a new touch-down cancel it so that only one writer
     * moves fraction at a time.
     */
    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(2131493661, this, true)
        trackView = findViewById(R.id.track)
        progressView = findViewById(R.id.progress)
        thumbView = findViewById(R.id.thumb)
        valueLabel = findViewById(R.id.valueBubble)

        // Attributes are read before the setup calls below, since those calls use the sizes and
        // drawables. setScore runs last so the initial score is clamped to the range just read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiscreteScoreSeekBar)
        minScore = typedArray.getInt(5, 1)
        maxScore = typedArray.getInt(4, 20)
        thumbDrawable = typedArray.getDrawable(8)
        zeroThumbDrawable = typedArray.getDrawable(7)
            ?: ColorResolver.getDrawable(context, 2131231464)
        progressDrawable = typedArray.getDrawable(6)
        highlightDrawable = typedArray.getDrawable(10)
        thumbSize = typedArray.getDimensionPixelSize(
            9,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt()
        )
        trackHeight = typedArray.getDimensionPixelSize(
            11,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).toInt()
        )
        thumbMargin = typedArray.getDimensionPixelSize(
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        )
        val textSize = typedArray.getDimensionPixelSize(
            2,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()
        )
        val textColor = typedArray.getColor(
            1,
            ColorResolver.getColor(context, 2131099791)
        )
        valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        valueLabel.setTextColor(textColor)
        val initialScore = typedArray.getInt(3, minScore)
        typedArray.recycle()

        // At this point scoreIndex is still 0, so the first thumb image follows minScore; setScore
        // then corrects it through updateAtMinimum.
        resetViews()
        layoutThumb()
        layoutTracks()
        updateLabel()
        setScore(initialScore)

        clipToPadding = false
        isHapticFeedbackEnabled = true
    }

    /**
     * Keeps the current score where possible, clamping it into the new range; e.g. 15 under a new
     * range of 1..10 becomes 10. The label is re-measured because its sizing text comes from
     * maxScore.
     */
    fun setScoreRange(minScore: Int, maxScore: Int) {
        require(minScore <= maxScore) { "minScore must be less than or equal to maxScore" }
        val currentScore = getScore()
        this.minScore = minScore
        this.maxScore = maxScore
        updateLabel()
        setScore(currentScore.coerceIn(this.minScore, this.maxScore))
    }

    /**
     * Jumps with no animation and no callbacks. Score 0 maps to fraction 0 and the single score to
     * the midpoint; otherwise fraction is index/(segmentCount-1), e.g. score 6 in 1..11 gives
     * index 5 and fraction 0.5.
     */
    fun setScore(score: Int) {
        animator?.cancel()
        val targetScore = score.coerceIn(minScore, maxScore)
        val targetIndex = indexForScore(targetScore)
        scoreIndex = targetIndex
        this.fraction = fractionForScore(targetScore, targetIndex)
        displayScore(fraction, targetScore, notify = false)
    }

    fun getScore(): Int {
        return scoreForIndex(scoreIndex)
    }

    /**
     * Rounds fraction to the nearest segment, e.g. 0.3 in 1..11 gives index 3 and score 4, and
     * animates there over 200 ms. scoreIndex changes only in onAnimationEnd, so getScore returns
     * the old score during the animation.
     */
    fun snapToScore() {
        val index = segmentIndexFromFraction(fraction)
        val endFraction = fractionForIndex(index)
        val targetScore = scoreForIndex(index)
        val valueAnimator = ValueAnimator.ofFloat(fraction, endFraction).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                fraction = animation.animatedValue as Float
                displayScore(fraction, targetScore, notify = false)
            }
            // On Android, cancel() also calls onAnimationEnd, so an interrupted snap still commits
            // its target and fires onScoreSelected.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    scoreIndex = index
                    fraction = endFraction
                    displayScore(fraction, targetScore, notify = false)
                    onScoreSelected?.invoke(targetScore)
                }
            })
        }
        valueAnimator.start()
        animator = valueAnimator
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touch is refused while the committed score is 0 or the single score.
        if (isDisabled()) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture once the drag starts.
                parent.requestDisallowInterceptTouchEvent(true)
                animator?.cancel()
                dragging = true
                vibrateDown()
                updateFromTouch(event.x)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Move, up and cancel events are consumed only for a gesture that began here with
                // a down event.
                if (!dragging) {
                    return false
                }
                updateFromTouch(event.x)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) {
                    return false
                }
                dragging = false
                vibrateTick()
                snapToScore()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * The needed height is label plus margin plus thumb. An AT_MOST bound can shrink it and
     * EXACTLY replaces it, and the FrameLayout is then measured with the result as EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var desiredHeight = (labelHeight + thumbMargin + thumbSize).coerceAtLeast(suggestedMinimumHeight)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        desiredHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> minOf(heightSize, desiredHeight)
            MeasureSpec.EXACTLY -> heightSize
            else -> desiredHeight
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY))
    }

    /**
     * Children are placed by layoutViews instead of FrameLayout's own layout. The score is derived
     * from fraction, so a layout in the middle of a drag keeps the dragged value.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val currentScore = scoreForIndex(segmentIndexFromFraction(fraction))
        layoutViews(fraction, currentScore)
    }

    private fun updateFromTouch(x: Float) {
        fraction = fractionFromX(x)
        val draggedScore = scoreForIndex(segmentIndexFromFraction(fraction))
        displayScore(fraction, draggedScore, notify = true)
    }

    /**
     * Before the view has a width, this only requests a layout, and the preview callback is
     * skipped; onLayout later draws from the stored fraction.
     */
    private fun displayScore(fraction: Float, score: Int, notify: Boolean) {
        updateAtMinimum(score)
        // Enabled state follows the committed score, not the score passed in.
        isEnabled = !isDisabled()
        if (width <= 0) {
            requestLayout()
            return
        }
        layoutViews(fraction, score)
        if (notify) {
            onScorePreview?.invoke(score)
        }
    }

    /**
     * The track runs from the thumb radius to width minus the radius, so the thumb never
     * overhangs. Progress fills up to the thumb centre, or the whole track in the single-score
     * case. E.g. with width 300 and thumb 24, the track spans 12..288, and fraction 0.5 puts the
     * centre at 150 with a progress width of 138.
     */
    private fun layoutViews(fraction: Float, score: Int) {
        if (width <= 0 || height <= 0) {
            return
        }

        updateValueLabel(score)
        val centerX = getXForScore(fraction, score)
        val trackStart = getThumbRadius().roundToInt()
        val trackWidth = (width - thumbSize).coerceAtLeast(0)
        val isMinimum = isSingleScore(score)
        val progressWidth = if (isMinimum) trackWidth else (centerX - trackStart).roundToInt().coerceAtLeast(0)

        setHighlighted(isMinimum)
        // Zeroes any translations so that the absolute positions set below are what is drawn.
        resetAllTranslations()

        trackView.layout(
            trackStart,
            getTrackY(),
            trackStart + trackWidth,
            getTrackY() + trackHeight
        )

        progressView.layout(
            trackStart,
            getTrackY(),
            trackStart + progressWidth,
            getTrackY() + trackHeight
        )

        val thumbLeft = (centerX - thumbSize / 2f).roundToInt()
        val thumbTop = getThumbTop()
        thumbView.layout(
            thumbLeft,
            thumbTop,
            thumbLeft + thumbSize,
            thumbTop + thumbSize
        )

        valueLabel.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val labelWidth = valueLabel.measuredWidth.coerceAtLeast(0)
        // At score 0 the hidden label keeps the stored height; otherwise it is at least that tall.
        val labelHeight = if (score == 0) labelHeight else valueLabel.measuredHeight.coerceAtLeast(labelHeight)
        val labelLeft = (centerX - labelWidth / 2f).roundToInt()
        valueLabel.layout(
            labelLeft,
            0,
            labelLeft + labelWidth,
            labelHeight
        )
    }

    private fun setHighlighted(value: Boolean) {
        // The progress image is swapped only when the highlight state actually changes.
        if (value == highlighted) {
            return
        }
        highlighted = value
        progressView.setImageDrawable(if (value) highlightDrawable else progressDrawable)
    }

    /**
     * The label is measured with maxScore's text so that the stored height and minimumHeight fit
     * every score; requestLayout picks up the new height.
     */
    private fun updateLabel() {
        valueLabel.text = getLabelText()
        valueLabel.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        labelHeight = valueLabel.measuredHeight.coerceAtLeast(1)
        minimumHeight = labelHeight + thumbMargin + thumbSize
        requestLayout()
    }

    private fun updateValueLabel(score: Int) {
        // At score 0 the label keeps the sizing text but is hidden.
        if (score == 0) {
            valueLabel.text = getLabelText()
            valueLabel.visibility = INVISIBLE
        } else {
            valueLabel.text = score.toString()
            valueLabel.visibility = VISIBLE
        }
    }

    private fun layoutThumb() {
        thumbView.layoutParams = thumbView.layoutParams.apply {
            width = thumbSize
            height = thumbSize
        }
        updateLabel()
    }

    private fun layoutTracks() {
        trackView.layoutParams = trackView.layoutParams.apply { height = trackHeight }
        progressView.layoutParams = progressView.layoutParams.apply { height = trackHeight }
    }

    private fun resetViews() {
        // The track always shows highlightDrawable, and progress starts unhighlighted with
        // progressDrawable.
        trackView.setImageDrawable(highlightDrawable)
        highlighted = false
        progressView.setImageDrawable(progressDrawable)
        atMinimum = getScore() == 0
        thumbView.setImageDrawable(if (atMinimum) zeroThumbDrawable else thumbDrawable)
    }

    private fun getLabelText(): String {
        return when {
            maxScore >= 10 -> maxScore.toString()
            maxScore in 1..9 -> maxScore.toString()
            else -> "8"
        }
    }

    /**
     * Clamps fraction, then rounds to the nearest segment; with a single segment the index is
     * always 0.
     */
    private fun segmentIndexFromFraction(fraction: Float): Int {
        if (segmentCount <= 1) {
            return 0
        }
        return ((segmentCount - 1) * fraction.coerceIn(0f, 1f)).roundToInt()
    }

    /**
     * Scores outside the range clamp to the first or last segment.
     */
    private fun indexForScore(score: Int): Int {
        return (score - minScore).coerceIn(0, segmentCount - 1)
    }

    private fun fractionForScore(score: Int, index: Int): Float {
        return when {
            score == 0 -> 0f
            isSingleScore(score) -> getMidFraction()
            else -> fractionForIndex(index)
        }
    }

    private fun fractionForIndex(index: Int): Float {
        if (segmentCount <= 1) {
            return 0f
        }
        return index.toFloat() / (segmentCount - 1)
    }

    private fun scoreForIndex(index: Int): Int {
        return minScore + index
    }

    /**
     * Maps a touch x to a clamped fraction; e.g. with width 300 and thumb 24, x=80 gives
     * (80-12)/276, about 0.246.
     */
    private fun fractionFromX(x: Float): Float {
        val trackLength = getTrackLength()
        if (trackLength <= 0f) {
            return 0f
        }
        return ((x - getTrackStart()) / trackLength).coerceIn(0f, 1f)
    }

    private fun getMidFraction(): Float = 0.5f

    private fun getTrackY(): Int = getThumbCenterY() - trackHeight / 2

    private fun getTrackStart(): Float = getThumbRadius()

    private fun getTrackEnd(): Float = width - getThumbRadius()

    private fun getTrackLength(): Float = (getTrackEnd() - getTrackStart()).coerceAtLeast(0f)

    private fun getThumbRadius(): Float = thumbSize / 2f

    private fun getThumbCenterY(): Int = getThumbTop() + thumbSize / 2

    private fun getThumbTop(): Int = labelHeight + thumbMargin

    /**
     * In the single-score case the thumb sits at the view's centre whatever the fraction is.
     */
    private fun getXForScore(fraction: Float, score: Int): Float {
        return if (isSingleScore(score)) {
            width / 2f
        } else {
            getTrackStart() + getTrackLength() * fraction.coerceIn(0f, 1f)
        }
    }

    private fun resetAllTranslations() {
        trackView.translationX = 0f
        trackView.translationY = 0f
        progressView.translationX = 0f
        progressView.translationY = 0f
        thumbView.translationX = 0f
        thumbView.translationY = 0f
        valueLabel.translationX = 0f
        valueLabel.translationY = 0f
    }

    /**
     * The thumb image is swapped only when the zero state changes.
     */
    private fun updateAtMinimum(score: Int) {
        val atMinimum = score == 0
        if (atMinimum == this.atMinimum) {
            return
        }
        this.atMinimum = atMinimum
        thumbView.setImageDrawable(if (atMinimum) zeroThumbDrawable else thumbDrawable)
    }

    /**
     * True only when maxScore is 1 and the score is 1.
     */
    private fun isSingleScore(score: Int): Boolean {
        return maxScore == 1 && score == 1
    }

    private fun isDisabled(): Boolean {
        return isZeroScore() || isSingleScoreSelected()
    }

    private fun isSingleScoreSelected(): Boolean {
        return isSingleScore(getScore())
    }

    private fun isZeroScore(): Boolean {
        return getScore() == 0
    }

    /**
     * A key-press haptic plays on touch-down, and vibrateTick plays a keyboard tap on release.
     */
    private fun vibrateDown() {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    private fun vibrateTick() {
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
