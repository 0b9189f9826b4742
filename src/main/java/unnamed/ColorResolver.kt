/*
 * Resolves colour, colour-state-list and drawable resource IDs through ContextCompat, so the
 * context's theme applies and the calls also work on older API levels. Every function is
 * @JvmStatic so that Java code can call it directly.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colours and drawables of resource ids, resolved against a context's theme. */
object ColorResolver {
    @JvmStatic fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    /**
     * Same call as getColor, under a second name.
     */
    @JvmStatic fun resolveColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    @JvmStatic fun getColorStateList(context: Context, id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)
    @JvmStatic fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    /**
     * Same call as getDrawable, under a second name; the result is null when ContextCompat cannot
     * load the drawable.
     */
    @JvmStatic fun resolveDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
