/*
 * Adds double-tap reporting to a TextView. Touches are fed to a GestureDetector only while a
 * double-tap listener is set. Events the detector does not consume fall through to the usual
 * TextView handling, so clicks and long presses keep working.
 */
package com.garnenix.us.maga.ui.widget.expand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that also reports double taps; single taps and long presses stay with the usual
 * listeners.
 */
public class BaseTextView extends AppCompatTextView {

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }

    private OnDoubleClickListener doubleClickListener;
    private final GestureDetector gestureDetector;

    public BaseTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView look when the view is built
        // from a layout.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener == null) {
                    // Returning false lets the tap go unhandled, though onTouchEvent already skips
                    // the detector when no listener is set.
                    return false;
                }
                doubleClickListener.onDoubleClick(BaseTextView.this);
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        // Passing null turns double-tap handling off and stops touches reaching the detector.
        doubleClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector reports true for the second tap's down event once onDoubleTap consumes it,
        // so that event skips the TextView's own handling; the first tap's events still reach it.
        if (doubleClickListener != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
