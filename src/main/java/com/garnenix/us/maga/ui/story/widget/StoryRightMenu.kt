/*
 * A menu view with a background-audio toggle, a voice auto-play toggle and a replay button, all
 * read from and saved through the current story's user config on a StoryModel. Each toggle flips
 * its icon at once, saves the negated config value in a main-thread coroutine, then resets the
 * icon from the config read back. setStoryViewModel must come first. Otherwise a tap briefly
 * selects the icon, and the later read clears it. Replay taps go to the callback given to
 * setOnClickReplay. refresh or syncToggleStates redraws both icons from the stored config.
 */
package com.garnenix.us.maga.ui.story.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.StoryRightMenuBinding

class StoryRightMenu @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = StoryRightMenuBinding.inflate(LayoutInflater.from(context), this, true)
    var clickReplayCallBack: (() -> Unit)? = null
    var viewModel: StoryModel? = null

    init {
        // Toggle the icon right away, then persist the new value and resync from the stored config.
        listOf(binding.bgAudioLayout, binding.bgAudioIcon).forEach {
            it.setThrottleClickListener {
                binding.bgAudioIcon.isSelected = !(viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayBgAudio ?: false)
                MainScope().launch {
                    // The new value is negated from the stored config, not the icon, so the icon
                    // cannot drift from it.
                    viewModel?.saveBgConfig(!(viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayBgAudio ?: false))
                    // Example: stored false gives a selected icon, and it stays selected only if
                    // the config reads true after the save.
                    binding.bgAudioIcon.isSelected = viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayBgAudio == true
                }
            }
        }

        listOf(binding.voiceLayout, binding.voiceIcon).forEach {
            it.setThrottleClickListener {
                binding.voiceIcon.isSelected = !(viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayVoiceAudio ?: false)
                MainScope().launch {
                    viewModel?.saveVoiceAutoPlayConfig(!(viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayVoiceAudio ?: false))
                    binding.voiceIcon.isSelected = viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayVoiceAudio == true
                }
            }
        }


        binding.replayLayout.setThrottleClickListener {
            clickReplayCallBack?.invoke()
        }
    }

    fun syncToggleStates() {
        // A missing view model or config shows both toggles off.
        binding.bgAudioIcon.isSelected = viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayBgAudio ?: false
        binding.voiceIcon.isSelected = viewModel?.getCurrentStoryInfo()?.userConfig?.autoPlayVoiceAudio ?: false
    }

    fun setOnClickReplay(callBack: () -> Unit) {
        clickReplayCallBack = callBack
    }

    fun refresh() = syncToggleStates()

    fun setStoryViewModel(viewModel: StoryModel) {
        this.viewModel = viewModel
    }
}
