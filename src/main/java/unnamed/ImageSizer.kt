package unnamed

import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image

/**
 * Sizes the frame of a lone post image to the image's snapped ratio: landscape and square images
 * get a fixed width, portrait ones a fixed height, the other side follows the ratio.
 */
object ImageSizer {
    fun applySize(image: Image, container: View, imageView: ImageView) {
        val ratio = UiConfig.getSnappedRatio(image.width, image.height)
        if (ratio <= 0f || ratio.isNaN()) return
        val size = UiConfig.calcImageSize(false, ratio)
        val params = container.layoutParams ?: return
        if (size[1] == 1) {
            params.width = size[0]
            params.height = (size[0] / ratio).toInt()
        } else {
            params.height = size[0]
            params.width = (size[0] * ratio).toInt()
        }
        container.layoutParams = params
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /** The detail page's name for the same sizing. */
    fun bind(image: Image, container: View, imageView: ImageView) = applySize(image, container, imageView)
}

/** The detail page sizes its lone image through the same helper. */
typealias MediaFlagBinder = ImageSizer
