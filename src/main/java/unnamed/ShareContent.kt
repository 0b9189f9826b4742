package unnamed

import android.graphics.Bitmap
import android.net.Uri

/**
 * 图文分享
 */
open class ShareContent : ShareContentBase {
    /**
     * Every field is optional and stays null until the caller sets it.
     */
    var title: String? = null
    var description: String? = null
    var linkUri: Uri? = null
    var imageUri: Uri? = null
    var bitmap: Bitmap? = null

    constructor()

    /** The content of a web page's share: its text, its image and the page to open. */
    constructor(content: String?, imageUrl: String?, targetUrl: String?) {
        title = content
        description = content
        imageUri = imageUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        linkUri = targetUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
    }
}
