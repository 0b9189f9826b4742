/*
 * Formats the bound Int into member_note_count, e.g. 5 fills the string's placeholder with 5.
 */
package com.garnenix.us.maga.ui.member.holder

import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder

/** The count of a member's posts above the list. */
class NoteCountHolder(view: View) : BaseMagaViewHolder<Int>(view) {

    private val count: TextView = view.findViewById(R.id.note_count_text)

    override fun bindData(data: Int) {
        count.text = context.getString(R.string.member_note_count, data)
    }
}
