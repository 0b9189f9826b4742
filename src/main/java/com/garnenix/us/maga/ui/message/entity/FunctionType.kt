/*
 * Two fixed entries, each pairing a title and a shared info line with a drawable resource id.
 */
package com.garnenix.us.maga.ui.message.entity

import com.garnenix.us.maga.R

enum class FunctionType (val title: String, val info: String, val resId: Int) {
    ITEM_LIKE("点赞", "Meet problem? Tell us !", R.drawable.ic_ai_message_quick_reply),
    ITEM_FOLLOWERS("关注", "Meet problem? Tell us !", R.drawable.ic_ai_message_common_problem);

}
