package com.garnenix.us.maga.util

/**
 * Status bar set-up as the bound-phone screen calls it. The bars themselves are laid out by
 * BaseActivity.applyWindowInsets right after; nothing is left to do here.
 */
object StatusBarHelper {
    fun setup() {}
}
