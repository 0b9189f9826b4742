/*
 * Lets this package refer to unnamed.BaseActivity as BaseActivity.
 */
package com.garnenix.us.maga.ui.base

typealias BaseActivity = unnamed.BaseActivity
