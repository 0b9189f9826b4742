/*
 * Shows a role member's avatar inside a LinearLayout inflated from RoleAvatarBinding, or switches
 * to a "more" state with a supplied background. Both setters toggle the same avatarMore view, so
 * the last call decides whether it shows.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.widget.awatar.AvatarView

class AvatarStackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: RoleAvatarBinding =
        RoleAvatarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setMember(member: AiRoleMember?) {
        binding.avatar.updateAvatarWithEpaulet(member?.avatarUrl, null)
        binding.avatarMore.visibility = GONE
    }

    fun setMoreBackground(drawable: Drawable) {
        // The drawable goes on the avatar view, not on avatarMore.
        binding.avatar.background = drawable
        binding.avatarMore.visibility = VISIBLE
    }
}
