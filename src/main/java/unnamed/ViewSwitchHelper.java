/*
 * Lets trigger views switch one panel container between several panels and the soft keyboard, with
 * only one panel visible at a time. bind or bindWithCallback gives each trigger a click listener
 * through bindItem. That listener chooses openPanel, showExclusive or switchToKeyboard based on
 * the current visibilities. useInvisiblePanel reads the window flags to decide whether the
 * container is hidden as INVISIBLE, which keeps its space. Several helpers cast the container's
 * context to Activity, so it must be one.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mars.xlog.Log;

public class ViewSwitchHelper {

    /**
     * Shared by all bindings and false by default; when it is true and invisible mode is off,
     * switching to the keyboard hides the container as GONE.
     */
    public static boolean collapseOnKeyboard;

    /**
     * When listener is set, it runs instead of the keyboard switch if the trigger is tapped while
     * its panel is already showing.
     */
    public static class SwitchItem {

        public final View panel;
        public final View trigger;
        public View.OnClickListener listener;

        public SwitchItem(View view, View view2, View.OnClickListener onClickListener) {
            this.panel = view;
            this.trigger = view2;
            this.listener = onClickListener;
        }

        public SwitchItem(View view, View view2) {
            this.panel = view;
            this.trigger = view2;
            this.listener = null;
        }
    }

    public static void switchTo(View view, SwitchItem[] switchItemArr) {
        showExclusive(view, switchItemArr);
    }

    public static void bindWithCallback(final View view, View view2, ClickCallback callback, SwitchItem... switchItemArr) {
        // Invisible mode is checked once, here, so later window changes neither add nor remove the
        // touch listener.
        Activity activity = (Activity) view.getContext();
        for (SwitchItem switchItem : switchItemArr) {
            bindItem(switchItem, switchItemArr, view2, view, callback);
        }
        if (useInvisiblePanel(activity)) {
            view2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view4, MotionEvent motionEvent) {
                    // Action 1 is ACTION_UP: lifting a finger on the input hides the container as
                    // INVISIBLE, and returning false leaves the touch to the input's own handling.
                    if (motionEvent.getAction() == 1) {
                        view.setVisibility(4);
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    public static void bind(View view, View view2, SwitchItem... switchItemArr) {
        bindWithCallback(view, view2, null, switchItemArr);
    }

    /** bind under the name the input test screen calls: the panel container, the input, the items. */
    public static void bindSwitchDefault(View panelContainer, View editText, SwitchItem... switchItemArr) {
        bind(panelContainer, editText, switchItemArr);
    }

    public static void bindItem(SwitchItem switchItem, final SwitchItem[] switchItemArr, final View input, final View view, final ClickCallback callback) {
        View triggerView = switchItem.trigger;
        final View view2 = switchItem.panel;
        final View.OnClickListener onClickListener = switchItem.listener;
        triggerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view4) {
                Boolean panelShown;
                // Visibility 0 is VISIBLE. If the container is hidden, it is opened, this panel is
                // shown and true is reported. If the container and this panel are both visible,
                // the listener runs or the keyboard is shown, and false is reported. Otherwise the
                // view swaps to this panel and reports true.
                if (view.getVisibility() != 0) {
                    ViewSwitchHelper.openPanel(view);
                    panelShown = Boolean.TRUE;
                    ViewSwitchHelper.switchTo(view2, switchItemArr);
                    Log.d("FUCK-切键盘", "第一次---------> " + view.getVisibility());
                } else if (view2.getVisibility() == 0) {
                    View.OnClickListener onClickListener2 = onClickListener;
                    if (onClickListener2 == null) {
                        ViewSwitchHelper.switchToKeyboard(view, input);
                    } else {
                        onClickListener2.onClick(view4);
                    }
                    panelShown = Boolean.FALSE;
                } else {
                    ViewSwitchHelper.switchTo(view2, switchItemArr);
                    panelShown = Boolean.TRUE;
                }
                ClickCallback clickCallback = callback;
                if (clickCallback == null || panelShown == null) {
                    return;
                }
                clickCallback.onClick(view4, panelShown.booleanValue());
            }
        });
    }

    public static void closePanel(View view) {
        Activity activity = (Activity) view.getContext();
        // The keyboard is hidden and focus cleared before the container goes GONE, so neither the
        // keyboard nor the panel stays on screen.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
            currentFocus.clearFocus();
        }
        view.setVisibility(8);
    }

    public static boolean useInvisiblePanel(Activity activity) {
        return resolveInvisibleMode(WindowState.isFullScreen(activity), WindowState.isTranslucentStatus(activity), WindowState.isFitsSystemWindows(activity));
    }

    // Hide the panel as INVISIBLE in full screen, or with a translucent status bar that does not fit system windows.
    public static boolean resolveInvisibleMode(boolean z, boolean z2, boolean z3) {
        // Example: full screen false, translucent true and fits false gives true, while fits true
        // gives false; && binds before ||, so full screen alone gives true.
        return z || z2 && !z3;
    }

    public static void showExclusive(View view, SwitchItem[] switchItemArr) {
        for (SwitchItem switchItem : switchItemArr) {
            View panel = switchItem.panel;
            // Panels are compared by identity; every other listed panel goes GONE, and view is
            // shown even if it is not in the array.
            if (panel != view) {
                panel.setVisibility(8);
            }
        }
        view.setVisibility(0);
    }

    public static void switchToKeyboard(View view, View view2) {
        Activity activity = (Activity) view.getContext();
        KeyboardUtils.showKeyboard(view2);
        if (useInvisiblePanel(activity)) {
            view.setVisibility(4);
        } else if (collapseOnKeyboard) {
            view.setVisibility(8);
        }
    }

    public static void openPanel(View view) {
        Activity activity = (Activity) view.getContext();
        view.setVisibility(0);
        if (activity.getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(activity.getCurrentFocus());
        }
    }

    public interface ClickCallback {
        void onClick(View view, boolean panelShown);
    }
}
