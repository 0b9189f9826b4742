package unnamed

import com.garnenix.us.maga.api.entity.Image

/**
 * Given the view tree and an image, says whether to hide it or show it. isEnabled tells whether
 * the filter applies.
 */
interface ImageFilter {
    fun isEnabled(): Boolean
    fun isHiddenFor(root: ViewTree, data: Image): Boolean
    fun isVisibleFor(root: ViewTree, data: Image): Boolean
}

/** The view tree the filter looks at: the video player's views. */
typealias ViewTree = MagaVideoBinding

typealias ImageRoot = ViewTree
