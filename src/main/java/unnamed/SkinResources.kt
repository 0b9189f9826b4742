package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The app's colours and drawables, read for the current (day or night) theme. */
class SkinResources private constructor() {
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(ContextProvider.get(), colorRes)

    fun getDrawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(ContextProvider.get(), drawableRes)

    companion object {
        private val INSTANCE = SkinResources()

        @JvmStatic
        fun getInstance(): SkinResources = INSTANCE
    }
}

/** The address of a file packed in the app's assets, for image loaders. */
object AssetPaths {
    @JvmStatic
    fun resolve(name: String): String = "file:///android_asset/$name"
}

/** A throwable as one line for logs: its class and message. */
object ErrorFormatter {
    @JvmStatic
    fun describe(t: Throwable?): String = if (t == null) "null" else t.javaClass.simpleName + ": " + t.message
}
