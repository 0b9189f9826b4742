package com.garnenix.us.maga

/** The shared view helpers, as the messages tab names them in this package. */
typealias ViewUtils = unnamed.ViewUtils

/** +R.string.x: the text of a string resource. Int's own unaryPlus wins where it applies, giving the id. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
operator fun Int.unaryPlus(): String = getString2(this)
