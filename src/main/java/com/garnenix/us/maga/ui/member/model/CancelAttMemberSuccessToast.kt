/*
 * Shows the att-cancel tip string, the same message attMemberTask shows after cancelling.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage

/**
 * 取消关注账户后的toast统一显示
 */
internal fun cancelAttMemberSuccessToast() {
    showMessage(R.string.ms_trends_att_cancel_async_tips.getString2())
}
