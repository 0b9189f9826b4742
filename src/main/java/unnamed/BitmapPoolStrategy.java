/*
 * Declares how a bitmap pool stores, keys, fetches, evicts and measures bitmaps, and leaves the
 * storage rules to each implementation.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 池缓存策略
 */
public interface BitmapPoolStrategy {

    public void put(Bitmap bitmap);

    public String keyFor(Bitmap bitmap);

    public String keyFor(int width, int height, Bitmap.Config config);

    public Bitmap get(int width, int height, Bitmap.Config config);

    public Bitmap removeLast();

    public int sizeOf(Bitmap bitmap);
}
