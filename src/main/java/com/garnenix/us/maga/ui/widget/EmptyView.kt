/*
 * Shows an empty, error or retry state over a feed: showError picks the message, icon and retry
 * visibility from the exception type, and every show and bind wrapper routes into it. The retry
 * view's tag works as a flag. It is null after construction and set by setBtnClickListener,
 * setButtonText or setOnRepeatListener, and only a non-null tag lets a generic error reveal the
 * retry view. Clicks on the button or the retry view hide the whole view before calling the
 * listener.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.LikePrivateException
import com.garnenix.us.maga.getString2

class EmptyView : FrameLayout {

    val emptyText: TextView
    val emptyIcon: ImageView
    val retry: TextView

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.layout_feed_empty, this)
        emptyText = findViewById(R.id.emptyText)
        emptyIcon = findViewById(R.id.emptyIcon)
        retry = findViewById(R.id.retry)
        retry.tag = null
        // Makes the root clickable, so taps on the empty area are consumed here and do not reach
        // views beneath it.
        setOnClickListener(::ignoreClick)
    }

    /**
     * Does the same setup as the one-argument constructor, so a change to one must be copied to
     * the other.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.layout_feed_empty, this)
        emptyText = findViewById(R.id.emptyText)
        emptyIcon = findViewById(R.id.emptyIcon)
        retry = findViewById(R.id.retry)
        retry.tag = null
        setOnClickListener(::ignoreClick)
    }

    fun showError(text: String?, throwable: Throwable) {
        visibility = VISIBLE
        // The passed text overrides the exception message only in the first two branches;
        // LikePrivateException always shows its own message.
        when (throwable) {
            is EmptyContentException -> {
                // Falls back from the given text to the exception message and then to the
                // empty-feed string.
                emptyText.text = text ?: throwable.message ?: getString2(R.string.mg_empty_feed)
                retry.visibility = GONE
                emptyIcon.setImageResource(R.drawable.mg_icon_feed_empty)
            }
            is EmptyResultException -> {
                // This branch has no resource fallback, so when both the text and the message are
                // null the label is cleared.
                emptyText.text = text ?: throwable.message
                retry.visibility = GONE
                emptyIcon.setImageResource(R.drawable.mg_icon_search_empty)
            }
            is LikePrivateException -> {
                emptyText.text = throwable.message
                retry.visibility = GONE
                emptyIcon.setImageResource(R.drawable.mg_icon_like_private)
            }
            else -> {
                // The caller's text is ignored here. With a null tag, the retry view is not hidden
                // and keeps whatever visibility it already had.
                emptyText.text = defaultEmptyText
                retry.tag?.let {
                    retry.visibility = VISIBLE
                }
                emptyIcon.setImageResource(R.drawable.mg_icon_network_error)
            }
        }
    }

    // The discovery tab passes no throwable for the plain empty case.
    fun showEmpty(text: String?, throwable: Throwable?) = showError(text, throwable ?: EmptyContentException())

    /**
     * This and the next two methods call showError directly and add nothing.
     */
    fun showEmptyError(text: String?, throwable: Throwable) = showError(text, throwable)

    fun showFailure(text: String?, throwable: Throwable) = showError(text, throwable)

    fun bindError(text: String?, throwable: Throwable) = showError(text, throwable)

    // The getter forms the rank and home pages call.
    @JvmName("retryView")
    fun getRetry(): TextView = retry

    /**
     * The JvmName renames avoid a JVM signature clash with the getters Kotlin generates for the
     * retry and emptyText properties.
     */
    @JvmName("emptyTextView")
    fun getEmptyText(): TextView = emptyText

    fun setRetryVisible(visible: Boolean) {
        retry.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置按钮点击事件
     */
    fun setBtnClickListener(listener: () -> Unit) {
        // Tagging the retry view means later generic errors in showError will keep it visible.
        setRetryVisible(true)
        retry.tag = "Button"
        retry.setOnClickListener {
            onButtonClick(listener, it)
        }
    }

    private fun onButtonClick(listener: () -> Unit, it: View?) {
        // The view hides itself before the listener runs, so a listener that reloads and calls
        // showError again makes it visible once more.
        visibility = GONE
        listener.invoke()
    }

    fun setButtonText(text: CharSequence) {
        retry.tag = "Button"
        retry.text = text
        setRetryVisible(true)
    }

    /**
     * 设置图标
     */
    fun setDrawable(resId: Int) {
        emptyIcon.setImageResource(resId)
    }

    fun setOnRepeatListener(listener: () -> Unit) {
        setRetryVisible(true)
        retry.tag = "Retry"
        retry.setOnClickListener {
            onRetryClick(listener, it)
        }
    }

    private fun onRetryClick(listener: () -> Unit, it: View?) {
        visibility = GONE
        listener.invoke()
    }

    companion object {
        /**
         * Resolved once, when the companion object initialises, and shared by every instance.
         */
        private val defaultEmptyText =
            getString2(R.string.mg_no_more_message)


        @Suppress("UNUSED_PARAMETER")
        private fun ignoreClick(view: View) {
            // do nothing
        }
    }

    fun setTitle(text: String) {
        // An empty title leaves the current text in place.
        if (text.isNotEmpty()) {
            emptyText.text = text
        }
    }
}
