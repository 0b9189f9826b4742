package unnamed

import android.webkit.MimeTypeMap
import java.io.File

/** A file's mime type from its extension; null when unknown. */
object MimeTypeResolver {
    fun resolve(file: File): String? {
        val extension = file.extension
        if (extension.isEmpty()) {
            return null
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
    }
}
