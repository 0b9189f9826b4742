/*
 * Emoji whose picture is cut out of a bitmap sheet. loadSheet decodes sheet number x from a
 * drawable resource found by name and keeps it behind a soft reference in a static array shared by
 * all instances. getDrawable crops a 90-pixel square at row y from that sheet and keeps the crop
 * in a shared LRU cache keyed by position. destroy empties that cache and recycles every loaded
 * sheet. Decoding and recycling both run under the shared LOCK.
 */
package cn.melbezo.frodo.widget.emogi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.vanniktech.emoji.emoji.Emoji;

import java.lang.ref.SoftReference;

import unnamed.SheetPosition;

public class CocoEmoji extends Emoji {
    private final int x;
    private final int y;
    /**
     * Guards decoding and recycling of the shared sheets, so two threads that miss the same sheet
     * decode it only once.
     */
    public static final Object LOCK = new Object();
    /**
     * One soft reference per sheet, indexed by x; the runtime may drop a sheet under memory
     * pressure, and loadSheet then decodes it again.
     */
    public static final SoftReference[] sheets = new SoftReference[1];

    // Cuts of single emojis from the sheets, keyed by their position
    public static final LruCache<SheetPosition, Bitmap> cache = new LruCache<>(12);

    static {
        // Fills every slot with an empty reference, so get() in loadSheet returns null for an
        // unloaded sheet instead of hitting a null slot.
        int i = 0;
        while (true) {
            SoftReference[] refs = sheets;
            if (i < refs.length) {
                refs[i] = new SoftReference(null);
                i++;
            } else {
                break;
            }
        }
    }

    public CocoEmoji(int codePoint, String[] shortcodes, int x, int y, boolean isDuplicate) {
        super(codePoint, shortcodes, -1, isDuplicate);
        this.x = x;
        this.y = y;
    }

    public CocoEmoji(int codePoint, String[] shortcodes, int x, int y, boolean isDuplicate, Emoji... variants) {
        super(codePoint, shortcodes, -1, isDuplicate, variants);
        this.x = x;
        this.y = y;
    }

    public CocoEmoji(int[] codePoints, String[] shortcodes, int x, int y, boolean isDuplicate) {
        super(codePoints, shortcodes, -1, isDuplicate);
        this.x = x;
        this.y = y;
    }

    public CocoEmoji(int[] codePoints, String[] shortcodes, int x, int y, boolean isDuplicate, Emoji... variants) {
        super(codePoints, shortcodes, -1, isDuplicate, variants);
        this.x = x;
        this.y = y;
    }

    /**
     * Reads without the lock first, then checks again inside LOCK before decoding, so a sheet
     * another thread loaded in the meantime is reused; the resource is found by name, e.g. x = 0
     * looks up drawable emoji_coco_sheet_0.
     */
    public final Bitmap loadSheet(Context context) {
        Bitmap bitmap = (Bitmap) sheets[this.x].get();
        if (bitmap == null) {
            Object lock = LOCK;
            synchronized (lock) {
                Bitmap cached = (Bitmap) sheets[this.x].get();
                bitmap = cached;
                if (cached == null) {
                    Resources resources = context.getResources();
                    bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier("emoji_coco_sheet_".concat(String.valueOf(this.x)), "drawable", context.getPackageName()));
                    sheets[this.x] = new SoftReference(bitmap);
                }
            }
        }
        return bitmap;
    }

    @Override
    public void destroy() {
        // Crops are evicted first, and the sheets are then recycled and cleared under LOCK, so
        // loadSheet cannot hand out a sheet while it is being recycled.
        synchronized (LOCK) {
            cache.evictAll();
            int i = 0;
            while (true) {
                SoftReference[] refs = sheets;
                if (i < refs.length) {
                    Bitmap bitmap = (Bitmap) refs[i].get();
                    if (bitmap != null) {
                        bitmap.recycle();
                        sheets[i].clear();
                    }
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public Drawable getDrawable(Context context) {
        SheetPosition key = new SheetPosition(this.x, this.y);
        Bitmap bitmap = cache.get(key);
        // A cache hit wraps the stored crop in a new drawable, so only a miss touches the sheet.
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        // Each emoji is a 90-pixel square in a single column starting at x 0: for example, y = 3
        // crops rows 270 to 359.
        Bitmap createBitmap = Bitmap.createBitmap(loadSheet(context), 0, this.y * 90, 90, 90);
        cache.put(key, createBitmap);
        return new BitmapDrawable(context.getResources(), createBitmap);
    }

    public boolean isWhole() {
        // True only when both positions are set; -1 in either one means there is no place on a
        // sheet.
        return (this.x == -1 || this.y == -1) ? false : true;
    }
}
