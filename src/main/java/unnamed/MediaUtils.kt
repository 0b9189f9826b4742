package unnamed

import android.content.Intent
import android.net.Uri

/** Lets the media viewer read the content uris it is handed. */
object UriUtils {
    /** Grants this app's read access to each uri, so the viewer may open content uris. */
    @JvmStatic
    fun grantRead(vararg uris: Uri) {
        val context = ContextProvider.get()
        for (uri in uris) {
            if (uri.scheme == "content") {
                context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
    }
}

/** The media viewer's name for the read grant of the uris it shows. */
object ImagePreview {
    @JvmStatic
    fun show(vararg uris: Uri) = UriUtils.grantRead(*uris)
}

object TimeUtils {
    /** A duration in seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}

/** The text's md5 in hex: a key that is safe in file names and caches. */
fun String?.encode(): String = HashUtils.hash(this)
