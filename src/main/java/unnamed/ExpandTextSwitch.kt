package unnamed

import com.garnenix.us.maga.api.abtest.ABTest

/** The A/B switch that shows the chat's opening narration collapsed to a few lines with an expand toggle. */
object ExpandTextSwitch {
    fun isEnabled(): Boolean = ABTest.isEnabled("maga_chat_begin_story_expand")
}
