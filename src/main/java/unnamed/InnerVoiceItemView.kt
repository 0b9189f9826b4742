/*
 * Builds its row in code, an icon followed by a text. bind fills both from one inner-voice entry
 * and uses the night icon in night mode when there is one.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsg

/** One line of a character's inner voice under a chat message: its icon and its text. */
class InnerVoiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16dp in pixels for the screen density, for example 32 px at density 2. The icon's end
        // margin is half that, 16 px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        addView(icon, LayoutParams(size, size).also { it.marginEnd = size / 2 })
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        addView(text, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(data: InnerVoiceShowDataInMsg) {
        text.text = data.content
        // The night icon is used only in night mode and only when it is non-empty; otherwise the
        // day icon is used.
        val iconUrl = if (NightModeManager.isNightMode() && data.leftIconNight.isNotEmpty()) data.leftIconNight else data.leftIcon
        // With an empty URL the icon is hidden and nothing is loaded.
        icon.visibility = if (iconUrl.isEmpty()) GONE else VISIBLE
        if (iconUrl.isNotEmpty()) {
            MagaImageLoader.loadImage(icon, iconUrl)
        }
    }
}
