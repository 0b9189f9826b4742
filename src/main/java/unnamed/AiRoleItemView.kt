package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.widget.awatar.AvatarView

/**
 * One role in the role row of a circle card: its round avatar over its name. It stays hidden
 * until [show]; [markSelected] rings the avatar.
 */
class AiRoleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatar = AvatarView(context)
    private val name = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        visibility = GONE
        addView(avatar, LayoutParams(dp(44f), dp(44f)))
        name.textSize = 11f
        name.maxLines = 1
        name.setTextColor(Color.WHITE)
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(4f)
        })
    }

    /** Shows the role's avatar and name; with [withCircleBadge] the avatar keeps its badge. */
    fun bindRole(member: AiRoleMember, withCircleBadge: Boolean = false) {
        avatar.updateAiRoleAvatar(member, showEpaulet = withCircleBadge)
        name.text = member.name
    }

    fun markSelected() {
        avatar.setAvatarBorder(Color.WHITE, dp(2f))
    }

    fun show() {
        visibility = VISIBLE
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).toInt()
}
