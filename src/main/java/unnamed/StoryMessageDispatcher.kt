package unnamed

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgNarrationHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgOtherAudioTextHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgSelfHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgValueTipsHolder

/**
 * Picks the story page's holder for a message by its type: 1 is the user's own line, 2 and 3 the
 * other side's text or audio, 4 a value tip, anything else narration.
 */
object StoryMessageDispatcher {

    fun create(): FlowAdapter.Dispatcher<StoryChatMessage> = object : FlowAdapter.Dispatcher<StoryChatMessage>() {
        override fun holderOf(data: StoryChatMessage): Class<out FlowHolder<*>> = when (data.type) {
            1 -> StoryMsgSelfHolder::class.java
            2, 3 -> StoryMsgOtherAudioTextHolder::class.java
            4 -> StoryMsgValueTipsHolder::class.java
            else -> StoryMsgNarrationHolder::class.java
        }
    }
}
