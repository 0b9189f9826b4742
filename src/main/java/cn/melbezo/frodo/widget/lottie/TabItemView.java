/*
 * Frame layout whose click listener first calls callOnClick on each direct child and then runs the
 * caller's listener, so children react to a click anywhere on the tab.
 */
package cn.melbezo.frodo.widget.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TabItemView extends FrameLayout {
    /**
     * Children without click listeners do nothing, because callOnClick only runs an attached
     * listener; the view passed on is the one the click came from.
     */
    private void dispatchClick(View.OnClickListener onClickListener, View view) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).callOnClick();
        }
        // A null listener still lets the children be clicked.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Clicks are passed on to all children before the caller's listener
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TabItemView.this.dispatchClick(onClickListener, view);
            }
        });
    }

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
