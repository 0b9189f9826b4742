package unnamed

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.garnenix.us.maga.api.entity.Member

/**
 * The avatar of a group chat: the group's own picture, or, while it has none, the first member's
 * avatar in this group (its custom one first).
 */
class GroupAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun bindGroupAvatar(members: List<Member>, groupAvatar: String, customAvatarMap: Map<Long, String>?) {
        if (groupAvatar.isNotBlank()) {
            MagaImageLoader.loadCircleAvatar(this, groupAvatar)
            return
        }
        val first = members.firstOrNull()
        val custom = first?.let { customAvatarMap?.get(it.id) }
        if (!custom.isNullOrBlank()) {
            MagaImageLoader.loadCircleAvatar(this, custom)
        } else {
            MagaImageLoader.loadMemberAvatar(this, first)
        }
    }
}
