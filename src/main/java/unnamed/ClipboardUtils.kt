/*
 * Copies text to the system clipboard through the application context, choosing the API by
 * platform version, and then runs an optional callback.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build

object ClipboardUtils {

    /**
     * Copies with no callback.
     */
    @JvmStatic
    fun copy(s: String?) = copyText(s)

    @JvmStatic
    fun copyText(s: String?, ct: (() -> Unit)? = null) {
        // From Honeycomb on, the content clipboard with a plain-text ClipData is used; before
        // that, the older text clipboard is used.
        if (DeviceUtils.isAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            val clipData = ClipData.newPlainText("text_label", s)
            (AppContext.get()
                .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?).apply {
                this?.setPrimaryClip(clipData)
            }
        } else {
            (AppContext.get()
                .getSystemService(Context.CLIPBOARD_SERVICE) as? android.text.ClipboardManager)?.apply {
                @Suppress("DEPRECATION")
                this.setText(s)
            }
        }
        // The callback runs even when the clipboard service could not be obtained.
        ct?.invoke()
    }

}
