package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import unnamed.UrlBuilder

/**
 * 为 BrowserActivity 填入 url
 */
internal fun BrowserUrlIntentFiller() = { it: Intent ->
    it.putExtra(
        "url",
        UrlBuilder.appendPos(UrlBuilder.candyRechargeUrl, "chat")
    )
    Unit
}
