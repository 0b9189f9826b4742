/*
 * Binds a review section title row; binding changes nothing, and updateBackground returns false
 * instead of repainting a background.
 */
package com.garnenix.us.maga.ui.message.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.MessageReviewTitle

class MessageReviewTitleHolder(view: View) : BaseMagaViewHolder<MessageReviewTitle>(view) {
    override fun bindData(data: MessageReviewTitle) {
    }

    override fun updateBackground(data: MessageReviewTitle): Boolean {
        return false
    }
}
