/*
 * Turns a TextView's login privacy hint into text with two underlined, tappable phrases, terms of
 * use and privacy policy, each opening BrowserActivity with a URL and a title. setLicenceView
 * finds each phrase in the hint by substring search and puts an UnderlineSpan and a ClickableSpan
 * on the same range. It then installs the text and a movement method on the view. The two URLs are
 * built from the web host when the object is initialized, and the click handlers read them only at
 * tap time.
 */
package com.garnenix.us.maga.ui.auth.util

import unnamed.ContextProvider
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ApiParams

object LicenceUtil {
    /**
     * Returns the singleton object itself.
     */
    val instance get() = this

    @JvmStatic
    fun setLicenceView(context: Context?, mLicence: TextView) {
        // A null context leaves the view untouched.
        if (context == null) return
        val str = context.getString(R.string.login_privacy_policy_hint)
        val serviceStr = context.getString(R.string.terms_of_use)
        val privacyStr = context.getString(R.string.privacy_policy)

        val spannable = SpannableString(str)
        // Each phrase is expected to occur in the hint text. Only its first occurrence gets spans,
        // and the end index is the start plus the phrase length.
        val serviceStart = str.indexOf(serviceStr)
        val serviceEnd = serviceStart + serviceStr.length
        val privacyStart = str.indexOf(privacyStr)
        val privacyEnd = privacyStart + privacyStr.length

        spannable.setSpan(
            UnderlineSpan(),
            serviceStart,
            serviceEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(object : ClickableSpan() {
            // The empty override drops ClickableSpan's default link color and underline, so the
            // UnderlineSpan alone sets the look.
            override fun updateDrawState(ds: TextPaint) {}

            override fun onClick(widget: View) {
                val intent = Intent(context, BrowserActivity::class.java).apply {
                    putExtra("url", servicesUrl)
                    putExtra("Title", ContextProvider.get().getString(R.string.terms_of_services))
                }
                // Without a hosting activity the browser has to start in a new task
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }, serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            UnderlineSpan(),
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {}

            override fun onClick(widget: View) {
                val intent = Intent(context, BrowserActivity::class.java).apply {
                    putExtra("url", privacyUrl)
                    putExtra(
                        "Title",
                        context.getString(R.string.privacy_policy_title)
                    )
                }
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mLicence.text = spannable
        // LinkMovementMethod passes touches on the TextView to the ClickableSpans; without it,
        // taps on the phrases do nothing.
        mLicence.movementMethod = LinkMovementMethod.getInstance()
    }

    val privacyUrl = "https://${ApiParams.getWebHost()}/help/privacy"
    /**
     * This value is mutable and read inside onClick when tapped, so reassigning it changes where
     * later taps on the terms link go.
     */
    var servicesUrl = "https://${ApiParams.getWebHost()}/help/services"
}
