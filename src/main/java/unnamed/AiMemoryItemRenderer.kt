package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMemory

/**
 * Fills one memory row of a story's private archive group (layouts ai_memory_story_item_locked and
 * _unlocked): a locked memory shows how it is unlocked, an unlocked one its content.
 */
object AiMemoryItemRenderer {

    fun renderLocked(itemView: View, memory: AiRoleMemory) {
        itemView.findViewById<TextView>(R.id.story_item_title).text = memory.unlockContent
        val levels = memory.unlockLevel.orEmpty().joinToString(" ")
        itemView.findViewById<TextView>(R.id.story_item_content).apply {
            text = levels
            isGone = levels.isEmpty()
        }
    }

    /** [allUnlocked]: the page is the new-story profile, whose rows take the role's background. */
    fun renderUnlocked(itemView: View, memory: AiRoleMemory, allUnlocked: Boolean) {
        itemView.findViewById<TextView>(R.id.story_item_title).isGone = true
        itemView.findViewById<TextView>(R.id.story_item_content).text = memory.content
        itemView.setBackgroundResource(
            if (allUnlocked) R.drawable.ai_memory_private_reply_bg_ai else R.drawable.ai_memory_private_reply_bg_me
        )
    }
}
