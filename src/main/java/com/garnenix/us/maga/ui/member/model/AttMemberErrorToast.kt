/*
 * Shows the ms_trends_att_async_tips string resource as a message.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage

internal fun attMemberErrorToast() {
    showMessage(R.string.ms_trends_att_async_tips.getString2())
}
