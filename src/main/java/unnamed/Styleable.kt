package unnamed

import com.garnenix.us.maga.R

/**
 * The styleable attribute arrays of the app's own views.
 */
object Styleable {
    @JvmField
    val TabImageNormalView: IntArray = R.styleable.TabImageNormalView

    @JvmField
    val SafeLottieView: IntArray = R.styleable.SafeLottieView

    @JvmField
    val EmptySimpleview: IntArray = R.styleable.EmptySimpleview
}
