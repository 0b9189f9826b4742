/*
 * Puts the role guide web URL into an intent under the "url" extra.
 */
package com.garnenix.us.maga.ui.createrole

import android.content.Intent

import unnamed.WebUrls

internal object UrlExtra31 : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("url", WebUrls.roleGuideUrl())
    }
}
