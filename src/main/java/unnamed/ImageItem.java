/*
 * Holds one image's width, height, path, label and name, all final and set once in the
 * constructor, plus a bitmap that starts null and is filled later through setBitmap. name has no
 * getter and is read through its public field.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 图片类
 *
 */
public class ImageItem {

    public final int width;//图片的宽度
    public final int height;//图片的高度
    public Bitmap bitmap;
    public final String path;
    public final String label;
    public final String name;

    public ImageItem(int width, int height, String path, String label, String name) {
        this.width = width;
        this.height = height;
        this.path = path;
        this.label = label;
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getLabel() {
        return label;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
