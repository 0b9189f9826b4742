package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** The transformation full-screen background images are loaded with: cropped to fill the view. */
object BackgroundImageOptions {
    fun create(): Transformation<Bitmap> = CenterCrop()
}
