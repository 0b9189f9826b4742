/*
 * A URL span that opens its link through openLink and draws in the link color without an
 * underline.
 */
package com.garnenix.us.maga.ui.widget

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.garnenix.us.maga.openLink

class PrivacySpan : URLSpan {
    val title: String

    constructor(title: String, url: String) : super(url) {
        this.title = title
    }

    override fun onClick(widget: View) {
        openLink(url)
    }

    /**
     * Only the color and underline are set, so other text attributes stay as the surrounding text
     * has them.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
