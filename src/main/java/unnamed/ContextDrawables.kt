package unnamed

import androidx.core.content.ContextCompat

/** The name the chat widgets use for [ContextCompat] (drawables and colours of a context). */
typealias ContextDrawables = ContextCompat
