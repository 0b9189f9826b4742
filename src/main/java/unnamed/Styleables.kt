package unnamed

import com.garnenix.us.maga.R

/**
 * The styleable arrays read by index in views that take no R import of their own.
 */
object Styleables {
    @JvmField
    val LineItemView: IntArray = R.styleable.LineItemView

    @JvmField
    val SettingItem: IntArray = R.styleable.SettingItem

    @JvmField
    val myFlexboxLayout: IntArray = R.styleable.myFlexboxLayout
}
