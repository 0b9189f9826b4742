package cn.melbezo.frodo

import android.app.Activity
import android.content.Context
import android.content.Intent

// Starting a screen by its class: the intent is built for T, then filled by block.

inline fun <reified T : Activity> Context.launchActivity(block: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply(block))
}

inline fun <reified T : Activity> Activity.launchActivity(requestCode: Int, block: Intent.() -> Unit = {}) {
    startActivityForResult(Intent(this, T::class.java).apply(block), requestCode)
}
