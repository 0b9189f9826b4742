/*
 * Stands in for: PanelSwitchHelper's PanelView (com.effective.android:panelSwitchHelper, not
 * served), a panel container the app only type-checks and asks for its id.
 */
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import unnamed.PanelItem;

public class PanelView extends FrameLayout implements PanelItem {
    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
