package com.garnenix.us.maga.ui.member.holder

import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.NoMoreData

/** The footer that closes a list: the item's own text, or the default "no more" text. */
class NoMoreDataHolder(view: View) : BaseMagaViewHolder<NoMoreData>(view) {

    private val text: TextView = view.findViewById(R.id.no_more_text)

    override fun bindData(data: NoMoreData) {
        text.text = data.content ?: context.getString(R.string.member_no_more_data)
    }
}
