/*
 * Shows a story-ending card with a front and a back face, which flip around the Y axis when the
 * button is pressed. A flip is two chained animations: flip() turns the visible face from 0 to 90
 * degrees over 240 ms. FrontFlipListener or BackFlipListener then swaps which face is visible and
 * turns the other face in from -90 to 0. Their nested end listener clears flipping and changes the
 * button text. The flipping and frontShown fields are shared with these listeners and keep flips
 * from overlapping. showEndAnimation hides the card and buttons until a one-off animation ends,
 * then shows them again.
 */
package com.garnenix.us.maga.ui.story.page.end.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.story.AiStoryEndRet
import unnamed.ImageLoader
import unnamed.SEndCardBinding
import unnamed.UIUtils

class SEndCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var endData: AiStoryEndRet? = null
    /**
     * Stays true from the start of a flip until the second half of the rotation ends. While it is
     * true, extra taps are ignored.
     */
    private var flipping = false

    val binding: SEndCardBinding = SEndCardBinding.inflate(LayoutInflater.from(context), this, true)


    private var nextStoryCallback: (() -> Unit)? = null
    private var chatCallback:(() -> Unit)? = null
    init {
        binding.flipCardBtn.setThrottleClickListener {
            flip()
        }
        binding.goToNextStory.setThrottleClickListener {
            nextStoryCallback?.invoke()
        }
        binding.goToChat.setThrottleClickListener {
            chatCallback?.invoke()
        }
    }

    /**
     * Tracks which face is in front. It is toggled when a flip starts, not when it ends.
     */
    private var frontShown = true
    private fun flip() {
        if (flipping) {
            return
        }
        // Scaling the camera distance by display density keeps the 3D perspective the same across
        // screens. It also keeps the rotating face from looking distorted.
        val scale = context.resources.displayMetrics.density
        binding.sCardFroground.cameraDistance = 8000 * scale
        binding.sCardBackground.cameraDistance = 8000 * scale
        // When the front is showing, the foreground face turns away and the background face turns
        // in. When the back is showing, the roles swap.
        val hideLayout = if (frontShown) binding.sCardFroground else binding.sCardBackground
        val showLayout = if (frontShown) binding.sCardBackground else binding.sCardFroground
        if (frontShown) {
            flipping = true
            // Only the first half-turn starts here. The listener starts the second half, so a full
            // flip takes 480 ms.
            val animator = ObjectAnimator.ofFloat(hideLayout, "rotationY", 0f, 90f)
                .apply {
                    duration = 240L
                    addListener(FrontFlipListener(hideLayout, showLayout, 240L, this@SEndCard))
                }
            animator.start()
        } else {
            flipping = true
            val animator = ObjectAnimator.ofFloat(hideLayout, "rotationY", 0f, 90f)
                .apply {
                    duration = 240L
                    addListener(BackFlipListener(hideLayout, showLayout, 240L, this@SEndCard))
                }
            animator.start()
        }
        frontShown = !frontShown
    }

    /**
     * The card and buttons stay hidden until the animation view reports its end.
     */
    fun showEndAnimation() {
        binding.sEndCard.isGone = true
        binding.sEndAnim.isVisible = true
        binding.bottomBtnContainer.isGone = true

        binding.endAnimationView.playAnimation()
        binding.endAnimationView.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Restores the card and button bar and swaps out the animation view.
            override fun onAnimationEnd(animation: Animator) {
                binding.sEndCard.isVisible = true
                binding.sEndAnim.isGone = true
                binding.bottomBtnContainer.isVisible = true
                binding.endAnimationView.cancelAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    /**
     * Both faces get the same size, so the swap at mid-flip does not change the layout.
     */
    fun updateLayoutSize(statusBarHeight: Int, cDpSpace: Int) {
        binding.sEndCard.setPadding(
            binding.sEndCard.paddingLeft,
            statusBarHeight + cDpSpace,
            binding.sEndCard.paddingRight,
            binding.sEndCard.paddingBottom,
        )
        // The margin is 155dp instead of 103dp. At density 3, with a 2400px screen and 120px
        // padding: 2400-120-216-465=1599, and the width is 1599*0.57=911.43, truncated to 911.
        val realHeight = UIUtils.getScreenHeight(context) - (statusBarHeight+cDpSpace) - 72.dp2px -155.dp2px
        val ratio = 0.57
        val realWidth = realHeight * ratio
        binding.sCardFroground.updateLayoutParams<ViewGroup.LayoutParams> {
            // Adds 64dp to each side. At density 3 the faces become 1791 by 1103 px.
            height = realHeight + 64.dp2px
            width = realWidth.toInt() + 64.dp2px
        }
        binding.sCardBackground.updateLayoutParams<ViewGroup.LayoutParams> {
            height = realHeight + 64.dp2px
            width = realWidth.toInt() + 64.dp2px
        }
    }

    fun setData(storyEndRet: AiStoryEndRet) {
        endData = storyEndRet
        // The same content string fills both the title and the body text.
        binding.contentTitle.text = storyEndRet.content
        binding.rewardText.text = storyEndRet.reward
        ImageLoader.loadImageWithOptions(
            imageView = binding.sEndCover,
            url = storyEndRet.coverUrl ?: "",
            roundedCornersPx = 20.dp2px
        )
        binding.contentText.text = storyEndRet.content
    }

    fun setOnClickChat(callBack: () -> Unit) {
        chatCallback = callBack
    }

    fun setOnClickNextStory(callBack: () -> Unit) {
        nextStoryCallback = callBack
    }

    class FrontFlipListener(
        private val hideLayout: ConstraintLayout,
        private val showLayout: ConstraintLayout,
        private val duration: Long,
        private val card: SEndCard,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // isInvisible keeps the hidden face in the layout, so the shown face does not shift
            // position.
            hideLayout.isInvisible = true
            showLayout.isVisible = true
            // The face coming in starts edge-on at -90 degrees and turns to 0, finishing the
            // half-turn the hidden face began.
            ObjectAnimator.ofFloat(showLayout, "rotationY", -90f, 0f)
                .apply {
                    duration = this@FrontFlipListener.duration
                    addListener(FrontFlipEndListener(card))
                }
                .start()
        }

        /**
         * Runs only when the second half-turn ends. Only then can a new flip begin.
         */
        class FrontFlipEndListener(private val card: SEndCard) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                card.flipping = false
                // Sets the button label shown while the back face is showing.
                card.binding.flipCardBtn.text = "查看卡片"

            }
        }
    }

    /**
     * Same two-step handoff as FrontFlipListener, but its end listener sets the label for the
     * front face.
     */
    class BackFlipListener(
        private val hideLayout: ConstraintLayout,
        private val showLayout: ConstraintLayout,
        private val duration: Long,
        private val card: SEndCard,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            hideLayout.isInvisible = true
            showLayout.isVisible = true
            ObjectAnimator.ofFloat(showLayout, "rotationY", -90f, 0f)
                .apply {
                    duration = this@BackFlipListener.duration
                    addListener(BackFlipEndListener(card))
                }
                .start()
        }


        class BackFlipEndListener(private val card: SEndCard) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                card.flipping = false
                // Sets the button label shown while the front face is showing.
                card.binding.flipCardBtn.text = "查看新记忆"

            }
        }
    }
}

// dp value converted to whole pixels
private val Int.dp2px: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
