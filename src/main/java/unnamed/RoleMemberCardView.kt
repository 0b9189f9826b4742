package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.dpToPx

/**
 * A role of a circle in a role's info card: its avatar (round, or with rounded corners) over its
 * name. [isStory] draws the name in the story cards' smaller size.
 */
class RoleMemberCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val avatarView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val nameView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(avatarView, LayoutParams(48.dpToPx(), 48.dpToPx()))
        addView(nameView, LayoutParams(56.dpToPx(), LayoutParams.WRAP_CONTENT))
    }

    fun setMember(member: AiRoleMember, isStory: Boolean, isRound: Boolean) {
        nameView.text = member.name
        nameView.textSize = if (isStory) 11f else 12f
        val url = member.avatarUrl ?: ""
        if (isRound) {
            MagaImageLoader.loadCircleAvatar(avatarView, url)
        } else {
            MagaImageLoader.loadRadiusImage(avatarView, url, 8.dpToPx())
        }
    }

    fun bindMember(member: AiRoleMember, isStory: Boolean, isRound: Boolean) = setMember(member, isStory, isRound)
}

/** The same view under the name the older info card uses. */
typealias RoleMemberAvatarView = RoleMemberCardView
