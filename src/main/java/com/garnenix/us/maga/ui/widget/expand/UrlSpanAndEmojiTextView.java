/*
 * Text view that scales emoji in each new text and keeps the UrlDrawableSpan items in that text
 * hooked to the view only while it is shown. setText copies the text, runs EmojiProcessor on the
 * copy, detaches the previous text's spans, records whether the new text has such spans, and
 * attaches them once the text is set. Window attach and detach, temporary detach and becoming
 * visible call attachUrlSpans or detachUrlSpans. The urlSpansAttached flag keeps either one from
 * running twice in a row.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.EmojiProcessor;
import unnamed.EmojiUtils;
import unnamed.UrlDrawableSpan;

/**
 * 支持链接、自定义 span 以及表情的 TextView
 */
public class UrlSpanAndEmojiTextView extends BaseTextView {

    /**
     * Whether the current text holds UrlDrawableSpan items. setText reads it before updating it,
     * so it is the previous text's spans that get detached.
     */
    public boolean hasUrlSpans = false;

    public interface ImageSpanController {
    }

    /**
     * Emoji size in pixels; 0 makes setText fall back to the font's ascent-to-descent height.
     */
    public float emojiSize;

    public UrlSpanAndEmojiTextView(Context context) {
        this(context, null);
    }

    public UrlSpanAndEmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrlSpanAndEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text is set again after emojiSize is read, so the configured size applies to text
        // given in attributes.
        setClickable(true);

        emojiSize = EmojiUtils.getEmojiSize(this, attrs);
        setText(getText());
    }

    /**
     * Returns null when the text has no such spans, is not Spanned or is empty.
     */
    private UrlDrawableSpan[] getUrlSpans() {
        if (!hasUrlSpans || !(getText() instanceof Spanned) || getText().length() <= 0) {
            return null;
        }

        return ((Spanned) getText()).getSpans(0, getText().length(), UrlDrawableSpan.class);
    }

    /**
     * Guards attach and detach so neither runs twice in a row.
     */
    public boolean urlSpansAttached = false;

    /**
     * Stops scheduled drawable callbacks before detaching the span from this view.
     */
    public final void detachUrlSpan(final UrlDrawableSpan span) {
        if (span != null) {
            if (span.getDrawable() != null) {
                unscheduleDrawable(span.getDrawable());
            }
            span.detach(this);
        }
    }

    public final void attachUrlSpans() {
        if (urlSpansAttached) {
            return;
        }

        // While the view is hidden the spans stay detached; onVisibilityChanged or
        // onAttachedToWindow attaches them later.
        if (!isShown()) {
            return;
        }

        final UrlDrawableSpan[] spans = getUrlSpans();
        if (spans == null || spans.length == 0) {
            return;
        }

        for (final UrlDrawableSpan arrayElement : spans) {
            arrayElement.attach(this);
        }

        urlSpansAttached = true;
    }

    public final void detachUrlSpans() {
        if (!urlSpansAttached) {
            return;
        }

        final UrlDrawableSpan[] spans = getUrlSpans();
        if (spans == null || spans.length == 0) {
            return;
        }

        for (final UrlDrawableSpan arrayElement : spans) {
            detachUrlSpan(arrayElement);
        }

        urlSpansAttached = false;
    }

    public final void setEmojiSize(final int size) {
        setEmojiSizePx(size, true);
    }

    /**
     * With change true, the current text is set again so existing emoji take the new size.
     */
    public final void setEmojiSizePx(final int px, final boolean change) {
        emojiSize = px;

        if (change) {
            setText(getText());
        }
    }

    /**
     * res is a dimension resource, and its pixel size is used.
     */
    public final void setEmojiSizeRes(final int res) {
        setEmojiSizeFromRes(res, true);
    }

    public final void setEmojiSizeFromRes(final int res, final boolean change) {
        setEmojiSizePx(getResources().getDimensionPixelSize(res), change);
    }

    public float getEmojiSize() {
        return emojiSize;
    }

    public final void applyImageSpans(final CharSequence charSequence) {
    }

    public void setImageSpanController(final ImageSpanController imageSpanController) {
        applyImageSpans(getText());
    }

    /**
     * Set text with emojis applied. URL spans are detached before the new text is set
     * and attached again afterwards.
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        if (isInEditMode() || text == null) {
            super.setText(text, type);
        } else {
            // Emoji are processed on a copy; the copy keeps the spans found in text, because
            // SpannableStringBuilder keeps the spans of a Spanned source.
            final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            final Paint.FontMetrics fm = getPaint().getFontMetrics();
            // Fallback size is the height from ascent to descent; for example, ascent -30 and
            // descent 8 give 38 px.
            float rawEmojiSize = fm.descent - fm.ascent;
            EmojiProcessor.getInstance().process(getContext(), ssb, emojiSize != 0 ? emojiSize : rawEmojiSize, true);

            if (hasUrlSpans) {
                detachUrlSpans(); // If it had spans, then detach those spans from callbacks before editing!
            }

            if (text instanceof Spanned && text.length() > 0) {
                applyImageSpans(text);

                final UrlDrawableSpan[] spans = ((Spanned) text).getSpans(0, text.length(), UrlDrawableSpan.class);
                hasUrlSpans = (spans != null && spans.length > 0);
            } else {
                hasUrlSpans = false;
            }

            // Text with URL spans is stored as SPANNABLE, whatever type was requested.
            if (hasUrlSpans) {
                super.setText(ssb, BufferType.SPANNABLE);
            } else {
                super.setText(ssb, type);
            }

            if (hasUrlSpans) {
                attachUrlSpans();
            }
        }
    }

    /**
     * With URL spans present, a drawable invalidation redraws the whole view; otherwise TextView's
     * own handling is used.
     */
    @Override
    public void invalidateDrawable(final Drawable drawable) {
        if (hasUrlSpans) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachUrlSpans();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachUrlSpans();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attachUrlSpans();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detachUrlSpans();
    }

    @Override
    public void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            attachUrlSpans();
        }
    }
}
