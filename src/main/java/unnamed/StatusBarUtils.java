/*
 * Colors an activity's status bar and switches it between light and dark mode, working out the
 * mode from the color's brightness when none is given. A static setter chosen once at class load
 * does the coloring, with one type for API 23 and up and another below it. StatusBarModeUtils
 * applies the mode. The class also builds a screen-sized rectangle and reports the status bar
 * height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置Activity状态栏颜色
 */

public class StatusBarUtils {

    /**
     * Public, static and not final, so reassigning it changes the coloring for every later call.
     */
    public static StatusBarColorSetter statusBarHelper;

    static {
        if (Build.VERSION.SDK_INT >= 23) {
            statusBarHelper = new StatusBarColorSetterApi23();
        } else {
            statusBarHelper = new StatusBarColorSetterCompat();
        }
    }

    public static Rect getContentRect(Window window) {
        Context context = window.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = metrics.widthPixels;
        // The width comes from display metrics, but the height comes from ScreenUtils.
        rect.bottom = ScreenUtils.getScreenHeight(context);
        return rect;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Brightness above 225 selects light mode. For example, white scores 255 and gives true,
        // while mid grey at 128 gives false.
        boolean isLightStatusBar = calculateBrightness(color) > 225;
        setStatusBarColorWithMode(activity, color, isLightStatusBar);
    }

    public static void setStatusBarColorWithMode(Activity activity, int color, boolean isLightStatusBar) {
        applyStatusBar(activity.getWindow(), color, isLightStatusBar);
    }

    public static void applyStatusBar(Window window, int color, boolean isLightStatusBar) {
        // Windows with FLAG_FULLSCREEN set are left untouched: neither the color nor the mode is
        // changed.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
            return;
        }
        statusBarHelper.setColor(window, color);
        StatusBarModeUtils.setLightStatusBar(window, isLightStatusBar);
    }

    public static void setDarkStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Passes true as the light-mode flag. A null activity is ignored.
        StatusBarModeUtils.setLightStatusBar(activity.getWindow(), true);
    }

    /**
     * 计算颜色亮度
     *
     * @param color color
     * @return Brightness
     */
    public static int calculateBrightness(int color) {
        // The weights 38, 75 and 15 sum to 128, so shifting right by 7 divides by 128 and keeps
        // the result within 0 to 255. For example, white gives (255*128)>>7 = 255, and pure red
        // gives (255*38)>>7 = 75.
        int blue = Color.blue(color);
        int green = Color.green(color);
        int red = Color.red(color);
        /**
         * Luminance 0 ~ 255
         */
        int luminance = (blue * 15 + green * 75 + red * 38) >> 7;
        return luminance;
    }

    /** The height of the status bar, in px. */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.INSTANCE.getStatusBarHeight(context);
    }
}
