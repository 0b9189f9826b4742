/*
 * Gives helpers from the unnamed package the names this util package uses.
 */
package com.garnenix.us.maga.util

typealias KeyboardHelper = unnamed.KeyboardUtils
typealias LoadingHelper = unnamed.LoadingDialog
typealias LogUtils = unnamed.LogUtils
typealias ToastUtils = unnamed.ToastUtils
