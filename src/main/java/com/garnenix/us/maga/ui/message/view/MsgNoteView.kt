/*
 * Shows an optional note under a chat message. The note text is read from the message's JSON extra
 * data. When a note is present it is rendered after a note icon; otherwise the whole view is
 * hidden.
 */
package com.garnenix.us.maga.ui.message.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.entity.ChatMessage

import unnamed.JsonUtils
import unnamed.MsgNoteViewBinding

class MsgNoteView : ConstraintLayout {

    var binding: MsgNoteViewBinding? =
        MsgNoteViewBinding.bind(View.inflate(context, R.layout.layout_message_note_view, this))

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun showNote(msg: ChatMessage?) {
        val note = extractNote(msg)
        // A null message, missing extra data, unparsable JSON and empty content all hide the view.
        if (note.isNullOrEmpty()) {
            isVisible = false
        } else {
            isVisible = true
            // The leading dot is replaced by the note icon
            val content = SpannableString(".$note")
            val drawable = ImageSpan(
                context,
                R.drawable.ic_msg_note
            )
            // The span covers only index 0, the placeholder character, so the note text after it
            // is untouched.
            content.setSpan(drawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.noteText?.text = content
        }
    }

    private fun extractNote(msg: ChatMessage?): String? {
        val extra = msg?.extraData ?: return null
        // Parse errors are caught and treated as no note. optString returns an empty string for a
        // missing key, and takeIf turns that into null.
        return try {
            JsonUtils.parseJsonObject(extra)
                .optJSONObject("note2_ext")
                ?.optString("content")
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }
}
