/*
 * Shows text in a child view trimmed to a set number of lines with an inline expand hint, and can
 * open it to full length with an inline collapse hint. Each text set through a setText variant is
 * kept in fullText, and a one-shot pre-draw listener is registered. On the next frame that
 * listener reads the laid-out lines, cuts the shown text and places the matching hint after the
 * last line by setting its left margin. toggle flips the expanded flag, restores the full text and
 * registers the listener again, while onMeasure turns the flag into the child's line limit.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.util.LinkUtil;

import java.util.HashMap;

import unnamed.ColorResolver;

/**
 * 可折叠的TextView
 */
public class ExpandableTextView extends RelativeLayout {
    /**
     * Child that shows either the full text or the trimmed text; its id is the anchor that both
     * hints align their bottom edge to.
     */
    public UrlSpanAndEmojiTextView contentView;
    /**
     * Last text passed to a setText variant or setLinkText; toggle restores from here, never from
     * the trimmed copy.
     */
    public CharSequence fullText;
    /**
     * Prefix of the laid-out text cut by the pre-draw listener, which is the only code that writes
     * it.
     */
    public CharSequence shortText;
    /**
     * Read once in initViews to fill the expand hint, so changing it later does not update the
     * hint; setToggleText does.
     */
    public String expandHintText = " ...展开";
    public String collapseHintText = "收起";

    /**
     * These hold color resource ids, not color values; ColorResolver turns them into colors when
     * they are applied.
     */
    public int textColor = R.color.black;
    public int toggleTextColor = R.color.expand_title_color;
    public TextView expandToggle;
    public TextView collapseToggle;

    /**
     * Line limit while collapsed: onMeasure applies it as the child's max lines, and the pre-draw
     * listener cuts after this many lines.
     */
    public int maxCollapsedLines = 8;
    public int maxExpandedLines = Integer.MAX_VALUE;

    /**
     * Optional map, keyed by expandStateKey, into which toggle writes the new expanded flag;
     * nothing is written unless both are set.
     */
    public HashMap<Long, Boolean> expandStates;
    public Long expandStateKey;

    public boolean expandable = true;//可以点开
    public boolean expanded = false;//是否已经展开

    public float letterSpacing = 0;
    /**
     * Pixel width of the hint being placed. It is taken from the hint's measured width or, before
     * the hint has been measured, from its text width rounded to the nearest pixel.
     */
    public int toggleWidth;
    /**
     * Set by the collapsed branch of the pre-draw listener and by setTextExpand and
     * setTextCollapse; the collapse hint is only placed while it is true.
     */
    public boolean useShortText = false;//是否展示折叠后的文本
    /**
     * When false, the pre-draw listener never shows the collapse hint, so expanded text ends
     * without one.
     */
    public boolean showUnExpandText = true;//是否显示折叠文本

    public ExpandListener expandListener;

    public ExpandableTextView(Context context) {
        super(context);
        initViews();
    }

    public ExpandableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * Runs once per registration because it removes itself first, so each setText variant and
     * toggle must add it again for new text. Returning true lets the frame draw with whatever text
     * was set here.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            Log.d("ExpandableTextView", "------> call mPreDrawListener.onPreDraw()");
            try {
                contentView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                Layout layout = contentView.getLayout();
                // Collapsed branch: taken only when the view is not expanded and the layout has
                // more lines than the collapsed limit.
                if (layout != null && layout.getLineCount() > maxCollapsedLines && !expanded) {
                    //折叠
                    useShortText = true;
                    toggleWidth = expandToggle.getMeasuredWidth();
                    if (toggleWidth == 0) {
                        toggleWidth = (int) (expandToggle.getPaint().measureText(expandToggle.getText().toString()) + 0.5f);
                    }
                    float collapseMaxLastLineWidth = layout.getLineWidth(maxCollapsedLines - 1);
                    int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    // End of the last allowed line less one character; this is used whenever the
                    // line is not cut by width.
                    int shortSequenceEndIndex = layout.getLineEnd(maxCollapsedLines - 1)-1;
                    // When the whole layout is no wider than the hint, the hint goes right after
                    // the last line and nothing is cut by width.
                    if(layout.getWidth()<=toggleWidth){
                        setToggleMarginLeft((int) layout.getLineWidth(maxCollapsedLines - 1));
                    }else if (collapseMaxLastLineWidth > (contentWidth - toggleWidth)) {
                        shortSequenceEndIndex = layout.getOffsetForHorizontal(maxCollapsedLines - 1, contentWidth - toggleWidth);
                        setToggleMarginLeft((contentWidth - toggleWidth));
                    }else {
                        setToggleMarginLeft((int) layout.getLineWidth(maxCollapsedLines - 1));
                    }

                    // The listener was already removed above, so setting the shorter text does not
                    // run this trimming again.
                    CharSequence shortSequence = contentView.getText().subSequence(0, shortSequenceEndIndex);
                    shortText = shortSequence;
                    contentView.setText(shortSequence, TextView.BufferType.SPANNABLE);
                    expandToggle.setVisibility(VISIBLE);
                    collapseToggle.setVisibility(GONE);
                } else if (useShortText && showUnExpandText && layout.getLineCount() > maxCollapsedLines) {
                    //收起
                    toggleWidth = collapseToggle.getMeasuredWidth();
                    if (toggleWidth == 0) {
                        toggleWidth = (int) (collapseToggle.getPaint().measureText(collapseToggle.getText().toString()) + 0.5f);
                    }
                    // Expanded branch: the text was trimmed before, the collapse hint is allowed,
                    // and the full text needs more lines than the collapsed limit. If the last
                    // line leaves no room for the hint, a newline is appended so the hint sits
                    // alone on an extra empty line.
                    float maxLineWidth = layout.getLineWidth(layout.getLineCount() - 1);
                    if (maxLineWidth > getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - toggleWidth) {
                        CharSequence charSequence = contentView.getText();
                        contentView.setText(new SpannableStringBuilder(charSequence).append("\n"), TextView.BufferType.SPANNABLE);
                        // The layout is read again for the text with the newline; if none is ready
                        // yet, the listener is added again so that a later frame retries.
                        layout = contentView.getLayout();
                        if (layout == null) {
                            contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                        }
                    }

                    // The cut ends at the end of the last line, so every laid-out line stays and
                    // the collapse hint starts right after it.
                    int shortSequenceEndIndex = layout.getLineEnd(layout.getLineCount() - 1);
                    setUnExpandToggleMarginLeft((int) layout.getLineWidth(layout.getLineCount() - 1));
                    CharSequence shortSequence = contentView.getText().subSequence(0, shortSequenceEndIndex);
                    shortText = shortSequence;
                    contentView.setText(shortSequence, TextView.BufferType.SPANNABLE);
                    collapseToggle.setVisibility(VISIBLE);
                    expandToggle.setVisibility(GONE);
                }
            } catch (Throwable e) {
                // Any failure while measuring or cutting is only printed, and the frame still
                // draws.
                e.printStackTrace();
            }

            return true;
        }
    };

    public void setTypeface(Typeface typeface) {
        contentView.setTypeface(typeface);
    }

    /**
     * Converts dp to pixels; unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 3 dp at density 2 gives 6
     * px.
     */
    public final float dipToPx(float dp) {
        return TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the three children on each constructor call: the content view filling the width, then
     * the expand and collapse hints. Each hint is aligned to the content's bottom and the parent's
     * start, so only its left margin moves it along the last line.
     */
    public final void initViews() {
        //init contentView
        contentView = new UrlSpanAndEmojiTextView(this.getContext());
        contentView.setIncludeFontPadding(false);
        contentView.setId(R.id.expandable_text);
        // A tap on the text does nothing unless a listener is set. A tap within 800 ms of
        // lastToggleTime, which only the expand hint's handler sets, is dropped.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandListener != null) {
                    if (System.currentTimeMillis() - lastToggleTime >= 800) {
                        if (!expandable) {
                            if (expandListener != null) {
                                expandListener.onIgnoredClick();
                            }
                            return;
                        }
                        if (canToggle()) {
                            toggle();
                        } else {
                            if (expandListener != null) {
                                expandListener.onIgnoredClick();
                            }
                        }
                    }
                }
            }
        });

        // A double tap toggles as well, and reports onIgnoredDoubleClick when the view is not
        // expandable or cannot toggle.
        contentView.setOnDoubleClickListener(v -> handleDoubleClick(v));

        // A long press is always consumed, but it reports onLongPress only when the view is
        // expandable.
        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!expandable) {
                    if (expandListener != null) {
                        expandListener.onIgnoredClick();
                    }
                    return true;
                }
                if (expandListener != null) {
                    expandListener.onLongPress();
                }
                return true;
            }
        });

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LayoutParams textLayoutParams = new LayoutParams(-1, -2);
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(contentView, textLayoutParams);

        //init 展开 hint text
        expandToggle = new TextView(getContext());
        expandToggle.setIncludeFontPadding(false);
        expandToggle.setTextColor(ColorResolver.resolveColor(getContext(), com.garnenix.us.maga.R.color.text_gray3));
        int linkColor = ColorResolver.resolveColor(getContext(), com.garnenix.us.maga.R.color.expand_title_color);

        String hint = expandHintText;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
        expandToggle.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        LayoutParams toggleLp = new LayoutParams(-2, -2);
        toggleLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.expandable_text);
        toggleLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(expandToggle, toggleLp);
        // Drawn above the content so the hint covers the end of the last line.
        expandToggle.bringToFront();
        expandToggle.setVisibility(View.GONE);

        expandToggle.setOnClickListener(v -> handleSingleClick(v));

        //init unExpand hint text
        collapseToggle = new TextView(getContext());
        collapseToggle.setText(collapseHintText);
        // Replaces the gray set above on the expand hint as well, giving both hints the toggle
        // color.
        setToggleTextColor(toggleTextColor);
        LayoutParams unExpandLayoutParams = new LayoutParams(-2, -2);
        unExpandLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.expandable_text);
        unExpandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        addView(collapseToggle, unExpandLayoutParams);
        collapseToggle.bringToFront();
        collapseToggle.setVisibility(View.GONE);

        collapseToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandable) {
                    if (expandListener != null) {
                        expandListener.onIgnoredClick();
                    }
                    return;
                }

                // Acts only while the collapse hint is shown.
                if (collapseToggle.getVisibility() == View.VISIBLE) {
                    toggle();
                }

            }
        });

        // Adds 3 dp of extra spacing with multiplier 1 to all three views, so the hints' lines
        // match the text's lines.
        setLineSpacingAll(dipToPx(3), 1);
    }

    /**
     * Time in System.currentTimeMillis units of the last expand-hint tap that toggled; the content
     * tap handler compares against it.
     */
    public long lastToggleTime = 0;

    private void handleDoubleClick(View v) {
        if (!expandable) {
            if (expandListener != null) {
                expandListener.onIgnoredDoubleClick();
            }
        } else {
            if (!canToggle()) {
                if (expandListener != null) {
                    expandListener.onIgnoredDoubleClick();
                }
                return;
            }
            toggle();
        }
    }

    /**
     * Click handler of the expand hint: it toggles only while the hint is visible, then stamps
     * lastToggleTime.
     */
    private void handleSingleClick(View v) {
        if (!expandable) {
            if (expandListener != null) {
                expandListener.onIgnoredClick();
            }
        } else {
            if (expandToggle.getVisibility() == View.VISIBLE) {
                toggle();
                lastToggleTime = System.currentTimeMillis();
            }
        }
    }

    public void setExpandableAction(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * Every touch on the container is passed to the content view and always consumed, so taps on
     * the container reach the content's handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        contentView.onTouchEvent(event);
        return true;
    }


    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    /**
     * Sets only the expanded line limit; setMaxCollapsedLines sets the collapsed one.
     */
    public void setMaxLines(int maxLines) {
        maxExpandedLines = maxLines;
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        this.maxCollapsedLines = maxCollapsedLines;
    }

    public int getMaxCollapsedLines() {
        return maxCollapsedLines;
    }

    /**
     * Returns the full text, not the text currently shown.
     */
    public CharSequence getText() {
        return fullText;
    }

    public void setShowUnExpandText(boolean showUnExpandText) {
        this.showUnExpandText = showUnExpandText;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width lets the content fill the container; otherwise the content wraps its
        // text.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            contentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        } else {
            contentView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        }

        // The line limit follows the expanded flag, so the requestLayout in toggle reaches this
        // code and applies the new limit.
        if (!expanded) {
            contentView.setMaxLines(maxCollapsedLines);
        } else {
            contentView.setMaxLines(maxExpandedLines);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * True when the content has more lines than the collapsed limit or the expand hint is showing;
     * it reads the content's layout.
     */
    public final boolean canToggle() {
        return contentView.getLayout().getLineCount() > maxCollapsedLines || expandToggle.getVisibility() == View.VISIBLE;
    }

    public void toggle() {
        if (!canToggle()) {
            return;
        }

        // A visible expand hint means the view shows collapsed, so the flag is cleared to make the
        // next branch expand.
        if (expandToggle.getVisibility() == View.VISIBLE) {
            expanded = false;
        }

        // Expanding puts the full text straight on the content, leaving fullText as it is, and
        // adds the listener again; the listener then places the collapse hint.
        if (!expanded) {
            expanded = true;
            //展开
            expandToggle.setVisibility(GONE);
            contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            contentView.setText(getRealSequence());
        } else {
            // Collapsing goes through setText, which hides both hints again; the listener then
            // cuts the text and shows the expand hint.
            expanded = false;
            //折叠
            expandToggle.setVisibility(VISIBLE);
            collapseToggle.setVisibility(GONE);
            setText(getRealSequence());
        }

        // Remeasures so that onMeasure applies the line limit for the new state.
        requestLayout();
        if (expandStates != null && expandStateKey != null) {
            expandStates.put(expandStateKey, expanded);
        }
        if (expandListener != null) {
            expandListener.onExpandStateChanged(expanded);
        }

    }

    /**
     * The argument goes to the extra-spacing slot of TextView.setLineSpacing with multiplier 1,
     * and only the content and expand hint receive it.
     */
    public void setLineSpacing(float mul) {
        contentView.setLineSpacing(mul, 1.0f);
        expandToggle.setLineSpacing(mul, 1.0f);
    }

    public void setLineSpacingAll(float add, float multip) {
        contentView.setLineSpacing(add, multip);
        expandToggle.setLineSpacing(add, multip);
        collapseToggle.setLineSpacing(add, multip);
    }

    /**
     * Builds the text with LinkUtil, sets it as the full text and enables link movement so its
     * clickable spans react to taps.
     */
    public void setLinkText(CharSequence charSequence, String linkText, Long shopCode) {
        CharSequence stringBuilder = LinkUtil.Companion.buildLinkText(charSequence, linkText, shopCode);
        setText(stringBuilder);
        enableLinkMovement();
    }

    /**
     * color is a resource id; it is stored and resolved for the content view only.
     */
    public void setTextColor(int color) {
        textColor = color;
        contentView.setTextColor(ColorResolver.resolveColor(getContext(), color));
    }

    public float getTextSize() {
        return contentView.getTextSize();
    }

    /**
     * Sizes all three views alike so that hint widths measured in the pre-draw listener match the
     * text.
     */
    public void setTextSize(float textSize) {
        contentView.setTextSize(textSize);
        expandToggle.setTextSize(textSize);
        collapseToggle.setTextSize(textSize);
    }

    public void setTextSizeWithUnit(int unit, float textSize) {
        contentView.setTextSize(unit, textSize);
        expandToggle.setTextSize(unit, textSize);
        collapseToggle.setTextSize(unit, textSize);
    }

    /**
     * Changes only the expand hint's text; its new width takes effect at the next trim.
     */
    public void setToggleText(CharSequence toggle) {
        expandToggle.setText(toggle);
    }

    public void setToggleTextColor(int color) {
        toggleTextColor = color;
        expandToggle.setTextColor(ColorResolver.resolveColor(getContext(), color));
        collapseToggle.setTextColor(ColorResolver.resolveColor(getContext(), color));
    }

    /**
     * Starting point for each new text: the expand hint's margin is reset and both hints stay
     * hidden until the pre-draw listener has measured the new layout. Letter spacing is recorded
     * only while collapsed.
     */
    public void setText(CharSequence charSequence) {
        fullText = charSequence;
        setToggleMarginLeft(0);
        expandToggle.setVisibility(GONE);
        collapseToggle.setVisibility(GONE);
        contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        if (!expanded) {
            letterSpacing = contentView.getLetterSpacing();
        }
        contentView.setText(charSequence, TextView.BufferType.SPANNABLE);
    }

    public CharSequence getRealSequence() {
        return fullText;
    }

    public CharSequence getShortSequence() {
        return shortText;
    }

    /**
     * Sets text that is already open: the collapse hint shows at once, and useShortText lets the
     * listener move it after the last line.
     */
    public void setTextExpand(CharSequence charSequence) {
        expanded = true;
        useShortText = true;
        fullText = charSequence;
        setToggleMarginLeft(0);
        expandToggle.setVisibility(GONE);
        collapseToggle.setVisibility(VISIBLE);
        contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        if (!expanded) {
            letterSpacing = contentView.getLetterSpacing();
        }
        contentView.setText(charSequence, TextView.BufferType.SPANNABLE);
    }

    /**
     * Sets collapsed text with no hint shown; the listener decides whether to cut the text and
     * show the expand hint.
     */
    public void setTextCollapse(CharSequence charSequence) {
        expanded = false;
        useShortText = true;
        fullText = charSequence;
        setToggleMarginLeft(0);
        expandToggle.setVisibility(GONE);
        collapseToggle.setVisibility(GONE);
        contentView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        if (!expanded) {
            letterSpacing = contentView.getLetterSpacing();
        }
        contentView.setText(charSequence, TextView.BufferType.SPANNABLE);
    }

    /**
     * Reports the expanded state shown on screen, based on the collapse hint's visibility rather
     * than the expanded flag.
     */
    public boolean getIsExpand() {
        return (collapseToggle.getVisibility() == VISIBLE);
    }

    /**
     * The cast holds because RelativeLayout.LayoutParams extends MarginLayoutParams; setting the
     * params again requests a new layout.
     */
    private void setToggleMarginLeft(int value) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) expandToggle.getLayoutParams();
        layoutParams.leftMargin = value;
        expandToggle.setLayoutParams(layoutParams);
    }

    private void setUnExpandToggleMarginLeft(int value) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) collapseToggle.getLayoutParams();
        layoutParams.leftMargin = value;
        collapseToggle.setLayoutParams(layoutParams);
    }

    public void enableLinkMovement() {
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Callbacks for state changes and for gestures that were received but did not toggle.
     */
    public interface ExpandListener {
        void onIgnoredDoubleClick();

        void onExpandStateChanged(boolean expand);

        void onLongPress();

        void onIgnoredClick();
    }

}
