/*
 * Stands in for: youth banner v1's com.youth.banner.loader.ImageLoader (com.youth.banner:banner, not served).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
