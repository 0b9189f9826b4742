/*
 * A Paint whose constructors can install a Porter-Duff transfer mode up front, so shapes drawn
 * with it combine with the existing pixels by that mode.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

public class PorterDuffPaint extends Paint {
    public PorterDuffPaint() {
    }

    // Text locale changes are deliberately ignored.
    @Override
    @RequiresApi(24)
    public void setTextLocales(@NotNull LocaleList locales) {
    }

    public PorterDuffPaint(int flags) {
        super(flags);
    }

    public PorterDuffPaint(@NotNull PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Flags go to Paint first; the mode is then set exactly as in the mode-only constructor.
     */
    public PorterDuffPaint(int flags, @NotNull PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }
}
