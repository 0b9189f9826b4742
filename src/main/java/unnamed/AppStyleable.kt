package unnamed

import com.garnenix.us.maga.R

/** Attribute sets of the app's own views, for obtainStyledAttributes. */
object AppStyleable {
    /** Indices: 0 description, 1 title, 2 ask text, 3 input height, 4 hint, 5 max AI count, 6 show ask button. */
    @JvmField
    val AiCreateRoleInputView: IntArray = R.styleable.AiCreateRoleInputView
}
