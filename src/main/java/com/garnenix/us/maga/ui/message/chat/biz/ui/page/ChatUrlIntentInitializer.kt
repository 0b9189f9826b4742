/*
 * Puts the recharge page URL into an Intent's "url" extra before the Intent is started.
 * UrlBuilder.appendPos first tags that URL with position "chat".
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent

import unnamed.UrlBuilder

object ChatUrlIntentInitializer : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as Intent)
    }

    fun invoke(intent: Intent) {
        intent.putExtra(
            "url", UrlBuilder.appendPos(
                UrlBuilder.getCandyRechargeUrl(), "chat"
            ))
    }
}
