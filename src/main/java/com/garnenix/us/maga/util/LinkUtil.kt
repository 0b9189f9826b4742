/*
 * Turns text into a SpannableStringBuilder in which http and https URLs are colored and clickable,
 * opening BrowserActivity with the matched URL. getHighLightLinkContent and hasHighlightableLink
 * apply the same gates in the same order: the scene against blockedHosts, mid against ids, then
 * each link's host against allowedHosts. The first builds the spans, while the second only reports
 * whether any link would get one. setHighlightedText puts the result into a TextView and sets the
 * movement method that routes taps to the spans.
 */
package com.garnenix.us.maga.util

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.webview.BrowserActivity
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import unnamed.AppContext
import unnamed.ColorResolver

class LinkUtil {

    companion object {
        // Post views call these two under shorter names.
        fun highlightLinks(content: CharSequence?, scenne: String, mid: Long) = getHighLightLinkContent(content, scenne, mid)
        fun containsLink(content: CharSequence?, scenne: String, mid: Long) = hasHighlightableLink(content, scenne, mid)
        /**
         * A null mid is treated as 0, which is then checked against ids like any other value.
         */
        fun buildLinkText(content: CharSequence?, scenne: String, mid: Long?) = getHighLightLinkContent(content, scenne, mid ?: 0L)

        fun getHighLightLinkContent(content: CharSequence?, scenne: String, mid: Long): SpannableStringBuilder {
            // Null and empty content both give an empty builder.
            if (TextUtils.isEmpty(content)) {
                return SpannableStringBuilder("")
            }
            val config = MagaConfig
            // Links are only highlighted for listed scenes and ids, or when a list is absent.
            config.blockedHosts?.apply {
                if (!contains(scenne)) {
                    return SpannableStringBuilder(content)
                }
            }
            config.ids?.apply {
                if (!contains(mid)) {
                    return SpannableStringBuilder(content)
                }
            }

            val stringBuilder = SpannableStringBuilder(content)
            val pattern = Pattern.compile("https?://[^\\s]+")
            val matcher = pattern.matcher(content!!)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val url = try {
                    // A match that URL cannot parse is skipped without a span, and the search goes
                    // on.
                    URL(content.subSequence(start, end).toString())
                } catch (e: MalformedURLException) {
                    continue
                }
                val host = url.host
                val allowedHosts = MagaConfig.allowedHosts
                if (allowedHosts != null && !allowedHosts.contains(host)) {
                    continue
                }
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val context = widget.context
                        val intent = Intent(context, BrowserActivity::class.java)
                        // start and end are captured for each match, so every span opens its own
                        // URL.
                        intent.putExtra("url", content.subSequence(start, end).toString())
                        // A context with no activity behind it needs FLAG_ACTIVITY_NEW_TASK to
                        // start an activity.
                        if (UiConfig.findActivity(context) == null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent, null)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps the span's color but removes the default link underline.
                        ds.isUnderlineText = false
                    }
                }
                stringBuilder.setSpan(
                    clickableSpan,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The color comes from a separate span covering the same range, in the postHashTag
                // color.
                stringBuilder.setSpan(
                    ForegroundColorSpan(
                        ColorResolver.getColor(AppContext.applicationContext,
                            R.color.postHashTag
                        )),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Text with no matching link comes back unchanged, but still as a builder.
            return stringBuilder
        }

        fun setHighlightedText(textView: TextView, content: CharSequence?, scenne: String, mid: Long) {
            if (TextUtils.isEmpty(content)) {
                textView.text = ""
            }
            textView.text = getHighLightLinkContent(content, scenne, mid)
            // Without LinkMovementMethod, taps never reach ClickableSpan.onClick.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Stops at the first link that passes every gate, without building any spans.
         */
        fun hasHighlightableLink(content: CharSequence?, scenne: String, mid: Long): Boolean {
            if (TextUtils.isEmpty(content)) {
                return false
            }
            val config = MagaConfig
            config.blockedHosts?.apply {
                if (!contains(scenne)) {
                    return false
                }
            }
            config.ids?.apply {
                if (!contains(mid)) {
                    return false
                }
            }
            val pattern = Pattern.compile("https?://[^\\s]+")
            val matcher = pattern.matcher(content!!)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                val url = try {
                    URL(content.subSequence(start, end).toString())
                } catch (e: MalformedURLException) {
                    continue
                }
                val host = url.host
                val allowedHosts = MagaConfig.allowedHosts
                if (allowedHosts != null && !allowedHosts.contains(host)) {
                    continue
                }
                return true
            }
            return false
        }
    }
}
