package cn.melbezo.frodo

import android.app.Activity

/**
 * A property read once, on first use, from the activity's intent extra [key]; [default] when the
 * extra is missing or of another type.
 */
inline fun <reified T> Activity.extra(key: String, default: T? = null): Lazy<T?> = lazy {
    (intent?.extras?.get(key) as? T) ?: default
}

/** Like [extra], for an extra that always has a value: [default] stands in when it is missing. */
inline fun <reified T> Activity.extraNotNull(key: String, default: T): Lazy<T> = lazy {
    (intent?.extras?.get(key) as? T) ?: default
}
