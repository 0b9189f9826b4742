/*
 * Stands in for: JKeyboardPanelSwitch's com.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout
 * (the registry serves the library only under cn.dreamtobe, not under the com.dreamtobe package the
 * chat bindings import). The panel below the chat input: here a plain FrameLayout, with no
 * keyboard-height syncing.
 */
package com.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KPSwitchPanelFrameLayout extends FrameLayout {
    public KPSwitchPanelFrameLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
