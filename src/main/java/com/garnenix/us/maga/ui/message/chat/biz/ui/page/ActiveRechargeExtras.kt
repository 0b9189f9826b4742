/*
 * Stores UrlBuilder.activeRechargeUrl, run through appendPos with "dlg", as this Intent's "url"
 * extra.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import unnamed.UrlBuilder

fun Intent.ActiveRechargeExtras() {
    this.putExtra(
        "url",
        UrlBuilder.appendPos(UrlBuilder.activeRechargeUrl, "dlg")
    )
}
