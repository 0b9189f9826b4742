/*
 * Display-size helpers. init caches the context's display metrics and density in static fields,
 * while the other methods read metrics afresh from the system resources or a given context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
   public static float density;
   public static DisplayMetrics displayMetrics;
   public static float densityScale;

   public static void init(Context context) {
      displayMetrics = new DisplayMetrics();
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      displayMetrics = metrics;
      // density holds densityDpi, not a scale factor; densityScale divides it by 160, so 480 dpi
      // gives 3.0.
      density = (float)metrics.densityDpi;
      densityScale = density / 160.0F;
   }

   /** Screen width in px. */
   public static int getScreenWidth() {
      return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
   }

   /** Screen height in px. */
   public static int getScreenHeight(Context context) {
      return context.getResources().getDisplayMetrics().heightPixels;
   }

   /** dp to px with the system density, rounded. */
   public static int dpToPx(float dp) {
      // Adding 0.5 before the int cast rounds positive values to the nearest pixel; 10 dp at
      // density 2.75 gives 27.5 + 0.5, which is 28.
      return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
   }

   public static int screenWidth(Context context) {
      return context.getResources().getDisplayMetrics().widthPixels;
   }
}
