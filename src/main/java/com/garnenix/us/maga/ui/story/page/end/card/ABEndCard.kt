/*
 * Shows the card for a story ending with one face. setData fills the reward text and loads the
 * cover with rounded corners. It also picks one of two ending icons from the isAEnd flag.
 * updateLayoutSize fits the card into the screen height that is left over. The next-story and chat
 * buttons call whatever callbacks the host registers through the two setters.
 */
package com.garnenix.us.maga.ui.story.page.end.card

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.AiStoryEndRet
import unnamed.AbEndCardBinding
import unnamed.ImageLoader
import unnamed.UIUtils

class ABEndCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var endData: AiStoryEndRet? = null

    /**
     * Inflated with attachToParent true, so the layout becomes this LinearLayout's child as soon
     * as the view is built.
     */
    val binding: AbEndCardBinding = AbEndCardBinding.inflate(LayoutInflater.from(context), this, true)

    private var nextStoryCallback: (() -> Unit)? = null
    private var chatCallback:(() -> Unit)? = null

    /**
     * The click listeners read the callback fields at click time, so the setters can run before or
     * after this. Until a callback is set, its button does nothing.
     */
    init {
        binding.goToNextStory.setThrottleClickListener {
            nextStoryCallback?.invoke()
        }
        binding.goToChat.setThrottleClickListener {
            chatCallback?.invoke()
        }
    }

    /**
     * Call this once the status bar height is known. It overwrites only the top padding and keeps
     * the other three sides.
     */
    fun updateLayoutSize(statusBarHeight: Int, cDpSpace: Int) {
        binding.abEndCard.setPadding(
            binding.abEndCard.paddingLeft,
            statusBarHeight + cDpSpace,
            binding.abEndCard.paddingRight,
            binding.abEndCard.paddingBottom,
        )
        // Free height is the screen height minus top padding minus 72dp and 103dp. At density 3,
        // with a 2400px screen and 90+30 padding, this gives 2400-120-216-309=1755.
        val realHeight =
            UIUtils.getScreenHeight(context) - (statusBarHeight + cDpSpace) - 72.dp2px - 103.dp2px
        val ratio = 0.57
        // 1755 * 0.57 = 1000.35, which toInt truncates to a width of 1000.
        val realWidth = realHeight * ratio
        binding.sCardForeground.updateLayoutParams<ViewGroup.LayoutParams> {
            height = realHeight
            width = realWidth.toInt()
        }
    }

    fun setData(storyEndRet: AiStoryEndRet) {
        endData = storyEndRet
        binding.rewardText.text = storyEndRet.reward
        // A null cover URL is passed to the loader as an empty string.
        ImageLoader.loadImageWithOptions(
            imageView = binding.abEndCover,
            url = storyEndRet.coverUrl ?: "",
            roundedCornersPx = 24.dp2px
        )
        binding.endIcon.setImageResource(
            if (storyEndRet.isAEnd) {
                R.drawable.ic_story_a_end
            } else {
                R.drawable.ic_story_b_end
            }
        )
    }

    fun setOnClickChat(callBack: () -> Unit) {
        chatCallback = callBack
    }

    fun setOnClickNextStory(callBack: () -> Unit) {
        nextStoryCallback = callBack
    }
}

// dp value converted to whole pixels
private val Int.dp2px: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
