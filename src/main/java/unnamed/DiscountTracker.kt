package unnamed

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Reports what the user does with the special-gift (discount) dialog. */
object DiscountTracker {
    fun trackExpose(activityId: Long) {
        EventTracker.track("expose", "special_gift", "window", params = mutableMapOf<String, Any>("special_gift_window_id" to activityId))
    }

    fun trackClose(activityId: Long) {
        EventTracker.track("click", "special_gift", "close", params = mutableMapOf<String, Any>("special_gift_window_id" to activityId))
    }

    fun trackProductClick(productId: Long) {
        EventTracker.track("click", "special_gift", "goods", params = mutableMapOf<String, Any>("goods_id" to productId))
    }
}

/** The image transitions the discount dialog loads its pictures with. */
object ImageTransitions {
    val crossFade: DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
