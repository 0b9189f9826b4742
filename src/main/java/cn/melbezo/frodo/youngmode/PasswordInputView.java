/*
 * Edit text for a PIN of maxLength characters, 4 by default, that draws circles instead of the
 * text. onSizeChanged splits the padded width into equal slots, and onDraw draws filled dots for
 * the typed characters over ring outlines. When the text reaches maxLength, onTextChanged reports
 * to the listener: onComplete when no compare password is set, otherwise onMatch or onMismatch. A
 * length filter caps the input, and onSelectionChanged keeps the caret at the end.
 */
package cn.melbezo.frodo.youngmode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordInputView extends AppCompatEditText {
    public int accentColor = -16776961;
    public Paint dotPaint;
    public Paint ringPaint;
    public Paint borderPaint;
    public Paint borderFillPaint;
    public int borderColor = -7829368;
    public float centerX;
    public float centerY;
    public int cursorWidth;
    public int height;
    public int contentWidth;
    public int segmentWidth;
    public Paint grayPaint;
    public Context context = null;
    public int radius = 20;
    public int textLength = 0;
    public int maxLength = 4;
    public int primaryColor = -16777216;
    public int grayColor = -7829368;
    public int lineWidth = 2;
    public int placeholderColor = -7829368;
    public RectF bounds = new RectF();
    public RectF tempRect = new RectF();
    public int offsetX = 0;
    public int offsetY = 0;
    public String comparePassword = null;
    public InputListener listener = null;
    public int cursorPosition = 0;

    public interface InputListener {
        void onComplete(String str);

        void onMatch(String str);

        void onMismatch(String str, String str2);
    }

    /**
     * Runs after the constructor reads primaryColor from resources, so the dot and ring paints use
     * that color; colors changed later only take effect if this runs again.
     */
    public final void initPaints() {
        this.dotPaint = createPaint(5, Paint.Style.FILL, this.primaryColor);
        this.ringPaint = createPaint(1, Paint.Style.STROKE, this.primaryColor);
        this.grayPaint = createPaint(2, Paint.Style.FILL, this.grayColor);
        this.borderPaint = createPaint(3, Paint.Style.STROKE, this.borderColor);
        this.borderFillPaint = createPaint(this.lineWidth, Paint.Style.FILL, this.borderColor);
    }

    // Filled dots for entered characters, then outlined circles for every slot
    public final void drawDots(Canvas canvas) {
        int i = 0;
        // There are never more dots than slots, because the length filter caps the text at
        // maxLength.
        while (i < this.textLength) {
            float f = this.centerX;
            // centerX is the middle of the first slot and centerX minus left padding is half a
            // slot, so slot i sits i slot widths to the right: with width 400, no padding and 4
            // slots, the centers are 50, 150, 250 and 350.
            float paddingLeft = f + ((i * 2) * (f - getPaddingLeft()));
            canvas.drawCircle(paddingLeft, this.centerY, this.radius, this.dotPaint);
            i++;
        }
        for (int index = 0; index < this.maxLength; index++) {
            float f2 = this.centerX;
            float paddingLeft2 = f2 + ((index * 2) * (f2 - getPaddingLeft()));
            canvas.drawCircle(paddingLeft2, this.centerY, this.radius, this.ringPaint);
        }
    }

    public PasswordInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.primaryColor = getResources().getColor(2131099791);
        initPaints();
        // A transparent background and a hidden cursor leave only the drawn circles visible.
        setBackgroundColor(0);
        setCursorVisible(false);
        // The filter uses maxLength as it is now; changing maxLength later does not update it.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }

    public final Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        // Flag 1 is ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    public String getPasswordString() {
        // Listeners receive, and comparisons use, this trimmed text.
        return getText().toString().trim();
    }

    public void setPasswordListener(String str, InputListener inputListener) {
        this.comparePassword = str;
        this.listener = inputListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Does not call super, so the typed characters themselves are never drawn.
        drawDots(canvas);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed caret is moved back to the end, so typing and deleting always act on the
        // last character; a range selection is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        // Integer division: for w = 400 with left and right padding of 20, the content is 360,
        // each slot 90 and centerX 65.
        int paddingLeft = w - getPaddingLeft() - getPaddingRight();
        this.contentWidth = paddingLeft;
        this.cursorWidth = paddingLeft / this.maxLength;
        this.centerX = paddingLeft / this.maxLength / 2 + getPaddingLeft();
        this.centerY = this.height / 2;
        this.segmentWidth = this.contentWidth / (this.maxLength + 2);
        this.bounds.set(0.0f, 0.0f, this.contentWidth, this.height);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(charSequence, start, lengthBefore, lengthAfter);
        // Position just after the inserted text, for example 3 after typing a third character.
        this.cursorPosition = start + lengthAfter;
        int length = charSequence.toString().length();
        this.textLength = length;
        // Fires on every change that leaves the text at full length, so deleting a digit and
        // typing it again reports a second time.
        if (length == this.maxLength && this.listener != null) {
            // A null or empty compare password means a first entry, so only completion is
            // reported.
            if (TextUtils.isEmpty(this.comparePassword)) {
                this.listener.onComplete(getPasswordString());
            } else {
                if (TextUtils.equals(this.comparePassword, getPasswordString())) {
                    this.listener.onMatch(getPasswordString());
                } else {
                    this.listener.onMismatch(this.comparePassword, getPasswordString());
                }
            }
        }
        invalidate();
    }

    public void setComparePassword(InputListener inputListener) {
        this.listener = inputListener;
    }

    public void setComparePassword(String str) {
        this.comparePassword = str;
    }
}
