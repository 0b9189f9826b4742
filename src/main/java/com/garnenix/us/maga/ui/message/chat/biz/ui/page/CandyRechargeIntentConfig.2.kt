/*
 * Fills an Intent's "url" extra with UrlBuilder.candyRechargeUrl passed through appendPos with
 * "dlg", for BrowserActivity.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import unnamed.UrlBuilder

internal object CandyRechargeIntentConfig : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("url", UrlBuilder.appendPos(UrlBuilder.candyRechargeUrl, "dlg"))
    }
}
