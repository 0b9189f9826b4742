/*
 * Implements a tab title view: a title text plus a small "crumb" badge, inflated into a
 * FrameLayout. The TabTitleView callbacks drive it. onTransition and onTransitionBack blend the
 * title color, and optionally its size, between the normal and selected settings. They also record
 * whether a swipe is partway through, so onSelected and onUnselected do not overwrite those
 * blended values. Colors are kept as resource ids and resolved each time they are applied.
 * setCrumbCount switches the badge between a numbered pill, a dot and hidden.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnenix.us.maga.UiConfig;
import com.mobile.auth.R;

public class CrumbTab extends FrameLayout implements TabTitleView {
    public TextView titleView;
    public TextView crumbView;
    /**
     * Color resource ids, not color ints; resolveColor turns them into colors at the moment they
     * are applied.
     */
    public int selectedColor;
    public int normalColor;
    public int selectBg;
    /**
     * Text sizes in dp (setTextSize unit 1); a value of 0 makes the selection callbacks leave the
     * current size alone.
     */
    public float selectedSize;
    public float normalSize;
    public boolean selectedTextBold;
    /**
     * When true, transitions blend the text size, and the selection callbacks skip setting size
     * while a transition is in progress.
     */
    public boolean animateSize;
    public int crumbOffsetX;
    public int crumbOffsetY;

    // Shared by all tabs: only the first two selections force a relayout of the title.
    public static int requestLayoutCount = 0;
    /**
     * True only while the last transition fraction lay strictly between 0 and 1.
     */
    public boolean inTransition = false;

    public interface OnSelectedListener {
    }

    public CrumbTab(Context context) {
        super(context, null);
        initView(context);
    }



    /**
     * Maps a color resource id to a color int through ContextColors, using this view's context.
     */
    public final int resolveColor(int colorId) {
        return ContextColors.getColor(getContext(), colorId);
    }


    public final void initView(Context context) {
        inflate(context, 2131493712, this);
        // Turns off clipping so children may draw outside this frame and its padding.
        setClipChildren(false);
        setClipToPadding(false);
        titleView = findViewById(R.id.title);
        crumbView = findViewById(R.id.crumb);
    }

    public final boolean isInTransition() {
        return this.inTransition;
    }

    public final boolean isSizeAnimating() {
        return this.inTransition && this.animateSize;
    }

    /**
     * Exactly 0 or 1 counts as finished: fraction 0.4 sets the flag and 1.0 clears it, so the
     * selection callback after a completed swipe applies its final color and size.
     */
    public final void updateTransitionFlag(float progress) {
        this.inTransition = 0.0f < progress && progress < 1.0f;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * Replaces all four margins of the crumb and sets the params back on it so the change is laid
     * out.
     */
    public void setCrumbMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.crumbView.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        this.crumbView.setLayoutParams(layoutParams);
    }

    public void setCrumbOffset(int x, int y) {
        this.crumbOffsetX = x;
        this.crumbOffsetY = y;
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        this.titleView.setPadding(left, top, right, bottom);
    }

    // A badge with a number when showCount is set, otherwise a small dot.
    public final void applyCrumbStyle(boolean showCount) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.crumbView.getLayoutParams();
        // Count style: wrap-content width (-2), 18dp tall with an 18dp minimum width and 6dp side
        // padding, so a single digit stays at least square and longer text widens it.
        if (showCount) {
            layoutParams.width = -2;
            UiConfig.UiHelper uiHelper = UiConfig.UiHelper;
            layoutParams.height = (int) uiHelper.dpToPx(18.0f);
            this.crumbView.setMinWidth((int) uiHelper.dpToPx(18.0f));
            int dpToPx = (int) uiHelper.dpToPx(6.0f);
            this.crumbView.setPadding(dpToPx, 0, dpToPx, 0);
            setCrumbMargins(0, 0, 0, 0);
            setCrumbMargins(0, (int) uiHelper.dpToPx(6.0f), (int) uiHelper.dpToPx(3.0f), 0);
        } else {
            // Dot style: a fixed 9dp square with no padding or minimum width, 10dp from the top
            // and 13dp from the right.
            UiConfig.UiHelper uiHelper = UiConfig.UiHelper;
            layoutParams.height = layoutParams.width = (int) uiHelper.dpToPx(9.0f);
            this.crumbView.setMinWidth(0);
            this.crumbView.setPadding(0, 0, 0, 0);
            setCrumbMargins(0, (int) uiHelper.dpToPx(10.0f), (int) uiHelper.dpToPx(13.0f), 0);
        }
        this.crumbView.setLayoutParams(layoutParams);
    }

    @Override // unnamed.TabTitleView
    public void onSelected(int position, int count) {
        TextView textView = this.titleView;
        if (textView != null) {
            // Skipped mid-transition so the blended color set by onTransition is not overwritten.
            if (!isInTransition()) {
                this.titleView.setTextColor(resolveColor(this.selectedColor));
            }
            // Size is protected only when animateSize is on; otherwise the selected size is
            // applied even mid-transition.
            if (!isSizeAnimating()) {
                float size = this.selectedSize;
                if (size != 0.0f) {
                    this.titleView.setTextSize(1, size);
                }
            }
            textView.getPaint().setFakeBoldText(this.selectedTextBold);
            if (requestLayoutCount < 2) {
                textView.requestLayout();
                requestLayoutCount++;
            }
        }
        int background = this.selectBg;
        if (background != 0) {
            setBackgroundResource(background);
        }
    }

    public void setCrumbColor(int colorId) {
        this.crumbView.setBackgroundColor(resolveColor(colorId));
    }

    // A positive count shows the number (capped at "99+"), -1 shows a dot, anything else hides the crumb.
    public void setCrumbCount(int count) {
        // Returns without effect if the inflated layout had no crumb view.
        TextView textView = this.crumbView;
        if (textView == null) {
            return;
        }
        if (count > 0) {
            applyCrumbStyle(true);
            this.crumbView.setVisibility(VISIBLE);
            // Numbers above 99 collapse to fixed text: 150 shows "99+" while 99 shows "99".
            if (count > 99) {
                this.crumbView.setText("99+");
            } else {
                this.crumbView.setText(String.valueOf(count));
            }
        } else {
            if (count == -1) {
                applyCrumbStyle(false);
                this.crumbView.setText("");
                this.crumbView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the crumb's layout space, for example for a
                // count of 0 or -5.
                textView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
    }

    public void setSelectBg(int selectBg) {
        this.selectBg = selectBg;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public void setSelectedTextBold(boolean selectedTextBold) {
        this.selectedTextBold = selectedTextBold;
    }

    public void setText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextGravity(int gravity) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    @Override // unnamed.TabTitleView
    public void onTransition(int position, int count, float fraction, boolean forward) {
        if (this.titleView != null) {
            // The color runs from the normal color at fraction 0 towards the selected color at 1,
            // computed by ColorEvaluator from the resolved colors; onTransitionBack swaps the two
            // ends.
            this.titleView.setTextColor(ColorEvaluator.evaluate(fraction, resolveColor(this.normalColor), resolveColor(this.selectedColor)));
            // Size is blended only when animateSize is set and the two sizes differ.
            if (this.animateSize && this.normalSize != this.selectedSize) {
                this.titleView.setTextSize(1, UiConfig.UiHelper.lerp(fraction, this.normalSize, this.selectedSize));
            }
        }

        // Updated after the values are applied, so isInTransition reflects this frame for the next
        // onSelected or onUnselected.
        updateTransitionFlag(fraction);
    }

    @Override // unnamed.TabTitleView
    public void onTransitionBack(int position, int count, float fraction, boolean forward) {
        if (this.titleView != null) {
            this.titleView.setTextColor(ColorEvaluator.evaluate(fraction, resolveColor(this.selectedColor), resolveColor(this.normalColor)));
            if (this.animateSize && this.normalSize != this.selectedSize) {
                this.titleView.setTextSize(1, UiConfig.UiHelper.lerp(fraction, this.selectedSize, this.normalSize));
            }
        }

        updateTransitionFlag(fraction);
    }

    @Override // unnamed.TabTitleView
    public int getContentBottom() {
        // The content bounds are this frame's own bounds within its parent, not just the title
        // text's bounds.
        return getBottom();
    }

    @Override // unnamed.TabTitleView
    public int getContentLeft() {
        return getLeft();
    }

    @Override // unnamed.TabTitleView
    public int getContentRight() {
        return getRight();
    }

    @Override // unnamed.TabTitleView
    public int getContentTop() {
        return getTop();
    }

    @Override // unnamed.TabTitleView
    public void onUnselected(int position, int count) {
        TextView textView = this.titleView;
        if (textView != null) {
            if (!isInTransition()) {
                this.titleView.setTextColor(resolveColor(this.normalColor));
            }
            if (!isSizeAnimating()) {
                float size = this.normalSize;
                if (size != 0.0f) {
                    this.titleView.setTextSize(1, size);
                }
            }
            // Bold is cleared even mid-transition; only color and size are protected.
            textView.getPaint().setFakeBoldText(false);
        }
        // Always clears the background, whereas onSelected sets one only for a non-zero selectBg.
        setBackgroundResource(0);
    }

}
