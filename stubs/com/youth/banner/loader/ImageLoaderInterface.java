/*
 * Stands in for: youth banner v1's com.youth.banner.loader.ImageLoaderInterface (com.youth.banner:banner, not served).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
