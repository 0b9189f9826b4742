/*
 * Shows a chapter preview card with a title, a description and an animation that runs only while
 * real chapter info is bound. The animation stops when the card leaves the window.
 */
package com.garnenix.us.maga.ui.story.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.story.AiStoryPreviewInfo
import unnamed.StoryPreviewChapterBinding

class StoryPreviewChapterView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = StoryPreviewChapterBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindInfo(info: AiStoryPreviewInfo?) {
        // If info is null, or just one of its fields is null, placeholder text is shown instead.
        binding.title.text = info?.title ?: "章节"
        binding.desc.text = info?.desc ?: "章节描述"
        // With no info, the animation is stopped, so a blank card stays still.
        if (info == null) {
            binding.animView.stop()
        } else {
            binding.animView.start()
        }
    }
    /**
     * The animation is stopped before detaching so it does not keep running off screen.
     */
    override fun onDetachedFromWindow() {
        binding.animView.stop()
        super.onDetachedFromWindow()
    }
    fun setClickNextListener(callBack: () -> Unit) {
        binding.root.setThrottleClickListener {
            callBack()
        }

    }

    /**
     * This only forwards to bindInfo, with the same null handling.
     */
    fun bindPreview(info: AiStoryPreviewInfo?) = bindInfo(info)
}
