package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.ui.message.entity.ChatMessage

/** The bar under an action message of the notices list: shown only when the message carries extra data. */
class MessageReactionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun bind(message: ChatMessage) {
        visibility = if (message.extraData.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
