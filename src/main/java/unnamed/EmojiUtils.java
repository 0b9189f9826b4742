/*
 * Static helpers for emoji input. They unwrap a Context to its Activity, filter emoji arrays and
 * insert an emoji or a backspace into an EditText. Others convert dp to pixels, measure the
 * visible screen area, resolve theme colors and correct a popup's on-screen drift. The methods
 * share no state; the screen measurements build on getVisibleFrame, getOrientation and dpToPx.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vanniktech.emoji.emoji.Emoji;

import java.util.ArrayList;
import java.util.List;

public final class EmojiUtils {

    /**
     * Unwraps ContextWrapper layers via getBaseContext until an Activity appears; reaching a base
     * context that is not a ContextWrapper ends the loop and throws IllegalArgumentException.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("The passed Context is not an Activity.");
    }

    /**
     * Keeps the array order and drops entries flagged as duplicates; the list is pre-sized to the
     * full array length.
     */
    public static List<Emoji> filterNonDuplicates(Emoji[] emojis) {
        List<Emoji> arrayList = new ArrayList<>(emojis.length);
        for (Emoji emoji : emojis) {
            if (!emoji.isDuplicate()) {
                arrayList.add(emoji);
            }
        }
        return arrayList;
    }

    public static void sendBackspace(EditText editText) {
        // Sends a single key-down (action 0) for KEYCODE_DEL, flagged as coming from the soft
        // keyboard, so the EditText deletes as if backspace were pressed.
        KeyEvent ev = new KeyEvent(0L, 0L, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(ev);
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
        // Returns obj unchanged so the check can be used inline in an expression.
        return obj;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before rounding the density-scaled value: at density 2.0, 4.1dp gives 8.2, plus
        // 0.5 is 8.7, rounded to 9 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    // Moves the popup back by the distance it drifted from the expected position once it is laid out.
    public static void adjustPopupPosition(final PopupWindow popupWindow, final Point point) {
        // Runs after the content view is posted for layout and mirrors any error: an expected
        // (100,200) found at (110,190) gives an offset of (10,-10) and an update to (90,210); -1
        // width and height keep the current size.
        popupWindow.getContentView().post(new Runnable() {
            @Override
            public void run() {
                Point currentPoint = getScreenLocation(popupWindow.getContentView());
                if (currentPoint.x != point.x || currentPoint.y != point.y) {
                    int offsetX = currentPoint.x - point.x;
                    int offsetY = currentPoint.y - point.y;
                    int adjustedX = point.x - offsetX;
                    int adjustedY = point.y - offsetY;
                    popupWindow.update(adjustedX, adjustedY, -1, -1);
                }
            }
        });
    }

    public static int getOrientation(Context context) {
        // Returns the Configuration constant, 1 for portrait and 2 for landscape, which the
        // helpers below compare against.
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidthPx(Activity activity) {
        // Converts the configuration's screenWidthDp through dpToPx, so it inherits that method's
        // rounding.
        return dpToPx(activity, activity.getResources().getConfiguration().screenWidthDp);
    }

    public static float getEmojiSize(TextView textView, AttributeSet attrs) {
        // Checks that the emoji library is installed, except in the layout editor.
        if (!textView.isInEditMode()) {
            com.vanniktech.emoji.EmojiManager.getInstance().verifyInstalled();
        }
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        // The default size is the font's ascent-to-descent height; an emojiSize attribute in attrs
        // overrides it, and the TypedArray is recycled in finally even if reading fails.
        float defaultSize = fontMetrics.descent - fontMetrics.ascent;
        float size = defaultSize;
        if (attrs != null) {
            TypedArray typedArray = textView.getContext().obtainStyledAttributes(attrs, com.vanniktech.emoji.R.styleable.EmojiTextView);
            try {
                size = typedArray.getDimension(com.vanniktech.emoji.R.styleable.EmojiTextView_emojiSize, defaultSize);
            } finally {
                typedArray.recycle();
            }
        }
        textView.setText(textView.getText());
        return size;
    }

    public static Rect getVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    public static void insertEmoji(EditText editText, Emoji emoji) {
        if (emoji != null) {
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            // A negative selection start means there is no cursor, so the emoji is appended.
            // Otherwise it replaces the selected range, with min and max handling a backwards
            // selection: start 5 and end 2 replace characters 2 to 5.
            if (selectionStart < 0) {
                editText.append(emoji.getUnicode());
            } else {
                editText.getText().replace(Math.min(selectionStart, selectionEnd),
                        Math.max(selectionStart, selectionEnd),
                        emoji.getUnicode(),
                        0,
                        emoji.getUnicode().length());
            }
        }
    }

    public static Point getScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public static int resolveThemeColor(Context context, int attr, int fallbackColorRes) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        int resourceId = typedValue.resourceId;
        // An attribute that points to a color resource is resolved through that resource;
        // otherwise its raw data is used. A result of 0, as for an unresolved attribute or fully
        // transparent black, falls back to fallbackColorRes.
        int color = resourceId != 0 ? androidx.core.content.ContextCompat.getColor(context, resourceId) : typedValue.data;
        return color != 0 ? color : androidx.core.content.ContextCompat.getColor(context, fallbackColorRes);
    }

    public static boolean shouldSkipFullscreenIme(Context context, EditText editText) {
        return (editText.getImeOptions() & 0x10000000) == 0 && getOrientation(context) == 2;
    }

    public static int getVisibleWidth(Activity activity) {
        Rect rect = getVisibleFrame(activity);
        // In portrait the visible frame's right edge serves as the width; in any other orientation
        // the configuration screen width is used.
        return getOrientation(activity) == 1 ? rect.right : getScreenWidthPx(activity);
    }

    public static int getVisibleBottom(Activity activity) {
        return getVisibleFrame(activity).bottom;
    }
}
