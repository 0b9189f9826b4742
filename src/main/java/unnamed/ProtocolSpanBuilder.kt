/*
 * Builds the consent text from the hint string, then marks the first occurrence of each term's
 * name as a clickable span. A tap starts the in-app browser with the term's URL as the url extra.
 * The links are drawn in the primary color without underline.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.webview.BrowserActivity

/**
 * The consent line under the login and code forms: the user agreement and the privacy policy,
 * each opening its page in the in-app browser.
 */
object ProtocolSpanBuilder {
    fun buildProtocolText(context: Context): CharSequence {
        val text = context.getString(R.string.login_privacy_policy_hint)
        val spannable = SpannableString(text)
        link(context, spannable, context.getString(R.string.terms_of_use), LicenceUtil.servicesUrl)
        link(context, spannable, context.getString(R.string.privacy_policy), LicenceUtil.privacyUrl)
        return spannable
    }

    private fun link(context: Context, spannable: SpannableString, part: String, url: String) {
        // Only the first match gets a link; if a translated hint lacks the term's name, start is
        // -1 and the text stays plain.
        val start = spannable.indexOf(part)
        if (start < 0) return
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, BrowserActivity::class.java).putExtra("url", url))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getColor(R.color.magaPrimary)
                ds.isUnderlineText = false
            }
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

typealias ProtocolTextBuilder = ProtocolSpanBuilder
