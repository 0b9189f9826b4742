/*
 * Fills an Intent's "url" extra with the active recharge page address, passed through
 * UrlBuilder.appendPos with "dlg".
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import unnamed.UrlBuilder

internal object ActiveRechargeIntentConfig : (Intent) -> Unit {

    override fun invoke(param: Intent) {
        param.putExtra(
            "url",
            UrlBuilder.appendPos(UrlBuilder.getActiveRechargeUrl(), "dlg")
        )
    }
}
