/*
 * Color utilities built on AndroidX ColorUtils and Material's attribute helpers: they resolve
 * theme attributes from a Context or View, scale alpha, composite one color over another and test
 * luminance. blendViewColors chains these by resolving two attributes on a view and compositing
 * the second, scaled by alpha, over the first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {

    public static int blendColors(int background, int foreground) {
        // Takes the background first, while compositeColors takes the foreground first.
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float alpha) {
        return blendWithAlpha(resolveViewColor(view, backgroundAttr), resolveViewColor(view, overlayAttr), alpha);
    }

    public static int withAlpha(int color, int alpha) {
        // Scales the existing alpha rather than replacing it, using integer division: alpha 200
        // and factor 128 give 200 * 128 / 255 = 100.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveAttrOrDefault(Context context, int attr, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        // Falls back to defaultValue only when the attribute does not resolve; a resolved
        // attribute returns its raw data field.
        return typedValue != null ? typedValue.data : defaultValue;
    }

    public static boolean isLight(int color) {
        // A color value of 0 is never light; any other color counts as light when its luminance is
        // above 0.5.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int resolveNamedColor(Context context, int attr, String errorLabel) {
        return MaterialColors.getColor(context, attr, errorLabel);
    }

    public static int resolveViewColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    public static int resolveViewAttr(View view, int attr, int defaultValue) {
        Context context = view.getContext();
        return resolveAttrOrDefault(context, attr, defaultValue);
    }

    public static int blendWithAlpha(int background, int overlay, float alpha) {
        // alpha multiplies the overlay's own alpha before compositing: an opaque overlay with
        // alpha 0.4 becomes 102 of 255 over the background.
        return blendColors(background, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)));
    }
}
