/*
 * Shows post text capped at six lines with tappable spans. setContent marks the last occurrence of
 * each registered self link and, when setNeedLink was turned on first, every web address the
 * platform's URL pattern finds. Each span reports its kind and text to the link listener. A click
 * on the view itself only asks the expand listener to expand, and only when the text is cut;
 * nothing here changes the line cap.
 */
package com.garnenix.us.maga.ui.maga.feed.view.expandable

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.garnenix.us.maga.ui.maga.feed.view.expandable.app.LinkType
import com.garnenix.us.maga.ui.maga.feed.view.expandable.app.StatusType

/**
 * Post text that is cut after a few lines; the registered texts (a topic tag) and, when asked,
 * web links become tappable. A tap on cut text asks the expand listener instead of expanding.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun interface OnLinkClickListener {
        fun onLinkClickListener(type: LinkType, content: String, selfContent: String?)
    }

    fun interface OnExpandOrContractClickListener {
        fun onClick(type: StatusType)
    }

    private var linkClickListener: OnLinkClickListener? = null
    private var expandListener: OnExpandOrContractClickListener? = null
    /**
     * Read only in setContent, so it must be set before the content is given for web addresses to
     * become links.
     */
    private var needLink = false

    init {
        maxLines = 6
        movementMethod = LinkMovementMethod.getInstance()
        setOnClickListener {
            val l = layout
            // Parsed as (a layout exists and its last line is ellipsized) or (more lines than
            // maxLines); either counts as cut text.
            if (l != null && l.lineCount > 0 && l.getEllipsisCount(l.lineCount - 1) > 0 || lineCount > maxLines) {
                expandListener?.onClick(StatusType.STATUS_EXPAND)
            }
        }
    }

    fun setNeedLink(needLink: Boolean) {
        this.needLink = needLink
    }

    fun setLinkClickListener(listener: OnLinkClickListener?) {
        linkClickListener = listener
    }

    fun setExpandOrContractClickListener(listener: OnExpandOrContractClickListener?) {
        expandListener = listener
    }

    fun setContent(content: String, selfLinks: List<String>?) {
        val sb = SpannableStringBuilder(content)
        selfLinks?.forEach { link ->
            if (link.isEmpty()) return@forEach
            // lastIndexOf means only the last copy is marked: a tag that appears twice has only
            // its second copy spanned, and a link missing from the text adds no span.
            val start = content.lastIndexOf(link)
            if (start >= 0) sb.setSpan(span(LinkType.SELF, link), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (needLink) {
            val m = Patterns.WEB_URL.matcher(content)
            while (m.find()) {
                sb.setSpan(span(LinkType.LINK_TYPE, m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = sb
    }

    private fun span(type: LinkType, content: String) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // Both content arguments carry the same matched text.
            linkClickListener?.onLinkClickListener(type, content, content)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
