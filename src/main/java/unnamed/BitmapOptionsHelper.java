/*
 * Writes config into opts.outConfig, a field BitmapFactory itself fills when decoding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapOptionsHelper {
  public static void setOutConfig(BitmapFactory.Options opts, Bitmap.Config config) {
    opts.outConfig = config;
  }
}
