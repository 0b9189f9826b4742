/*
 * Puts the URL from UrlBuilder.getFaqUrl() into the intent under the "url" extra.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent
import unnamed.UrlBuilder

internal object BrowserUrlIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("url", UrlBuilder.getFaqUrl())
    }
}
